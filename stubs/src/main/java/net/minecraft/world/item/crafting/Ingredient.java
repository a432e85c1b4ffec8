// Stand-in for Minecraft's Ingredient: the items it resolved to when built; it matches stacks of those items.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    public Ingredient(List<Item> items) {
        this.items = List.copyOf(items);
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList());
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(BuiltInRegistries.ITEM.getTag(tag).stream().flatMap(HolderSet.Named::values).toList());
    }

    public List<Item> items() {
        return items;
    }

    /**
     * Here an empty stack never matches; in Minecraft an Ingredient with no items matches exactly
     * the empty stack.
     */
    @Override
    public boolean test(ItemStack stack) {
        return stack != null && !stack.isEmpty() && items.contains(stack.getItem());
    }

    public boolean hasNoItems() {
        return items.isEmpty();
    }
}
