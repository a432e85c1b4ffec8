// Stand-in for Minecraft's WorldBorder: a square around a centre.
package net.minecraft.world.level.border;

import net.minecraft.world.phys.AABB;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 6.0E7D;

    public void setCenter(double centerX, double centerZ) {
        this.centerX = centerX;
        this.centerZ = centerZ;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public boolean isWithinBounds(AABB box) {
        double halfSize = size / 2.0D;
        return box.minX >= centerX - halfSize && box.maxX <= centerX + halfSize
                && box.minZ >= centerZ - halfSize && box.maxZ <= centerZ + halfSize;
    }
}
