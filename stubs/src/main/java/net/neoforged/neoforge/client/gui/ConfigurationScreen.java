// Stand-in for NeoForge's ConfigurationScreen: not rendered; its title and a label per section and value of the container's configs.
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The parent screen is ignored and nothing is drawn; the constructor only collects translatable
 * labels, whereas NeoForge's screen shows editable entries and returns to its parent.
 */
public class ConfigurationScreen extends Screen {
    private final List<Component> labels = new ArrayList<>();

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.translatable(mod.getModId() + ".configuration.title"));
        String keyPrefix = mod.getModId() + ".configuration.";
        for (ModConfig modConfig : mod.getConfigs()) {
            List<String> currentSection = List.of();
            for (ModConfigSpec.ConfigValue<?> configValue : modConfig.getSpec().getValues()) {
                List<String> valuePath = configValue.getPath();
                List<String> valueSection = valuePath.subList(0, valuePath.size() - 1);
                // A section's label comes before the labels of its values.
                if (!valueSection.isEmpty() && !valueSection.equals(currentSection)) {
                    labels.add(Component.translatable(keyPrefix + valueSection.get(valueSection.size() - 1)));
                }
                currentSection = valueSection;
                labels.add(Component.translatable(keyPrefix + valuePath.get(valuePath.size() - 1)));
            }
        }
    }

    public List<Component> getLabels() {
        return labels;
    }
}
