// Stand-in for NeoForge's CompoundIngredient: matches what any child matches; with no child, nothing.
package net.neoforged.neoforge.common.crafting;

import java.util.Arrays;

import net.minecraft.world.item.crafting.Ingredient;

public final class CompoundIngredient {
    private CompoundIngredient() {
    }

    public static Ingredient of(Ingredient... children) {
        return new Ingredient(Arrays.stream(children).flatMap(child -> child.items().stream()).distinct().toList());
    }
}
