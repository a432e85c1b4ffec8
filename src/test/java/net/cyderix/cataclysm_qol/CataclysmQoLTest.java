/*
 * Checks that the berserker summon group reads its values from the common TOML file written before
 * the host starts, and that invalid values fall back to their defaults. It also checks that
 * rewriting the file and reloading the configs changes what the group returns.
 */
package net.cyderix.cataclysm_qol;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.cyderix.cataclysm_qol.config.CataclysmQoLConfig;
import net.cyderix.cataclysm_qol.summon.SummonSettings;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.HostRun;

class CataclysmQoLTest {
    @TempDir
    Path configDirectory;

    @Test
    void groupsReadTheConfigFileAndItsReload() throws IOException {
        // The file is named in NeoForge's modid-common.toml form, so the host loads it as this
        // mod's common config.
        Path configFile = configDirectory.resolve("cataclysm_qol-common.toml");
        // The item list has a blank entry and the horizontal range is too large; only summon_count
        // is a good value.
        Files.writeString(configFile, """
                [ignited_berserker_summoning]
                summon_items = ["minecraft:stick", ""]
                summon_count = 3
                summon_horizontal_range = 99
                """);
        HostRun hostRun = HostRun.start(configDirectory, false, "en_us");

        SummonSettings loadedSettings = berserkerSettings();
        assertEquals(3, loadedSettings.summonCount());
        // Out of range, and a list with a blank entry: both are put back to their defaults.
        assertEquals(8, loadedSettings.horizontalRange());
        assertEquals(List.of("minecraft:blaze_rod"), CataclysmQoLConfig.ignitedBerserkerSummonItems);
        // The file sets no cooldown, so the group's default of 200 ticks applies.
        assertEquals(200, CataclysmQoLConfig.ignitedBerserkerGroup(HostRun.cataclysmMobType("ignited_berserker")).cooldownTicks());

        // Only the count changes; the bad range and item list stay and keep falling back.
        Files.writeString(configFile, Files.readString(configFile).replace("summon_count = 3", "summon_count = 2"));
        hostRun.loadConfigs(true);
        // A fresh group built after the reload sees 2, so group settings are read anew on each
        // call rather than kept from the first load.
        assertEquals(2, berserkerSettings().summonCount());
    }

    private static SummonSettings berserkerSettings() {
        return CataclysmQoLConfig.ignitedBerserkerGroup(HostRun.cataclysmMobType("ignited_berserker")).summonSettings();
    }
}
