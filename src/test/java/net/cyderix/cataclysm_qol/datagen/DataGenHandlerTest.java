/*
 * Runs the data generator through the mod event bus into a temporary folder and checks its output.
 * Both language files must share the same keys. English must cover every failure reason, the
 * config title and every config path segment. The two dead coral tags must hold their items. Every
 * file must match the committed generated resources byte for byte. A second test expects a locale
 * outside the provider's known set to throw.
 */
package net.cyderix.cataclysm_qol.datagen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.cyderix.cataclysm_qol.config.CataclysmQoLConfig;
import net.cyderix.cataclysm_qol.summon.SummonFailureReason;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.HostRun;

class DataGenHandlerTest {
    /**
     * Relative path, resolved against the test's working directory, of the generated files kept in
     * the source tree.
     */
    private static final Path COMMITTED_RESOURCES = Path.of("src", "generated", "resources");

    @Test
    void generatorRunThroughTheModBusWritesTheLanguagesAndTags(@TempDir Path configDirectory, @TempDir Path outputFolder) throws IOException {
        HostRun hostRun = HostRun.start(configDirectory, false, null);
        DataGenerator generator = new DataGenerator(outputFolder);
        // Both client and server flags are true, so all three providers run. The lookup is an
        // anonymous provider that overrides nothing, enough for tags that list only vanilla items.
        hostRun.modEventBus().post(new GatherDataEvent(generator, true, true, CompletableFuture.completedFuture(new HolderLookup.Provider() {
        })));
        generator.run();

        Map<String, String> english = readLanguage(outputFolder, "en_us");
        Map<String, String> chinese = readLanguage(outputFolder, "zh_cn");
        // Equal key sets mean no string is translated in one language only.
        assertEquals(english.keySet(), chinese.keySet());
        for (SummonFailureReason failureReason : SummonFailureReason.values()) {
            assertTrue(english.containsKey(failureReason.translationKey()), failureReason.name());
        }
        assertTrue(english.containsKey("cataclysm_qol.configuration.title"));
        // Each config value's path is split into its segments, and every segment needs its own
        // key, so section names and option names are both checked.
        CataclysmQoLConfig.SPEC.getValues().stream().flatMap(configValue -> configValue.getPath().stream())
                .forEach(configKey -> assertTrue(english.containsKey("cataclysm_qol.configuration." + configKey), configKey));

        assertTrue(Files.readString(outputFolder.resolve("data/c/tags/item/coral_blocks/dead.json")).contains("\"minecraft:dead_horn_coral_block\""));
        assertTrue(Files.readString(outputFolder.resolve("data/c/tags/item/corals/dead.json")).contains("\"minecraft:dead_tube_coral\""));

        // The committed resources are what the generator writes, byte for byte.
        try (Stream<Path> generatedFiles = Files.walk(outputFolder)) {
            List<Path> relativeFiles = generatedFiles.filter(Files::isRegularFile).map(outputFolder::relativize).toList();
            // Exactly four files (two language files and two tag files); any extra output fails
            // here.
            assertEquals(4, relativeFiles.size());
            for (Path relativeFile : relativeFiles) {
                // The committed file is the expected value; if it is missing, reading it throws
                // and fails the test.
                assertArrayEquals(Files.readAllBytes(COMMITTED_RESOURCES.resolve(relativeFile)), Files.readAllBytes(outputFolder.resolve(relativeFile)), relativeFile.toString());
            }
        }
    }

    @Test
    void unsupportedLocaleFailsGeneration(@TempDir Path outputFolder) {
        // Either building or running a provider for a locale outside its known set must throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new CataclysmQoLLanguageProvider(new PackOutput(outputFolder), "fr_fr").run());
    }

    private static Map<String, String> readLanguage(Path outputFolder, String locale) throws IOException {
        // The TypeToken carries the full Map<String, String> type, so Gson builds a string map.
        return new Gson().fromJson(Files.readString(outputFolder.resolve("assets/cataclysm_qol/lang/" + locale + ".json")),
                new TypeToken<Map<String, String>>() {
                }.getType());
    }
}
