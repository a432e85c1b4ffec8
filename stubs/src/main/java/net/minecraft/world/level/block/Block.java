// Stand-in for Minecraft's Block: one state, with a collision shape and a fluid.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Has exactly one state; Minecraft's blocks build theirs from properties.
 */
public class Block {
    private final BlockState defaultState;

    public Block(VoxelShape collisionShape, FluidState fluidState) {
        this.defaultState = new BlockState(this, collisionShape, fluidState);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(this));
    }
}
