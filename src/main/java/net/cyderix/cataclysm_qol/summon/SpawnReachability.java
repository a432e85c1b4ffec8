/*
 * Runs a breadth-first flood fill through collision-free block cells, starting at the altar, and
 * reports which spawn candidates that region touches. Candidates are first grouped by their x/z
 * column, so each visited cell only checks candidates in its own column. A candidate counts as
 * reachable when some visited cell's y is within one block of its floor height. Neighbours are
 * admitted by canVisitPathPosition, which limits the search to a cylinder around the altar, loaded
 * chunks and the world border, and can also exclude liquid. The queue and visited set live only
 * for one call.
 */
package net.cyderix.cataclysm_qol.summon;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * 召唤点的方块路径可达性搜索。
 */
public final class SpawnReachability {
    /**
     * Allowed gap, in blocks, between a visited cell's y and a candidate's floor height. For
     * example, a cell at y 65 matches a floor height of 64 (difference 1) but not 63 (difference
     * 2).
     */
    private static final double REACHABLE_FLOOR_HEIGHT_TOLERANCE = 1.0D;

    private SpawnReachability() {
    }

    /**
     * 从祭坛位置开始泛洪，找出可达站立位置。
     *
     * @param serverLevel 目标世界
     * @param altarPosition 祭坛方块位置
     * @param candidatePositions 候选站立位置
     * @param allowLiquid 是否允许路径进入或途经液体
     * @param horizontalRange 水平搜索半径
     * @param verticalRange 垂直搜索半径
     * @return 可达候选点键
     */
    public static Set<SpawnCandidate.SpawnPositionKey> findReachableKeys(
            ServerLevel serverLevel,
            BlockPos altarPosition,
            List<SpawnCandidate> candidatePositions,
            boolean allowLiquid,
            int horizontalRange,
            int verticalRange
    ) {
        // With no candidates the search is skipped entirely and an immutable empty set is
        // returned. Otherwise the caller gets a fresh mutable HashSet.
        if (candidatePositions.isEmpty()) {
            return Set.of();
        }

        Map<ColumnKey, List<SpawnCandidate>> candidateColumns = createCandidateColumns(candidatePositions);
        Set<SpawnCandidate.SpawnPositionKey> reachablePositionKeys = new HashSet<>();
        ArrayDeque<BlockPos> pendingPathPositions = new ArrayDeque<>();
        Set<BlockPos> visitedPathPositions = new HashSet<>();

        // The altar cell seeds the search without going through canVisitPathPosition, so the fill
        // starts even if the altar cell itself is solid.
        pendingPathPositions.add(altarPosition);
        visitedPathPositions.add(altarPosition);

        while (!pendingPathPositions.isEmpty()) {
            BlockPos currentPathPosition = pendingPathPositions.removeFirst();
            // Candidates are recorded as each cell is dequeued, so every admitted cell, including
            // the seed, gets checked once.
            recordReachableCandidates(currentPathPosition, candidateColumns, reachablePositionKeys);

            // All six faces are tried, so the path can climb and drop as well as move sideways,
            // but never diagonally.
            for (Direction pathDirection : Direction.values()) {
                BlockPos nextPathPosition = currentPathPosition.relative(pathDirection);
                // This cheap set lookup runs before the world queries. A rejected cell is not
                // marked visited, so it may be tested again from another neighbour.
                if (visitedPathPositions.contains(nextPathPosition)) {
                    continue;
                }

                if (!canVisitPathPosition(serverLevel, altarPosition, nextPathPosition, allowLiquid, horizontalRange, verticalRange)) {
                    continue;
                }

                // Marking a cell when it is enqueued, not when it is dequeued, keeps each cell in
                // the queue at most once.
                visitedPathPositions.add(nextPathPosition);
                pendingPathPositions.addLast(nextPathPosition);
            }
        }

        return reachablePositionKeys;
    }

    private static Map<ColumnKey, List<SpawnCandidate>> createCandidateColumns(List<SpawnCandidate> candidatePositions) {
        Map<ColumnKey, List<SpawnCandidate>> candidateColumns = new HashMap<>();
        for (SpawnCandidate candidatePosition : candidatePositions) {
            candidateColumns.computeIfAbsent(ColumnKey.of(candidatePosition.blockPosition()), ignored -> new ArrayList<>())
                    .add(candidatePosition);
        }
        return candidateColumns;
    }

    private static void recordReachableCandidates(
            BlockPos pathPosition,
            Map<ColumnKey, List<SpawnCandidate>> candidateColumns,
            Set<SpawnCandidate.SpawnPositionKey> reachablePositionKeys
    ) {
        List<SpawnCandidate> columnCandidates = candidateColumns.get(ColumnKey.of(pathPosition));
        if (columnCandidates == null) {
            return;
        }

        for (SpawnCandidate candidatePosition : columnCandidates) {
            // Compares the integer cell y with the candidate's floor height as doubles, using the
            // tolerance above.
            double floorHeightDifference = Math.abs(pathPosition.getY() - candidatePosition.floorHeight());
            if (floorHeightDifference <= REACHABLE_FLOOR_HEIGHT_TOLERANCE) {
                reachablePositionKeys.add(candidatePosition.key());
            }
        }
    }

    private static boolean canVisitPathPosition(
            ServerLevel serverLevel,
            BlockPos altarPosition,
            BlockPos pathPosition,
            boolean allowLiquid,
            int horizontalRange,
            int verticalRange
    ) {
        // The pure arithmetic range test comes first, and the chunk check comes before any block
        // read, so out-of-range or unloaded cells never reach getBlockState.
        if (!withinSearchRange(altarPosition, pathPosition, horizontalRange, verticalRange)) {
            return false;
        }

        if (!serverLevel.hasChunkAt(pathPosition)) {
            return false;
        }

        if (!serverLevel.getWorldBorder().isWithinBounds(new AABB(pathPosition))) {
            return false;
        }

        BlockState pathBlockState = serverLevel.getBlockState(pathPosition);
        VoxelShape pathCollisionShape = pathBlockState.getCollisionShape(serverLevel, pathPosition, CollisionContext.empty());
        // Any non-empty collision shape blocks the cell, even one that only partly fills it.
        if (!pathCollisionShape.isEmpty()) {
            return false;
        }

        // Without allowLiquid, any cell holding a fluid is rejected even if it has no collision
        // shape.
        return allowLiquid || pathBlockState.getFluidState().isEmpty();
    }

    private static boolean withinSearchRange(BlockPos altarPosition, BlockPos pathPosition, int horizontalRange, int verticalRange) {
        int xOffset = pathPosition.getX() - altarPosition.getX();
        int zOffset = pathPosition.getZ() - altarPosition.getZ();
        int verticalOffset = Math.abs(pathPosition.getY() - altarPosition.getY());
        // The horizontal limit is a circle, compared with squared values to avoid a square root.
        // With range 8, an offset of (5, 6) gives 61 ≤ 64 and passes, while (6, 6) gives 72 and
        // fails. Vertically one extra block is allowed, so a range of 3 accepts |dy| up to 4.
        return xOffset * xOffset + zOffset * zOffset <= horizontalRange * horizontalRange
                && verticalOffset <= verticalRange + 1;
    }

    /**
     * Groups positions by x and z only, so every y in one column shares a key.
     */
    private record ColumnKey(int x, int z) {
        private static ColumnKey of(BlockPos blockPosition) {
            return new ColumnKey(blockPosition.getX(), blockPosition.getZ());
        }
    }
}
