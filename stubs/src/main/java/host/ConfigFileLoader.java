// Host run: NeoForge's part in reading a mod's config file, with night-config.
package host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

final class ConfigFileLoader {
    private ConfigFileLoader() {
    }

    // A missing file is written whole; a missing or invalid value is replaced by its default and saved.
    static void load(ModConfig modConfig, Path configFile) {
        try {
            Files.createDirectories(configFile.getParent());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        boolean fileChanged = !Files.exists(configFile);
        try (CommentedFileConfig fileConfig = CommentedFileConfig.builder(configFile, TomlFormat.instance()).preserveInsertionOrder().build()) {
            fileConfig.load();
            for (ModConfigSpec.ConfigValue<?> configValue : modConfig.getSpec().getValues()) {
                if (!configValue.load(fileConfig.get(configValue.getPath()))) {
                    fileConfig.set(configValue.getPath(), configValue.getDefault());
                    fileConfig.setComment(configValue.getPath(), " " + configValue.getComment());
                    fileChanged = true;
                }
            }
            if (fileChanged) {
                fileConfig.save();
            }
        }
    }
}
