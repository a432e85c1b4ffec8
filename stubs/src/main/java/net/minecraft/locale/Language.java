// Stand-in for Minecraft's Language: the translations of the loaded locale; a missing key shows as itself.
package net.minecraft.locale;

import java.util.Map;

public final class Language {
    private static Language instance = new Language(Map.of());

    private final Map<String, String> translations;

    private Language(Map<String, String> translations) {
        this.translations = translations;
    }

    public static Language getInstance() {
        return instance;
    }

    public static void inject(Map<String, String> translations) {
        instance = new Language(Map.copyOf(translations));
    }

    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
