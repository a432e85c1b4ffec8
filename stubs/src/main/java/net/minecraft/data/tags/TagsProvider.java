// Stand-in for Minecraft's TagsProvider: collects one registry's tags and writes data/<namespace>/tags/<registry>/<path>.json.
package net.minecraft.data.tags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
    private final PackOutput output;
    private final Registry<T> registry;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<TagKey<T>, TagAppender<T>> builders = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, Registry<T> registry, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.output = output;
        this.registry = registry;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender<T> tag(TagKey<T> tag) {
        return builders.computeIfAbsent(tag, ignored -> new TagAppender<>());
    }

    /**
     * Runs at once and returns nothing, whereas Minecraft's run returns a future.
     */
    @Override
    public void run() throws IOException {
        addTags(lookupProvider.join());
        for (Map.Entry<TagKey<T>, TagAppender<T>> builder : builders.entrySet()) {
            JsonArray tagValues = new JsonArray();
            builder.getValue().values.forEach(value -> tagValues.add(registry.getKey(value).toString()));
            JsonObject tagJson = new JsonObject();
            tagJson.add("values", tagValues);
            ResourceLocation tagLocation = builder.getKey().location();
            DataProvider.saveStable(tagJson, output.getOutputFolder().resolve(
                    "data/" + tagLocation.namespace() + "/tags/" + registry.key().location().path() + "/" + tagLocation.path() + ".json"));
        }
    }

    // The tags another provider generates; the stand-in copies none.
    public interface TagLookup<T> {
        static <T> TagLookup<T> empty() {
            return new TagLookup<>() {
            };
        }
    }

    /**
     * Takes the values themselves and lacks Minecraft's tag references, optional entries and
     * replace flag.
     */
    public static class TagAppender<T> {
        private final List<T> values = new ArrayList<>();

        @SafeVarargs
        public final TagAppender<T> add(T... toAdd) {
            values.addAll(Arrays.asList(toAdd));
            return this;
        }
    }
}
