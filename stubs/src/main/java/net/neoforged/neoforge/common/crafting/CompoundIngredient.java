// Stand-in for NeoForge's CompoundIngredient: matches what any child matches; it refuses to be built with no child.
package net.neoforged.neoforge.common.crafting;

import java.util.Arrays;

import net.minecraft.world.item.crafting.Ingredient;

public final class CompoundIngredient {
    private CompoundIngredient() {
    }

    public static Ingredient of(Ingredient... children) {
        if (children.length == 0) {
            throw new IllegalArgumentException("Cannot create a compound ingredient with no children");
        }
        return new Ingredient(Arrays.stream(children).flatMap(child -> child.items().stream()).distinct().toList());
    }
}
