/*
 * Decides whether a mob already placed at a spawn candidate may join the world, returning the
 * first failed check as a SummonFailureReason, or empty when all pass. The checks run in a fixed
 * order: loaded chunk, world border, block collision, optional liquid, overlap with other
 * entities, and finally membership in the reachable keys from SpawnReachability. Each candidate
 * therefore reports exactly one reason, the earliest that fails. Every check except the chunk and
 * key tests uses the mob's current bounding box, so the mob must already be positioned at the
 * candidate.
 */
package net.cyderix.cataclysm_qol.summon;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * 召唤实体加入世界之前的碰撞校验。
 */
public final class SpawnValidator {
    /**
     * The broad entity query is widened by this tiny margin. The exact overlap test then uses the
     * unwidened box.
     */
    private static final double ENTITY_COLLISION_EPSILON = 1.0E-7D;

    private SpawnValidator() {
    }

    /**
     * 检查待召唤的实体是否适合加入世界。
     *
     * @param serverLevel 目标世界
     * @param spawnCandidate 当前候选点
     * @param summonedMob 待召唤的实体
     * @param summoningPlayer 触发召唤的玩家
     * @param allowLiquid 是否允许液体占位
     * @param reachablePositionKeys 本次搜索确认可达的候选点
     * @return 失败原因，校验通过时为空
     */
    public static Optional<SummonFailureReason> validate(
            ServerLevel serverLevel,
            SpawnCandidate spawnCandidate,
            Mob summonedMob,
            Player summoningPlayer,
            boolean allowLiquid,
            Set<SpawnCandidate.SpawnPositionKey> reachablePositionKeys
    ) {
        if (!serverLevel.hasChunkAt(spawnCandidate.blockPosition())) {
            return Optional.of(SummonFailureReason.CHUNK_NOT_LOADED);
        }

        AABB boundingBox = summonedMob.getBoundingBox();
        if (!serverLevel.getWorldBorder().isWithinBounds(boundingBox)) {
            return Optional.of(SummonFailureReason.OUTSIDE_WORLD_BORDER);
        }

        if (!serverLevel.noBlockCollision(summonedMob, boundingBox)) {
            return Optional.of(SummonFailureReason.BLOCK_COLLISION);
        }

        if (!allowLiquid && serverLevel.containsAnyLiquid(boundingBox)) {
            return Optional.of(SummonFailureReason.LIQUID_COLLISION);
        }

        if (hasEntityCollision(serverLevel, summonedMob, summoningPlayer, boundingBox)) {
            return Optional.of(SummonFailureReason.ENTITY_COLLISION);
        }

        // Path membership is checked last, so a candidate that is both blocked and unreachable is
        // counted as blocked.
        if (!reachablePositionKeys.contains(spawnCandidate.key())) {
            return Optional.of(SummonFailureReason.NO_BLOCK_PATH);
        }

        return Optional.empty();
    }

    private static boolean hasEntityCollision(ServerLevel serverLevel, Mob summonedMob, Player summoningPlayer, AABB boundingBox) {
        // The mob itself is excluded as the query's first argument. The filter also drops removed
        // entities, spectators and the summoning player, and keeps only entities that either block
        // building or that the mob can collide with.
        List<Entity> collidingEntities = serverLevel.getEntities(
                summonedMob,
                boundingBox.inflate(ENTITY_COLLISION_EPSILON),
                entity -> !entity.isRemoved()
                        && !entity.isSpectator()
                        && entity != summoningPlayer
                        && (entity.blocksBuilding || summonedMob.canCollideWith(entity))
        );

        for (Entity collidingEntity : collidingEntities) {
            // The broad query can return entities that lie only within the inflated margin, so
            // each one is tested for overlap against the real box.
            if (collidingEntity.getBoundingBox().intersects(boundingBox)) {
                return true;
            }
        }
        return false;
    }
}
