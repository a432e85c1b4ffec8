package net.cyderix.cataclysm_qol.summon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * 表示一个可站立且具备足够生成空间的候选生成位置。
 *
 * @param blockPosition 支撑方块所在的方块坐标
 * @param floorHeight   支撑方块碰撞体顶部的世界坐标 Y 值
 * @param spawnPosition 实体生成时使用的世界坐标
 */
public record SpawnCandidate(BlockPos blockPosition, double floorHeight, Vec3 spawnPosition) {
    /**
     * Floor heights are scaled by 100 and rounded for keys. For example, 64.5 becomes 6450, and
     * heights within 0.005 of each other share a key.
     */
    private static final double FLOOR_HEIGHT_KEY_PRECISION = 100.0D;

    /**
     * 获取用于去重和移除相同候选的位置键。
     *
     * @return 位置键
     */
    public SpawnPositionKey key() {
        // Two candidates are equal for deduplication when their block and rounded floor height
        // match.
        return new SpawnPositionKey(blockPosition, Math.round(floorHeight * FLOOR_HEIGHT_KEY_PRECISION));
    }

    /**
     * 表示已检查过的站立生成位置。
     *
     * @param blockPosition     候选支撑方块的方块坐标
     * @param scaledFloorHeight 支撑方块顶部高度的定点世界坐标 Y 值
     */
    public record SpawnPositionKey(BlockPos blockPosition, long scaledFloorHeight) {
    }
}
