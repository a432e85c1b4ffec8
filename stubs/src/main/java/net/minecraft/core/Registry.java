// Stand-in for Minecraft's Registry: values by ID, and tags bound from data/<namespace>/tags/<registry>/<path>.json on the classpath.
package net.minecraft.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> holders = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> locations = new IdentityHashMap<>();
    private final Map<TagKey<T>, Optional<HolderSet.Named<T>>> boundTags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <T, V extends T> V register(Registry<T> registry, ResourceLocation location, V value) {
        if (registry.holders.containsKey(location)) {
            throw new IllegalStateException("Duplicate registration " + location);
        }
        registry.holders.put(location, new Holder.Reference<>(location, value));
        registry.locations.put(value, location);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * An unknown ID gives null here. Minecraft's item, block and entity type registries are
     * defaulted and give air or pig instead.
     */
    public T get(ResourceLocation location) {
        return getHolder(location).map(Holder::value).orElse(null);
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation location) {
        return Optional.ofNullable(holders.get(location));
    }

    public ResourceLocation getKey(T value) {
        return locations.get(value);
    }

    public Stream<T> stream() {
        return holders.values().stream().map(Holder::value);
    }

    /**
     * Tags are bound from classpath files on first lookup, whereas Minecraft binds them when data
     * packs load. Each entry is read as a plain value ID, so tag references and optional entries
     * are not supported.
     */
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tagKey) {
        return boundTags.computeIfAbsent(tagKey, this::bindTag);
    }

    // A tag exists only where its file does; each entry must name a registered value.
    private Optional<HolderSet.Named<T>> bindTag(TagKey<T> tagKey) {
        String tagFile = "data/" + tagKey.location().namespace() + "/tags/" + key.location().path() + "/" + tagKey.location().path() + ".json";
        try (InputStream tagStream = Registry.class.getClassLoader().getResourceAsStream(tagFile)) {
            if (tagStream == null) {
                return Optional.empty();
            }
            List<Holder<T>> contents = new ArrayList<>();
            JsonElement tagJson = JsonParser.parseReader(new InputStreamReader(tagStream, StandardCharsets.UTF_8));
            for (JsonElement entry : tagJson.getAsJsonObject().getAsJsonArray("values")) {
                ResourceLocation entryLocation = ResourceLocation.parse(entry.getAsString());
                contents.add(getHolder(entryLocation).orElseThrow(
                        () -> new IllegalStateException("Unknown entry " + entryLocation + " in tag " + tagKey.location())));
            }
            return Optional.of(new HolderSet.Named<>(tagKey, contents));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
