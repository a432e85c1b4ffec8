/*
 * Generates the mod's language files for two locales at data-generation time: the summon failure
 * prefix, one message per summon failure reason, and names with optional tooltips for
 * configuration entries. The constructor stores the locale, and addTranslations uses it to pick
 * one of two fill methods. Both fill methods write the same keys through the shared helpers
 * addFailureTranslations and addConfig. A key added to only one fill method is written only to
 * that locale's file.
 */
package net.cyderix.cataclysm_qol.datagen;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.LanguageProvider;
import net.cyderix.cataclysm_qol.CataclysmQoL;
import net.cyderix.cataclysm_qol.summon.SummonFailureReason;
import net.cyderix.cataclysm_qol.summon.SummonFeedback;

import org.jetbrains.annotations.Nullable;

public class CataclysmQoLLanguageProvider extends LanguageProvider {
    /**
     * These are the only locale codes addTranslations accepts; constructing the provider with any
     * other code makes generation throw.
     */
    public static final String EN_US = "en_us";
    public static final String ZH_CN = "zh_cn";

    /**
     * Chooses which fill method addTranslations runs, so one provider instance produces exactly
     * one language file.
     */
    private final String locale;

    public CataclysmQoLLanguageProvider(PackOutput output, String locale) {
        super(output, CataclysmQoL.MODID, locale);
        this.locale = locale;
    }

    private void addEnglishTranslations() {
        add(SummonFeedback.SUMMON_FAILED_MESSAGE, "Summoning failed: ");

        // The strings are paired by position with SummonFailureReason.values(), so this list must
        // follow the enum's declaration order. Each keeps a %s placeholder for the argument
        // supplied wherever the key is formatted.
        addFailureTranslations(
                "chunk is not loaded (%s)",
                "outside the world border (%s)",
                "no standing surface (%s)",
                "blocked by blocks (%s)",
                "blocked by liquid (%s)",
                "occupied by another entity (%s)",
                "no block path from the altar (%s)",
                "entity creation failed (%s)",
                "entity could not be added to the world (%s)"
        );

        // The title uses the two-argument overload, so it gets a name key but no tooltip key.
        addConfig("title", "Cataclysm QoL Configuration");

        addConfig("common", "Common", "Shared altar summoning settings.");
        addConfig("ignited_berserker_summoning", "Ignited Berserker Summoning", "Settings for ignited berserker summoning.");
        addConfig("ignited_revenant_summoning", "Ignited Revenant Summoning", "Settings for ignited revenant summoning.");
        addConfig("amethyst_crab_summoning", "Amethyst Crab Summoning", "Settings for amethyst crab summoning.");

        addConfig("coral_golem_summoning", "Coral Golem Summoning", "Settings for coral golem summoning.");
        addConfig("coralssus_summoning", "Coralssus Summoning", "Settings for coralssus summoning.");
        // These keys carry no section name, so a single translation covers every configuration
        // entry that uses the same key.
        addConfig(
                "summon_items",
                "Summon Catalysts",
                "Items used for this summon. Each entry is either an item registry ID, or a '#'-prefixed tag ID resolved as an item tag first and a block tag second."
        );
        addConfig(
                "summon_item_cooldown_ticks",
                "Summon Item Cooldown",
                "Cooldown applied after a successful summon, in ticks. Set to 0 to disable."
        );

        addConfig("summon_count", "Summon Count", "Number of mobs summoned per successful interaction.");
        addConfig("summon_horizontal_range", "Horizontal Summon Range", "Horizontal radius searched for summon positions, in blocks.");
        addConfig("summon_vertical_range", "Vertical Summon Range", "Vertical distance searched above and below the altar, in blocks.");
        addConfig("summon_position_retry_count", "Summon Position Attempts", "Maximum number of distinct summon positions checked per summoned mob, including the first attempt.");
        addConfig("summoned_mob_glowing_duration_ticks", "Summoned Mob Glowing Duration", "Duration of the glowing effect applied to summoned mobs, in ticks. Set to 0 to disable.");
    }

    private void addChineseTranslations() {
        add(SummonFeedback.SUMMON_FAILED_MESSAGE, "召唤失败：");

        // Must stay in the same order and count as the English list; a count mismatch stops
        // generation in addFailureTranslations.
        addFailureTranslations(
                "区块未加载(%s)",
                "超出世界边界(%s)",
                "没有可站立地面(%s)",
                "方块阻挡(%s)",
                "液体阻挡(%s)",
                "其他实体占用(%s)",
                "祭坛与位置不连通(%s)",
                "实体创建失败(%s)",
                "实体加入世界失败(%s)"
        );

        addConfig("title", "灾变QoL配置");

        addConfig("common", "通用", "祭坛召唤共用设置");
        addConfig("ignited_berserker_summoning", "炽燃狂魂召唤", "炽燃狂魂召唤设置");
        addConfig("ignited_revenant_summoning", "炽燃遗魂召唤", "炽燃遗魂召唤设置");
        addConfig("amethyst_crab_summoning", "紫水晶巨蟹召唤", "紫水晶巨蟹召唤设置");

        addConfig("coral_golem_summoning", "珊瑚傀儡召唤", "珊瑚傀儡召唤设置");
        addConfig("coralssus_summoning", "珊瑚巨像召唤", "珊瑚巨像召唤设置");
        addConfig(
                "summon_items",
                "召唤物品",
                "用于此次召唤的物品，每项可填物品注册ID，或以#开头的tagID（优先按物品tag解析，其次按方块tag解析）"
        );
        addConfig(
                "summon_item_cooldown_ticks",
                "召唤物品冷却",
                "成功召唤后为物品添加的冷却时间，单位为tick；设为0时禁用"
        );

        addConfig("summon_count", "召唤数量", "每次成功交互尝试召唤的生物数量");
        addConfig("summon_horizontal_range", "水平召唤范围", "搜索召唤位置的水平圆形半径，单位为格");
        addConfig("summon_vertical_range", "垂直召唤范围", "从祭坛上下搜索召唤位置的垂直距离，单位为格");
        addConfig("summon_position_retry_count", "召唤位置检查次数", "每个召唤生物最多检查的不同召唤位置数量，包含首次检查");
        addConfig("summoned_mob_glowing_duration_ticks", "召唤生物发光时长", "召唤生物获得发光效果的持续时间，单位为tick；设为0时禁用");
    }

    /**
     * Varargs keep each locale's failure list in one call while the helper owns the key lookup and
     * the pairing. With nine strings and nine enum constants, index 0 goes to the first declared
     * reason, index 1 to the second, and so on.
     */
    private void addFailureTranslations(String... translations) {
        SummonFailureReason[] failureReasons = SummonFailureReason.values();
        // If a reason is added to or removed from the enum without updating both lists, generation
        // fails here instead of attaching messages to the wrong reasons.
        if (translations.length != failureReasons.length) {
            throw new IllegalArgumentException("Failure translation count does not match failure reason count");
        }

        for (int index = 0; index < failureReasons.length; index++) {
            add(failureReasons[index].translationKey(), translations[index]);
        }
    }

    /**
     * The key becomes "cataclysm_qol.configuration." plus the given key. For example,
     * "summon_count" writes cataclysm_qol.configuration.summon_count and, because a tooltip is
     * given, cataclysm_qol.configuration.summon_count.tooltip.
     */
    private void addConfig(String key, String name, final @Nullable String tooltip) {
        add("cataclysm_qol.configuration." + key, name);
        if (tooltip != null) {
            add("cataclysm_qol.configuration." + key + ".tooltip", tooltip);
        }
    }

    /**
     * Writes only the name key, for entries without a tooltip such as the title.
     */
    private void addConfig(String key, String name) {
        addConfig(key, name, null);
    }

    @Override
    protected void addTranslations() {
        // The string switch matches only the exact constants, so a locale like "EN_US" in a
        // different case falls to the default branch.
        switch (locale) {
            case EN_US:
                this.addEnglishTranslations();
                break;
            case ZH_CN:
                this.addChineseTranslations();
                break;
            default:
                throw new IllegalArgumentException("Unsupported locale: " + locale);
        }
    }
}
