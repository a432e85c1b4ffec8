/*
 * Scans a circular area of columns around a centre for blocks whose collision top can hold a mob.
 * Each such block becomes a SpawnCandidate whose spawn point is the block's horizontal centre at
 * the height of its collision top. Candidates are deduplicated by SpawnCandidate.key and kept only
 * if the probe's bounding box fits there without block collision. takeRandomCandidate then lets
 * callers draw candidates in random order without replacement. The probe is moved during the scan,
 * so afterwards it sits at the last position checked.
 */
package net.cyderix.cataclysm_qol.summon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.cyderix.cataclysm_qol.summon.SpawnCandidate.SpawnPositionKey;

/**
 * 在祭坛周围搜索可用于生成实体的站立位置。
 */
public final class SpawnPositionFinder {
    /**
     * 私有构造方法，工具类禁止实例化。
     */
    private SpawnPositionFinder() {
    }

    /**
     * 在祭坛上下方的水平圆形范围内查找可站立生成位置。
     *
     * @return 可站立生成候选位置列表
     */
    public static List<SpawnCandidate> findStandableCandidates(ServerLevel serverLevel, BlockPos searchCenter, Mob collisionProbe, int horizontalRange, int verticalRange) {
        List<SpawnCandidate> candidatePositions = new ArrayList<>();
        Set<SpawnPositionKey> candidatePositionKeys = new HashSet<>();
        // Shapes are computed in the probe's collision context, so entity-dependent block shapes
        // match what the mob itself would collide with.
        CollisionContext collisionContext = CollisionContext.of(collisionProbe);
        // Squared distances avoid a square root. With range 3, offset (2,2) gives 8 ≤ 9 and is
        // kept, while (3,1) gives 10 and is skipped.
        int horizontalRangeSquared = horizontalRange * horizontalRange;

        // 支撑方块的扫描范围：相对中心 Y 向下多扫描两格，向上少扫描一格。
        int minimumSupportY = searchCenter.getY() - verticalRange - 2;
        // Example: a centre at Y 65 with vertical range 4 scans supports from Y 59 to Y 68, so for
        // full blocks the floors run from 60 to 69.
        int maximumSupportY = searchCenter.getY() + verticalRange - 1;
        // Range 0 scans only the centre column; a negative range runs no iterations and returns an
        // empty list.
        for (int xOffset = -horizontalRange; xOffset <= horizontalRange; xOffset++) {
            for (int zOffset = -horizontalRange; zOffset <= horizontalRange; zOffset++) {
                if (xOffset * xOffset + zOffset * zOffset > horizontalRangeSquared) {
                    continue;
                }

                for (int supportY = minimumSupportY; supportY <= maximumSupportY; supportY++) {
                    BlockPos supportPosition = new BlockPos(searchCenter.getX() + xOffset, supportY, searchCenter.getZ() + zOffset);
                    SpawnCandidate spawnCandidate = createCandidateAbove(serverLevel, supportPosition, collisionContext);
                    if (spawnCandidate == null) {
                        continue;
                    }

                    // A support whose shape rises above one block can produce the same key as the
                    // block above it; only the first one found is kept, and it is checked for
                    // space only once.
                    if (!candidatePositionKeys.add(spawnCandidate.key())) {
                        continue;
                    }

                    // Only block collisions are tested here, so other entities do not exclude a
                    // candidate at this stage.
                    if (hasProbeSpace(serverLevel, collisionProbe, spawnCandidate)) {
                        candidatePositions.add(spawnCandidate);
                    }
                }
            }
        }

        return candidatePositions;
    }

    /**
     * 根据一个可能的支撑方块创建生成候选位置。
     */
    private static SpawnCandidate createCandidateAbove(ServerLevel serverLevel, BlockPos supportPosition, CollisionContext collisionContext) {
        BlockState supportBlockState = serverLevel.getBlockState(supportPosition);
        VoxelShape supportShape = supportBlockState.getCollisionShape(serverLevel, supportPosition, collisionContext);
        // Blocks with no collision, such as air, cannot support a mob.
        if (supportShape.isEmpty()) {
            return null;
        }

        double floorHeight = supportPosition.getY() + supportShape.max(Direction.Axis.Y);
        // Rejects a non-finite top so no candidate carries an infinite or NaN height.
        if (!Double.isFinite(floorHeight)) {
            return null;
        }

        // Example: a full block at (10,64,-3) gives floor 65.0, spawn point (10.5,65.0,-2.5) and
        // block position (10,65,-3).
        Vec3 spawnPosition = new Vec3(supportPosition.getX() + 0.5D, floorHeight, supportPosition.getZ() + 0.5D);
        return new SpawnCandidate(BlockPos.containing(spawnPosition), floorHeight, spawnPosition);
    }

    /**
     * 检查目标生物是否能在候选位置占据足够空间。
     */
    private static boolean hasProbeSpace(ServerLevel serverLevel, Mob collisionProbe, SpawnCandidate spawnCandidate) {
        Vec3 spawnPosition = spawnCandidate.spawnPosition();
        // Moving the probe also moves its bounding box, which is then tested at the candidate.
        collisionProbe.moveTo(spawnPosition.x, spawnPosition.y, spawnPosition.z, 0.0F, 0.0F);
        return serverLevel.noBlockCollision(collisionProbe, collisionProbe.getBoundingBox());
    }

    /**
     * 随机取出一个尚未使用过的候选位置。
     *
     * @param remainingCandidates 尚未使用过的候选位置列表
     * @param randomSource        当前世界随机数来源
     * @return 一个随机候选位置；没有可用候选时返回 {@code null}
     */
    public static SpawnCandidate takeRandomCandidate(List<SpawnCandidate> remainingCandidates, RandomSource randomSource) {
        if (remainingCandidates.isEmpty()) {
            return null;
        }

        // Swap-remove: the chosen entry is replaced by the last one and the tail is dropped, so
        // removal never shifts the list. Example: [A,B,C,D] with index 1 returns B and leaves
        // [A,D,C].
        int candidateIndex = randomSource.nextInt(remainingCandidates.size());
        int lastCandidateIndex = remainingCandidates.size() - 1;
        SpawnCandidate candidatePosition = remainingCandidates.get(candidateIndex);
        remainingCandidates.set(candidateIndex, remainingCandidates.get(lastCandidateIndex));
        remainingCandidates.remove(lastCandidateIndex);
        return candidatePosition;
    }
}
