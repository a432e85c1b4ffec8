// Stand-in for Minecraft's WorldBorder: a square round the origin.
package net.minecraft.world.level.border;

import net.minecraft.world.phys.AABB;

public class WorldBorder {
    private double size = 6.0E7D;

    public void setSize(double size) {
        this.size = size;
    }

    public boolean isWithinBounds(AABB box) {
        double halfSize = size / 2.0D;
        return box.minX >= -halfSize && box.maxX <= halfSize && box.minZ >= -halfSize && box.maxZ <= halfSize;
    }
}
