/*
 * Declares the mod's common config spec and copies its values into plain static fields that the
 * summon code reads. Every value is defined during class initialization on one shared builder, in
 * a general section plus one section per summonable mob. handlerModConfigEvent copies each value
 * into its static field whenever this spec loads or reloads, then resets the parser's warning
 * memory. The per-mob factories combine those cached fields into an AltarSummonGroup and parse the
 * catalyst list again on each call. They therefore depend on the first config event having filled
 * the fields.
 */
package net.cyderix.cataclysm_qol.config;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.cyderix.cataclysm_qol.summon.AltarSummonGroup;
import net.cyderix.cataclysm_qol.summon.SummonSettings;

public final class CataclysmQoLConfig {
    /**
     * Assigned in the static block at the end of the class. Static initializers run top to bottom,
     * so the block runs after every value below has been defined on the builder.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Cached copies written only by handlerModConfigEvent; until the first config event they hold
     * 0 or null.
     */
    public static int summonPositionAttemptCount;
    public static int summonedMobGlowingDurationTicks;

    /**
     * Raw catalyst strings, not yet resolved; they only become an Ingredient when
     * ignitedBerserkerGroup passes them to SummonCatalystParser.
     */
    public static List<? extends String> ignitedBerserkerSummonItems;
    public static int ignitedBerserkerSummonItemCooldownTicks;
    public static int ignitedBerserkerSummonCount;
    public static int ignitedBerserkerSummonHorizontalRange;
    public static int ignitedBerserkerSummonVerticalRange;

    public static List<? extends String> ignitedRevenantSummonItems;
    public static int ignitedRevenantSummonItemCooldownTicks;
    public static int ignitedRevenantSummonCount;
    public static int ignitedRevenantSummonHorizontalRange;
    public static int ignitedRevenantSummonVerticalRange;

    public static List<? extends String> amethystCrabSummonItems;
    public static int amethystCrabSummonItemCooldownTicks;
    public static int amethystCrabSummonCount;
    public static int amethystCrabSummonHorizontalRange;
    public static int amethystCrabSummonVerticalRange;

    public static List<? extends String> coralGolemSummonItems;
    public static int coralGolemSummonItemCooldownTicks;
    public static int coralGolemSummonCount;
    public static int coralGolemSummonHorizontalRange;
    public static int coralGolemSummonVerticalRange;

    public static List<? extends String> coralssusSummonItems;
    public static int coralssusSummonItemCooldownTicks;
    public static int coralssusSummonCount;
    public static int coralssusSummonHorizontalRange;
    public static int coralssusSummonVerticalRange;

    /**
     * Attached to all five summon_items lists, so every catalyst list is documented the same way
     * in the config file.
     */
    private static final String SUMMON_ITEMS_COMMENT = """
            Summon catalysts. Each entry is either an item registry ID, or a '#'-prefixed tag ID resolved as an item tag first and a block tag second.""";

    /**
     * Must be declared before every value field, because each field's initializer calls it and
     * static initializers run in textual order.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Opens the 'common' section. The key written to the file is summon_position_retry_count. The
     * spec accepts only 1 to 64, with a default of 8.
     */
    private static final ModConfigSpec.IntValue SUMMON_POSITION_ATTEMPT_COUNT = BUILDER.push("common")
            .comment("Maximum number of distinct summon positions checked per summoned mob, including the first attempt.")
            .defineInRange("summon_position_retry_count", 8, 1, 64);

    /**
     * No push or pop comes between this and the previous definition, so this value also lives in
     * the 'common' section.
     */
    private static final ModConfigSpec.IntValue SUMMONED_MOB_GLOWING_DURATION_TICKS = BUILDER
            .comment("Duration of the glowing effect applied to summoned mobs, in ticks. Set to 0 to disable.")
            .defineInRange("summoned_mob_glowing_duration_ticks", 100, 0, Integer.MAX_VALUE);

    /**
     * pop() closes the previous section before push() opens the next, so each mob section sits at
     * the top level beside 'common' rather than nested inside it. isValidCatalystEntry only checks
     * that each entry is a non-blank string. Whether the entry names a real item or tag is decided
     * later by SummonCatalystParser.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> IGNITED_BERSERKER_SUMMON_ITEMS =
            BUILDER.pop().push("ignited_berserker_summoning").comment(SUMMON_ITEMS_COMMENT)
                    .defineList("summon_items", List.of("minecraft:blaze_rod"), () -> "", CataclysmQoLConfig::isValidCatalystEntry);

    /**
     * The key repeats in every mob section; the section pushed above keeps the five keys apart.
     */
    private static final ModConfigSpec.IntValue IGNITED_BERSERKER_SUMMON_ITEM_COOLDOWN_TICKS = BUILDER
            .comment("Cooldown applied to the ignited berserker summon item after a successful summon, in ticks. "
                    + "Set to 0 to disable.")
            .defineInRange("summon_item_cooldown_ticks", 200, 0, Integer.MAX_VALUE);

    /**
     * Summon count is bounded to 1 through 10 in every mob section.
     */
    private static final ModConfigSpec.IntValue IGNITED_BERSERKER_SUMMON_COUNT =
            BUILDER.comment("Number of ignited berserkers summoned.").defineInRange("summon_count", 1, 1, 10);

    /**
     * Horizontal range allows 0 to 32 and vertical range 0 to 16 in every section. The horizontal
     * default is 8 here and for the revenant, and 10 for the other three mobs.
     */
    private static final ModConfigSpec.IntValue IGNITED_BERSERKER_SUMMON_HORIZONTAL_RANGE = BUILDER
            .comment("Horizontal summon range for ignited berserkers, in blocks.")
            .defineInRange("summon_horizontal_range", 8, 0, 32);

    private static final ModConfigSpec.IntValue IGNITED_BERSERKER_SUMMON_VERTICAL_RANGE = BUILDER
            .comment("Vertical summon range for ignited berserkers, in blocks.")
            .defineInRange("summon_vertical_range", 4, 0, 16);

    /**
     * Same layout as the berserker section; only the section name and default catalyst change.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> IGNITED_REVENANT_SUMMON_ITEMS =
            BUILDER.pop().push("ignited_revenant_summoning").comment(SUMMON_ITEMS_COMMENT)
                    .defineList("summon_items", List.of("cataclysm:dying_ember"), () -> "", CataclysmQoLConfig::isValidCatalystEntry);

    private static final ModConfigSpec.IntValue IGNITED_REVENANT_SUMMON_ITEM_COOLDOWN_TICKS = BUILDER
            .comment("Cooldown applied to the ignited revenant summon item after a successful summon, in ticks. "
                    + "Set to 0 to disable.")
            .defineInRange("summon_item_cooldown_ticks", 200, 0, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue IGNITED_REVENANT_SUMMON_COUNT =
            BUILDER.comment("Number of ignited revenants summoned.").defineInRange("summon_count", 1, 1, 10);

    private static final ModConfigSpec.IntValue IGNITED_REVENANT_SUMMON_HORIZONTAL_RANGE = BUILDER
            .comment("Horizontal summon range for ignited revenants, in blocks.")
            .defineInRange("summon_horizontal_range", 8, 0, 32);

    private static final ModConfigSpec.IntValue IGNITED_REVENANT_SUMMON_VERTICAL_RANGE = BUILDER
            .comment("Vertical summon range for ignited revenants, in blocks.")
            .defineInRange("summon_vertical_range", 4, 0, 16);

    /**
     * Same layout again; this section's horizontal default is 10.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> AMETHYST_CRAB_SUMMON_ITEMS =
            BUILDER.pop().push("amethyst_crab_summoning").comment(SUMMON_ITEMS_COMMENT)
                    .defineList("summon_items", List.of("minecraft:amethyst_block"), () -> "", CataclysmQoLConfig::isValidCatalystEntry);

    private static final ModConfigSpec.IntValue AMETHYST_CRAB_SUMMON_ITEM_COOLDOWN_TICKS = BUILDER
            .comment("Cooldown applied to the amethyst crab summon item after a successful summon, in ticks. "
                    + "Set to 0 to disable.")
            .defineInRange("summon_item_cooldown_ticks", 200, 0, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue AMETHYST_CRAB_SUMMON_COUNT =
            BUILDER.comment("Number of amethyst crabs summoned.").defineInRange("summon_count", 1, 1, 10);

    private static final ModConfigSpec.IntValue AMETHYST_CRAB_SUMMON_HORIZONTAL_RANGE = BUILDER
            .comment("Horizontal summon range for amethyst crabs, in blocks.")
            .defineInRange("summon_horizontal_range", 10, 0, 32);

    private static final ModConfigSpec.IntValue AMETHYST_CRAB_SUMMON_VERTICAL_RANGE = BUILDER
            .comment("Vertical summon range for amethyst crabs, in blocks.")
            .defineInRange("summon_vertical_range", 4, 0, 16);

    private static final ModConfigSpec.ConfigValue<List<? extends String>> CORAL_GOLEM_SUMMON_ITEMS =
            BUILDER.pop().push("coral_golem_summoning").comment(SUMMON_ITEMS_COMMENT)
                    .defineList("summon_items", List.of("minecraft:iron_ingot"), () -> "", CataclysmQoLConfig::isValidCatalystEntry);

    private static final ModConfigSpec.IntValue CORAL_GOLEM_SUMMON_ITEM_COOLDOWN_TICKS = BUILDER
            .comment("Cooldown applied to the coral golem summon item after a successful summon, in ticks. "
                    + "Set to 0 to disable.")
            .defineInRange("summon_item_cooldown_ticks", 200, 0, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue CORAL_GOLEM_SUMMON_COUNT =
            BUILDER.comment("Number of coral golems summoned.").defineInRange("summon_count", 1, 1, 10);

    private static final ModConfigSpec.IntValue CORAL_GOLEM_SUMMON_HORIZONTAL_RANGE = BUILDER
            .comment("Horizontal summon range for coral golems, in blocks.")
            .defineInRange("summon_horizontal_range", 10, 0, 32);

    private static final ModConfigSpec.IntValue CORAL_GOLEM_SUMMON_VERTICAL_RANGE = BUILDER
            .comment("Vertical summon range for coral golems, in blocks.")
            .defineInRange("summon_vertical_range", 4, 0, 16);

    /**
     * The coralssus defaults are four tag entries rather than item IDs. Each is tried as an item
     * tag first and, if that tag has no entries, as a block tag, so a tag that exists only for
     * blocks still yields a catalyst.
     */
    private static final List<String> CORALSSUS_DEFAULT_SUMMON_ITEMS = List.of(
            "#minecraft:coral_blocks",
            "#minecraft:corals",
            "#c:coral_blocks/dead",
            "#c:corals/dead"
    );

    private static final ModConfigSpec.ConfigValue<List<? extends String>> CORALSSUS_SUMMON_ITEMS =
            BUILDER.pop().push("coralssus_summoning").comment(SUMMON_ITEMS_COMMENT)
                    .defineList("summon_items", CORALSSUS_DEFAULT_SUMMON_ITEMS, () -> "", CataclysmQoLConfig::isValidCatalystEntry);

    /**
     * The coralssus default cooldown is 400 ticks; the other four sections default to 200.
     */
    private static final ModConfigSpec.IntValue CORALSSUS_SUMMON_ITEM_COOLDOWN_TICKS = BUILDER
            .comment("Cooldown applied to the coralssus summon item after a successful summon, in ticks. "
                    + "Set to 0 to disable.")
            .defineInRange("summon_item_cooldown_ticks", 400, 0, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue CORALSSUS_SUMMON_COUNT =
            BUILDER.comment("Number of coralssus summoned.").defineInRange("summon_count", 1, 1, 10);

    private static final ModConfigSpec.IntValue CORALSSUS_SUMMON_HORIZONTAL_RANGE = BUILDER
            .comment("Horizontal summon range for coralssus, in blocks.")
            .defineInRange("summon_horizontal_range", 10, 0, 32);

    private static final ModConfigSpec.IntValue CORALSSUS_SUMMON_VERTICAL_RANGE = BUILDER
            .comment("Vertical summon range for coralssus, in blocks.")
            .defineInRange("summon_vertical_range", 4, 0, 16);

    static {
        // Pops the coralssus section so the builder is back at the root before build() produces
        // the spec.
        SPEC = BUILDER.pop().build();
    }

    /**
     * Mod-bus listener for config load and reload. It is the only place the cached fields are
     * written, which is why the group factories below depend on at least one event having run.
     */
    public static void handlerModConfigEvent(ModConfigEvent event) {
        // Ignores events for any other config's spec, so only this mod's common config triggers
        // the copy.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }

        summonPositionAttemptCount = SUMMON_POSITION_ATTEMPT_COUNT.get();
        summonedMobGlowingDurationTicks = SUMMONED_MOB_GLOWING_DURATION_TICKS.get();

        ignitedBerserkerSummonItems = IGNITED_BERSERKER_SUMMON_ITEMS.get();
        ignitedBerserkerSummonItemCooldownTicks = IGNITED_BERSERKER_SUMMON_ITEM_COOLDOWN_TICKS.get();
        ignitedBerserkerSummonCount = IGNITED_BERSERKER_SUMMON_COUNT.get();
        ignitedBerserkerSummonHorizontalRange = IGNITED_BERSERKER_SUMMON_HORIZONTAL_RANGE.get();
        ignitedBerserkerSummonVerticalRange = IGNITED_BERSERKER_SUMMON_VERTICAL_RANGE.get();

        ignitedRevenantSummonItems = IGNITED_REVENANT_SUMMON_ITEMS.get();
        ignitedRevenantSummonItemCooldownTicks = IGNITED_REVENANT_SUMMON_ITEM_COOLDOWN_TICKS.get();
        ignitedRevenantSummonCount = IGNITED_REVENANT_SUMMON_COUNT.get();
        ignitedRevenantSummonHorizontalRange = IGNITED_REVENANT_SUMMON_HORIZONTAL_RANGE.get();
        ignitedRevenantSummonVerticalRange = IGNITED_REVENANT_SUMMON_VERTICAL_RANGE.get();

        amethystCrabSummonItems = AMETHYST_CRAB_SUMMON_ITEMS.get();
        amethystCrabSummonItemCooldownTicks = AMETHYST_CRAB_SUMMON_ITEM_COOLDOWN_TICKS.get();
        amethystCrabSummonCount = AMETHYST_CRAB_SUMMON_COUNT.get();
        amethystCrabSummonHorizontalRange = AMETHYST_CRAB_SUMMON_HORIZONTAL_RANGE.get();
        amethystCrabSummonVerticalRange = AMETHYST_CRAB_SUMMON_VERTICAL_RANGE.get();

        coralGolemSummonItems = CORAL_GOLEM_SUMMON_ITEMS.get();
        coralGolemSummonItemCooldownTicks = CORAL_GOLEM_SUMMON_ITEM_COOLDOWN_TICKS.get();
        coralGolemSummonCount = CORAL_GOLEM_SUMMON_COUNT.get();
        coralGolemSummonHorizontalRange = CORAL_GOLEM_SUMMON_HORIZONTAL_RANGE.get();
        coralGolemSummonVerticalRange = CORAL_GOLEM_SUMMON_VERTICAL_RANGE.get();

        coralssusSummonItems = CORALSSUS_SUMMON_ITEMS.get();
        coralssusSummonItemCooldownTicks = CORALSSUS_SUMMON_ITEM_COOLDOWN_TICKS.get();
        coralssusSummonCount = CORALSSUS_SUMMON_COUNT.get();
        coralssusSummonHorizontalRange = CORALSSUS_SUMMON_HORIZONTAL_RANGE.get();
        coralssusSummonVerticalRange = CORALSSUS_SUMMON_VERTICAL_RANGE.get();

        // Runs after the new values are in place, so an entry that is still invalid is warned
        // about again the next time a group is built.
        SummonCatalystParser.clearWarnings();
    }

    /**
     * Builds a fresh group on each call, and parse resolves the catalysts against the registries
     * and tags as they are at that moment. Called before the first config event, the item list is
     * still null and iterating it throws a NullPointerException. The attempt count and glowing
     * duration are shared by all five groups. The path string matches section and key, so warnings
     * name the exact config entry.
     */
    public static AltarSummonGroup ignitedBerserkerGroup(EntityType<? extends Mob> entityType) {
        return new AltarSummonGroup(
                SummonCatalystParser.parse(ignitedBerserkerSummonItems, "ignited_berserker_summoning.summon_items"),
                ignitedBerserkerSummonItemCooldownTicks,
                new SummonSettings(
                        entityType,
                        ignitedBerserkerSummonCount,
                        ignitedBerserkerSummonHorizontalRange,
                        ignitedBerserkerSummonVerticalRange,
                        false,
                        summonPositionAttemptCount,
                        summonedMobGlowingDurationTicks
                )
        );
    }

    /**
     * Mirrors the berserker factory with the revenant fields, also passing false as the fifth
     * SummonSettings argument.
     */
    public static AltarSummonGroup ignitedRevenantGroup(EntityType<? extends Mob> entityType) {
        return new AltarSummonGroup(
                SummonCatalystParser.parse(ignitedRevenantSummonItems, "ignited_revenant_summoning.summon_items"),
                ignitedRevenantSummonItemCooldownTicks,
                new SummonSettings(
                        entityType,
                        ignitedRevenantSummonCount,
                        ignitedRevenantSummonHorizontalRange,
                        ignitedRevenantSummonVerticalRange,
                        false,
                        summonPositionAttemptCount,
                        summonedMobGlowingDurationTicks
                )
        );
    }

    /**
     * From here on, the fifth SummonSettings argument is true for the crab, golem and coralssus
     * groups, unlike the two groups above.
     */
    public static AltarSummonGroup amethystCrabGroup(EntityType<? extends Mob> entityType) {
        return new AltarSummonGroup(
                SummonCatalystParser.parse(amethystCrabSummonItems, "amethyst_crab_summoning.summon_items"),
                amethystCrabSummonItemCooldownTicks,
                new SummonSettings(
                        entityType,
                        amethystCrabSummonCount,
                        amethystCrabSummonHorizontalRange,
                        amethystCrabSummonVerticalRange,
                        true,
                        summonPositionAttemptCount,
                        summonedMobGlowingDurationTicks
                )
        );
    }

    /**
     * Mirrors the amethyst crab factory with the coral golem fields and config path.
     */
    public static AltarSummonGroup coralGolemGroup(EntityType<? extends Mob> entityType) {
        return new AltarSummonGroup(
                SummonCatalystParser.parse(coralGolemSummonItems, "coral_golem_summoning.summon_items"),
                coralGolemSummonItemCooldownTicks,
                new SummonSettings(
                        entityType,
                        coralGolemSummonCount,
                        coralGolemSummonHorizontalRange,
                        coralGolemSummonVerticalRange,
                        true,
                        summonPositionAttemptCount,
                        summonedMobGlowingDurationTicks
                )
        );
    }

    /**
     * Mirrors the factories above, using the coralssus fields and its 400-tick default cooldown.
     */
    public static AltarSummonGroup coralssusGroup(EntityType<? extends Mob> entityType) {
        return new AltarSummonGroup(
                SummonCatalystParser.parse(coralssusSummonItems, "coralssus_summoning.summon_items"),
                coralssusSummonItemCooldownTicks,
                new SummonSettings(
                        entityType,
                        coralssusSummonCount,
                        coralssusSummonHorizontalRange,
                        coralssusSummonVerticalRange,
                        true,
                        summonPositionAttemptCount,
                        summonedMobGlowingDurationTicks
                )
        );
    }

    /**
     * Element validator for every summon_items list. Null or a non-string fails the instanceof
     * test, and a blank value such as "   " fails isBlank, so the spec rejects those entries.
     * Unknown IDs and '#' tags still pass here.
     */
    private static boolean isValidCatalystEntry(Object catalystEntry) {
        return catalystEntry instanceof String catalystIdentifier && !catalystIdentifier.isBlank();
    }

    /**
     * Private so the class, which only holds static state, is never instantiated.
     */
    private CataclysmQoLConfig() {
    }
}
