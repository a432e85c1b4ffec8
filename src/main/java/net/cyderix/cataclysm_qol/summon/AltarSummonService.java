/*
 * Runs one summon group. A temporary probe mob of the configured type is used to find standable
 * candidate positions around the altar. SpawnReachability then computes the keys of candidates it
 * finds reachable from the altar. Up to summonCount mobs are spawned, each taking random
 * candidates without replacement from a shared list until one passes SpawnValidator and joins the
 * world. Each failure is recorded by reason in the returned SummonResult, and each success is
 * counted.
 */
package net.cyderix.cataclysm_qol.summon;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;
import net.cyderix.cataclysm_qol.summon.SpawnCandidate.SpawnPositionKey;

/**
 * 执行祭坛召唤流程。
 */
public final class AltarSummonService {
    /**
     * 私有构造方法，服务类禁止实例化。
     */
    private AltarSummonService() {
    }

    /**
     * 根据召唤配置在祭坛周围生成目标生物。
     *
     * @return 本次召唤的成功与失败统计
     */
    public static SummonResult summon(ServerLevel serverLevel, BlockPos altarPosition, Player summoningPlayer, SummonSettings summonSettings) {
        SummonResult summonResult = new SummonResult();
        // The probe only measures collision space and is never added to the world. If it cannot be
        // created, the group fails with ENTITY_CREATE_FAILED before any search.
        Mob collisionProbe = summonSettings.entityType().create(serverLevel);
        if (collisionProbe == null) {
            summonResult.recordFailure(SummonFailureReason.ENTITY_CREATE_FAILED);
            return summonResult;
        }
        List<SpawnCandidate> candidatePositions;
        // The finally block discards the probe even if the search throws.
        try {
            candidatePositions = SpawnPositionFinder.findStandableCandidates(
                    serverLevel,
                    altarPosition.above(),
                    collisionProbe,
                    summonSettings.horizontalRange(),
                    summonSettings.verticalRange()
            );
        } finally {
            collisionProbe.discard();
        }
        // With no candidates, the group records a single NO_STANDING_SURFACE failure and summons
        // nothing.
        if (candidatePositions.isEmpty()) {
            summonResult.recordFailure(SummonFailureReason.NO_STANDING_SURFACE);
            return summonResult;
        }

        // Computed once per group and shared by every mob's validation, so reachability is not
        // recomputed for each attempt.
        Set<SpawnPositionKey> reachablePositionKeys = SpawnReachability.findReachableKeys(
                serverLevel,
                altarPosition,
                candidatePositions,
                summonSettings.allowLiquid(),
                summonSettings.horizontalRange(),
                summonSettings.verticalRange()
        );
        summonAtCandidates(serverLevel, summoningPlayer, summonSettings, candidatePositions, reachablePositionKeys, summonResult);
        return summonResult;
    }

    /**
     * 按配置的召唤数量依次召唤生物，候选位置耗尽时提前结束。
     */
    private static void summonAtCandidates(ServerLevel serverLevel, Player summoningPlayer, SummonSettings summonSettings, List<SpawnCandidate> candidatePositions, Set<SpawnPositionKey> reachablePositionKeys, SummonResult summonResult) {
        // A copy, because takeRandomCandidate removes entries; each position is tried at most once
        // across all mobs of this group, and the passed list stays intact.
        List<SpawnCandidate> remainingCandidates = new ArrayList<>(candidatePositions);
        for (int summonIndex = 0; summonIndex < summonSettings.summonCount(); summonIndex++) {
            boolean hasRemainingCandidate = summonSingleMob(serverLevel, summoningPlayer, summonSettings, remainingCandidates, reachablePositionKeys, summonResult);
            // Stops once candidates run out; mobs still unsummoned at that point record no
            // additional failure.
            if (!hasRemainingCandidate) {
                return;
            }
        }
    }

    /**
     * 在可用候选位置中为本次召唤寻找一个可生成位置。
     */
    private static boolean summonSingleMob(ServerLevel serverLevel, Player summoningPlayer, SummonSettings summonSettings, List<SpawnCandidate> remainingCandidates, Set<SpawnPositionKey> reachablePositionKeys, SummonResult summonResult) {
        // At least one attempt is made even if the configured count is zero or negative. Example:
        // with 3 attempts and three rejected candidates, three failures are recorded and the
        // method returns true, so the next mob still gets its own attempts.
        int maximumPositionAttempts = Math.max(1, summonSettings.positionAttemptCount());
        for (int attemptIndex = 0; attemptIndex < maximumPositionAttempts; attemptIndex++) {
            SpawnCandidate spawnCandidate = SpawnPositionFinder.takeRandomCandidate(remainingCandidates, serverLevel.getRandom());
            if (spawnCandidate == null) {
                return false;
            }
            if (trySpawnAt(serverLevel, spawnCandidate, summoningPlayer, summonSettings, reachablePositionKeys, summonResult)) {
                return true;
            }
        }
        // Returns true after exhausting the attempts, because candidates may still remain for the
        // next mob; false only signals an empty list.
        return true;
    }

    /**
     * 尝试在指定召唤位置生成一个实体。
     */
    private static boolean trySpawnAt(ServerLevel serverLevel, SpawnCandidate spawnCandidate, Player summoningPlayer, SummonSettings summonSettings, Set<SpawnPositionKey> reachablePositionKeys, SummonResult summonResult) {
        // A new mob is created for every attempt, so a rejected mob never carries state into the
        // next try; a creation failure uses up one attempt.
        Mob summonedMob = summonSettings.entityType().create(serverLevel);
        if (summonedMob == null) {
            summonResult.recordFailure(SummonFailureReason.ENTITY_CREATE_FAILED);
            return false;
        }

        Vec3 spawnPosition = spawnCandidate.spawnPosition();
        // The position is set before validation so the validator sees the mob at the candidate.
        // The yaw is random in 0 to 360 degrees and the pitch is level.
        summonedMob.moveTo(spawnPosition.x, spawnPosition.y, spawnPosition.z, serverLevel.getRandom().nextFloat() * 360.0F, 0.0F);

        Optional<SummonFailureReason> failureReason = SpawnValidator.validate(
                serverLevel,
                spawnCandidate,
                summonedMob,
                summoningPlayer,
                summonSettings.allowLiquid(),
                reachablePositionKeys
        );
        if (failureReason.isPresent()) {
            summonResult.recordFailure(failureReason.get());
            // The rejected mob was never added to the world; it is discarded so it is not used
            // again.
            summonedMob.discard();
            return false;
        }

        // Finalization runs with the EVENT spawn type and the difficulty at the candidate's block,
        // before the mob joins the world. The isRemoved check below catches a mob removed during
        // finalization.
        EventHooks.finalizeMobSpawn(summonedMob, serverLevel, serverLevel.getCurrentDifficultyAt(spawnCandidate.blockPosition()), MobSpawnType.EVENT, null);
        if (summonedMob.isRemoved() || !serverLevel.addFreshEntity(summonedMob)) {
            summonResult.recordFailure(SummonFailureReason.ENTITY_ADD_FAILED);
            summonedMob.discard();
            return false;
        }

        // Glowing is applied only after the mob is in the world, so a failed add never gets the
        // effect.
        applyGlowingEffect(summonedMob, summonSettings.glowingDurationTicks());
        summonResult.recordSuccessfulSummon();
        return true;
    }

    /**
     * 为刚加入世界的召唤生物应用配置中的发光效果。
     */
    private static void applyGlowingEffect(Mob summonedMob, int glowingDurationTicks) {
        // Zero or a negative duration means no effect.
        if (glowingDurationTicks > 0) {
            summonedMob.addEffect(new MobEffectInstance(MobEffects.GLOWING, glowingDurationTicks));
        }
    }

    /**
     * 消耗玩家手持的召唤触发物品并添加冷却。
     */
    public static void consumeSummonCatalyst(Player player, ItemStack stack, int cooldownTicks) {
        // The item is read before shrinking, because shrinking the last item leaves an empty stack
        // whose getItem returns air, and the cooldown would then go on the wrong item.
        Item summonItem = stack.getItem();
        // Creative players keep the catalyst but still receive the cooldown.
        if (!player.isCreative()) {
            stack.shrink(1);
        }

        // A zero cooldown, including the case where no successful group had a cooldown, adds
        // nothing.
        if (cooldownTicks > 0) {
            player.getCooldowns().addCooldown(summonItem, cooldownTicks);
        }
    }
}
