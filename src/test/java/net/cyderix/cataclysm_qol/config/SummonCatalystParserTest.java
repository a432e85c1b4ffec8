/*
 * Exercises SummonCatalystParser, which turns config entries into an Ingredient. Plain ids resolve
 * to items, and "#" entries resolve to item tags, falling back to block tags. Invalid or
 * unregistered entries are skipped, with a warning logged once per entry until the next config
 * reload. The tests also check that an ingredient with no items makes AltarSummonInteraction leave
 * the use alone, and that the coralssus defaults accept living and dead corals. One host run,
 * started once for the class, serves every test.
 */
package net.cyderix.cataclysm_qol.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.cyderix.cataclysm_qol.summon.AltarSummonEffect;
import net.cyderix.cataclysm_qol.summon.AltarSummonGroup;
import net.cyderix.cataclysm_qol.summon.AltarSummonInteraction;
import net.cyderix.cataclysm_qol.summon.SummonSettings;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.HostRun;

class SummonCatalystParserTest {
    private static final String CONFIG_PATH = "test_summoning.summon_items";
    /**
     * Every skip warning contains this text; the tests count its occurrences to count warnings.
     */
    private static final String WARNING_TEXT = "is invalid or unregistered";

    /**
     * Kept in a field so a test can reload configs on the same host run, which brings the
     * suppressed warnings back.
     */
    private static HostRun hostRun;

    @BeforeAll
    static void startHost(@TempDir Path configDirectory) {
        hostRun = HostRun.start(configDirectory, false, "en_us");
    }

    @Test
    void entriesResolveAsItemsThenItemTagsThenBlockTags() {
        Ingredient blazeRod = SummonCatalystParser.parse(List.of("minecraft:blaze_rod"), CONFIG_PATH);
        assertTrue(blazeRod.test(stack("minecraft:blaze_rod")));
        assertFalse(blazeRod.test(stack("minecraft:stick")));

        // The tag entry is read as an item tag holding only the dead corals, so the living tube
        // coral does not match.
        Ingredient deadCorals = SummonCatalystParser.parse(List.of("#c:corals/dead"), CONFIG_PATH);
        assertTrue(deadCorals.test(stack("minecraft:dead_tube_coral")));
        assertFalse(deadCorals.test(stack("minecraft:tube_coral")));

        // test:fallback is an empty item tag and a block tag holding stone.
        assertTrue(SummonCatalystParser.parse(List.of("#test:fallback"), CONFIG_PATH).test(stack("minecraft:stone")));
        // The block tag fallback still lets the item form of a horn coral block match.
        assertTrue(SummonCatalystParser.parse(List.of("#minecraft:coral_blocks"), CONFIG_PATH).test(stack("minecraft:horn_coral_block")));
    }

    @Test
    void badEntriesAreSkippedAndWarnedOnceUntilAConfigReload() {
        // Three bad entries (an unregistered id, text that is no valid id, and an empty tag) come
        // before the one good entry.
        List<String> catalystEntries = List.of("minecraft:no_such_item", "Not An Id!", "#test:empty", "minecraft:blaze_rod");

        // The bad entries are dropped, not fatal: the parsed ingredient still matches a blaze rod.
        String firstWarnings = warningsOf(() -> assertTrue(SummonCatalystParser.parse(catalystEntries, CONFIG_PATH).test(stack("minecraft:blaze_rod"))));
        // A split with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the match count even when the text ends with the warning. Three bad entries give three
        // warnings.
        assertEquals(3, firstWarnings.split(WARNING_TEXT, -1).length - 1);
        assertTrue(firstWarnings.contains("'minecraft:no_such_item'") && firstWarnings.contains("'Not An Id!'") && firstWarnings.contains("'#test:empty'"));

        // Parsing the same entries again logs no warning, because each bad entry is warned about
        // only once.
        assertFalse(warningsOf(() -> SummonCatalystParser.parse(catalystEntries, CONFIG_PATH)).contains(WARNING_TEXT));

        // The reload resets that record, so all three warnings appear again on the next parse.
        hostRun.loadConfigs(true);
        assertEquals(3, warningsOf(() -> SummonCatalystParser.parse(catalystEntries, CONFIG_PATH)).split(WARNING_TEXT, -1).length - 1);
    }

    @Test
    void listWithNoValidEntryNeverMatchesSoTheUseFallsThrough() {
        // Every entry is bad, so the ingredient holds no items at all.
        Ingredient noCatalyst = SummonCatalystParser.parse(List.of("minecraft:no_such_item", "#test:empty"), "fall_through_summoning.summon_items");
        assertTrue(noCatalyst.hasNoItems());

        ServerLevel serverLevel = HostRun.createAltarLevel("altar_of_fire");
        AltarSummonGroup summonGroup = new AltarSummonGroup(noCatalyst, 100,
                new SummonSettings(HostRun.cataclysmMobType("ignited_berserker"), 1, 8, 4, false, 8, 100));
        // With no catalyst match, handle returns empty, so the handler cancels nothing and the
        // altar's own behaviour runs.
        assertEquals(Optional.empty(), AltarSummonInteraction.handle(stack("minecraft:stick"), serverLevel, HostRun.ALTAR_POSITION,
                new Player(serverLevel, false), List.of(summonGroup), AltarSummonEffect.FIRE));
    }

    @Test
    void coralssusDefaultsTakeCoralsAndDeadCoralsOnTheAltarOfAmethyst() {
        // Two living and two dead corals, in block and plant forms. Each gets a fresh amethyst
        // altar level, so exactly one coralssus is expected per use.
        for (String coralIdentifier : List.of("minecraft:tube_coral_block", "minecraft:brain_coral", "minecraft:dead_fire_coral_block", "minecraft:dead_horn_coral")) {
            ServerLevel serverLevel = HostRun.createAltarLevel("altar_of_amethyst");
            HostRun.useItemOnAltar(serverLevel, new Player(serverLevel, false), stack(coralIdentifier));
            // The coral id is the assertion message, so a failure names the coral that did not
            // summon.
            assertEquals(List.of(HostRun.cataclysmMobType("coralssus")), serverLevel.getAllEntities().stream().map(Entity::getType).toList(), coralIdentifier);
        }
    }

    private static ItemStack stack(String itemIdentifier) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemIdentifier)), 16);
    }

    // The mod logs through slf4j-simple, which writes to the standard error stream of the moment.
    private static String warningsOf(Runnable action) {
        // System.err is swapped only around the action and restored in the finally block, so a
        // failing assertion inside still puts the real stream back.
        PrintStream standardError = System.err;
        ByteArrayOutputStream capturedError = new ByteArrayOutputStream();
        // Autoflush makes each write reach the buffer before the buffer is read.
        System.setErr(new PrintStream(capturedError, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setErr(standardError);
        }
        return capturedError.toString(StandardCharsets.UTF_8);
    }
}
