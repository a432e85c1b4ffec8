// Stand-in for Minecraft's Entity: a position and a bounding box sized by its type.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public boolean blocksBuilding;

    private final EntityType<?> type;
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private AABB boundingBox;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        moveTo(0.0D, 0.0D, 0.0D, 0.0F, 0.0F);
    }

    public EntityType<?> getType() {
        return type;
    }

    public Vec3 position() {
        return position;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        position = new Vec3(x, y, z);
        double halfWidth = type.getWidth() / 2.0D;
        boundingBox = new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + type.getHeight(), z + halfWidth);
    }

    public AABB getBoundingBox() {
        return boundingBox;
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isSpectator() {
        return false;
    }

    // No entity here is a solid body such as a boat or a shulker.
    public boolean canCollideWith(Entity other) {
        return false;
    }
}
