/*
 * Turns a configured list of catalyst strings into one Ingredient for an altar summon group. parse
 * walks the list, and parseSingle sorts each entry into an item ID or a '#'-prefixed tag. parseTag
 * tries an item tag, then a block tag, and parseItem looks the ID up in the item registry. An
 * entry that fails is reported once through logInvalidCatalyst and dropped. The warning memory is
 * a static set that CataclysmQoLConfig clears on every config reload.
 */
package net.cyderix.cataclysm_qol.config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.crafting.BlockTagIngredient;
import net.neoforged.neoforge.common.crafting.CompoundIngredient;
import net.cyderix.cataclysm_qol.CataclysmQoL;

public final class SummonCatalystParser {
    private static final String TAG_PREFIX = "#";
    /**
     * Each key is configPath=identifier, so a bad entry repeated within one section warns once,
     * while the same bad entry in two sections warns once per section.
     */
    private static final Set<String> INVALID_CATALYST_WARNINGS = new HashSet<>();

    private SummonCatalystParser() {
    }

    /**
     * Keeps the order of valid entries. Duplicates are not merged. If every entry is invalid,
     * the empty Ingredient is returned, since CompoundIngredient.of refuses an empty array.
     */
    public static Ingredient parse(List<? extends String> catalystIdentifiers, String configPath) {
        List<Ingredient> catalystIngredients = new ArrayList<>();
        for (String catalystIdentifier : catalystIdentifiers) {
            parseSingle(catalystIdentifier, configPath).ifPresent(catalystIngredients::add);
        }
        if (catalystIngredients.isEmpty()) {
            return Ingredient.of();
        }
        // For ["minecraft:blaze_rod", "bad id"], tryParse rejects the space, so only the blaze rod
        // ingredient reaches the compound.
        return CompoundIngredient.of(catalystIngredients.toArray(Ingredient[]::new));
    }

    public static void clearWarnings() {
        INVALID_CATALYST_WARNINGS.clear();
    }

    private static Optional<Ingredient> parseSingle(String catalystIdentifier, String configPath) {
        // A null entry is logged, with the text null, rather than parsed.
        if (catalystIdentifier == null) {
            return logInvalidCatalyst(catalystIdentifier, configPath);
        }

        // "#c:corals/dead" becomes the tag ID c:corals/dead. An entry without a namespace, such as
        // "blaze_rod", is read in the minecraft namespace by tryParse.
        boolean isTag = catalystIdentifier.startsWith(TAG_PREFIX);
        ResourceLocation resourceLocation = ResourceLocation.tryParse(
                isTag ? catalystIdentifier.substring(TAG_PREFIX.length()) : catalystIdentifier
        );
        // tryParse returns null for malformed text, such as characters that are not allowed in an
        // ID.
        if (resourceLocation == null) {
            return logInvalidCatalyst(catalystIdentifier, configPath);
        }

        Optional<Ingredient> catalystIngredient = isTag ? parseTag(resourceLocation) : parseItem(resourceLocation);
        if (catalystIngredient.isEmpty()) {
            return logInvalidCatalyst(catalystIdentifier, configPath);
        }
        return catalystIngredient;
    }

    private static Optional<Ingredient> parseTag(ResourceLocation resourceLocation) {
        TagKey<Item> itemTag = TagKey.create(Registries.ITEM, resourceLocation);
        // An item tag counts only if it exists and has at least one entry; otherwise the same ID
        // is tried as a block tag.
        if (hasTagEntries(BuiltInRegistries.ITEM, itemTag)) {
            return Optional.of(Ingredient.of(itemTag));
        }

        TagKey<Block> blockTag = TagKey.create(Registries.BLOCK, resourceLocation);
        if (hasTagEntries(BuiltInRegistries.BLOCK, blockTag)) {
            // toVanilla turns the block-tag ingredient into a plain Ingredient, the same type the
            // item-based entries produce.
            return Optional.of(new BlockTagIngredient(blockTag).toVanilla());
        }
        return Optional.empty();
    }

    private static <T> boolean hasTagEntries(Registry<T> registry, TagKey<T> tagKey) {
        return registry.getTag(tagKey).filter(tag -> tag.size() > 0).isPresent();
    }

    private static Optional<Ingredient> parseItem(ResourceLocation resourceLocation) {
        // An unregistered ID gives an empty holder, so parseSingle logs the entry as invalid.
        return BuiltInRegistries.ITEM.getHolder(resourceLocation)
                .map(Holder::value)
                .map(item -> Ingredient.of(item));
    }

    private static Optional<Ingredient> logInvalidCatalyst(String catalystIdentifier, String configPath) {
        // Set.add returns false for a key already present, which suppresses the repeat warning.
        // The method always returns empty, so callers can return its result directly.
        if (INVALID_CATALYST_WARNINGS.add(configPath + "=" + catalystIdentifier)) {
            CataclysmQoL.LOGGER.warn(
                    "Configured summon catalyst '{}' for '{}' is invalid or unregistered.",
                    catalystIdentifier,
                    configPath
            );
        }
        return Optional.empty();
    }
}
