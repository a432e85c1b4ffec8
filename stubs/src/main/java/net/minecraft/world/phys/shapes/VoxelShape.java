// Stand-in for Minecraft's VoxelShape: empty, or one box within its block.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/**
 * An empty shape's bounds() gives null here, where Minecraft throws instead.
 */
public final class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) {
        this.box = box;
    }

    public boolean isEmpty() {
        return box == null;
    }

    public AABB bounds() {
        return box;
    }

    public double max(Direction.Axis axis) {
        if (isEmpty()) {
            return Double.NEGATIVE_INFINITY;
        }
        return switch (axis) {
            case X -> box.maxX;
            case Y -> box.maxY;
            case Z -> box.maxZ;
        };
    }
}
