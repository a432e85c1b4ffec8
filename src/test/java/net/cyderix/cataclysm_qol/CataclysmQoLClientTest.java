/*
 * Checks, on a host run started with English text, that the mod registers a config screen factory.
 * It also checks that the screen the factory builds carries the translated title and a "Summon
 * Count" option label.
 */
package net.cyderix.cataclysm_qol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.HostRun;

class CataclysmQoLClientTest {
    @Test
    void registeredFactoryBuildsTheTranslatedConfigScreen(@TempDir Path configDirectory) {
        HostRun hostRun = HostRun.start(configDirectory, true, "en_us");

        IConfigScreenFactory screenFactory = hostRun.modContainer().getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // The parent screen is null; the test reads only the built screen's title and labels.
        Screen configScreen = screenFactory.createScreen(hostRun.modContainer(), null);

        assertEquals("Cataclysm QoL Configuration", configScreen.getTitle().getString());
        // The cast expects the factory to build NeoForge's ConfigurationScreen, whose labels are
        // the translated option names.
        assertTrue(((ConfigurationScreen) configScreen).getLabels().stream().anyMatch(label -> label.getString().equals("Summon Count")));
    }
}
