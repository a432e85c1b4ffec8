// Stand-in for NeoForge's LanguageProvider: collects one locale's translations and writes assets/<modid>/lang/<locale>.json.
package net.neoforged.neoforge.common.data;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonObject;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

public abstract class LanguageProvider implements DataProvider {
    private final Map<String, String> translations = new TreeMap<>();
    private final PackOutput output;
    private final String modid;
    private final String locale;

    public LanguageProvider(PackOutput output, String modid, String locale) {
        this.output = output;
        this.modid = modid;
        this.locale = locale;
    }

    protected abstract void addTranslations();

    public void add(String key, String value) {
        if (translations.put(key, value) != null) {
            throw new IllegalStateException("Duplicate translation key " + key);
        }
    }

    @Override
    public void run() throws IOException {
        addTranslations();
        // With no translations an empty object is still written here; NeoForge writes no file
        // then.
        JsonObject languageJson = new JsonObject();
        translations.forEach(languageJson::addProperty);
        DataProvider.saveStable(languageJson, output.getOutputFolder().resolve("assets/" + modid + "/lang/" + locale + ".json"));
    }
}
