// Stand-in for NeoForge's BlockTagIngredient: matches the item forms of the blocks in a block tag.
package net.neoforged.neoforge.common.crafting;

import java.util.List;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public class BlockTagIngredient {
    private final TagKey<Block> tag;

    public BlockTagIngredient(TagKey<Block> tag) {
        this.tag = tag;
    }

    public Ingredient toVanilla() {
        // Tag and items are read once, here, while NeoForge's toVanilla keeps the tag ingredient,
        // which reads the tag only when used.
        List<Block> taggedBlocks = BuiltInRegistries.BLOCK.getTag(tag).stream().flatMap(HolderSet.Named::values).toList();
        return new Ingredient(BuiltInRegistries.ITEM.stream()
                .filter(item -> item instanceof BlockItem blockItem && taggedBlocks.contains(blockItem.getBlock()))
                .toList());
    }
}
