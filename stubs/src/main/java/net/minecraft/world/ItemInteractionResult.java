// Stand-in for Minecraft's ItemInteractionResult: how an item's use on a block ended.
package net.minecraft.world;

public enum ItemInteractionResult {
    SUCCESS,
    CONSUME
}
