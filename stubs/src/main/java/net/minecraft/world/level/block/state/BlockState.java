// Stand-in for Minecraft's BlockState: a block's collision shape and fluid.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final VoxelShape collisionShape;
    private final FluidState fluidState;

    public BlockState(Block block, VoxelShape collisionShape, FluidState fluidState) {
        this.block = block;
        this.collisionShape = collisionShape;
        this.fluidState = fluidState;
    }

    public Block getBlock() {
        return block;
    }

    /**
     * Ignores level, position and context, which Minecraft's blocks may use to vary the shape.
     */
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos position, CollisionContext collisionContext) {
        return collisionShape;
    }

    public FluidState getFluidState() {
        return fluidState;
    }
}
