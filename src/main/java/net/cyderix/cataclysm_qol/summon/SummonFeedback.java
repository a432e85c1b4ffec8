/*
 * Builds player feedback for altar summons: an action-bar line that summarizes the failure counts
 * of a SummonResult, and particles and sounds at the altar chosen by the effect type. The summary
 * walks the enum's declared order rather than the map, so reasons always appear in the same order
 * and zero counts are skipped. Particles are spawned through the server level one block above the
 * altar's centre.
 */
package net.cyderix.cataclysm_qol.summon;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * 召唤失败摘要和召唤效果反馈。
 */
public final class SummonFeedback {
    public static final String SUMMON_FAILED_MESSAGE = "message.cataclysm_qol.altar_summon.failed";
    /**
     * The separator is a literal, untranslated character placed between reason entries.
     */
    private static final String FAILURE_REASON_SEPARATOR = "、";

    private SummonFeedback() {
    }

    /**
     * 在动作栏显示一条失败摘要消息。
     *
     * @param player 接收提示的玩家
     * @param summonResult 本次召唤结果
     */
    public static void displayFailureSummary(Player player, SummonResult summonResult) {
        MutableComponent message = Component.translatable(SUMMON_FAILED_MESSAGE);
        Map<SummonFailureReason, Integer> failureCounts = summonResult.failureCounts();

        boolean firstFailureReason = true;
        // Iterating values() instead of the map keeps the output order fixed. Reasons missing from
        // the map read as 0 and are skipped.
        for (SummonFailureReason failureReason : SummonFailureReason.values()) {
            int failureCount = failureCounts.getOrDefault(failureReason, 0);
            if (failureCount <= 0) {
                continue;
            }
            // The separator goes only between entries. With BLOCK_COLLISION 2 and NO_BLOCK_PATH 1,
            // the message is the header, the block-collision text with 2, the separator, then the
            // path text with 1. With no counts, only the header is shown.
            if (!firstFailureReason) {
                message.append(Component.literal(FAILURE_REASON_SEPARATOR));
            }
            // The count is passed as a translation argument, so the language entry decides where
            // it appears.
            message.append(Component.translatable(failureReason.translationKey(), failureCount));
            firstFailureReason = false;
        }

        // The true flag sends the message to the action bar instead of chat.
        player.displayClientMessage(message, true);
    }

    /**
     * 在祭坛处播放召唤效果。
     *
     * @param serverLevel 目标世界
     * @param altarPosition 祭坛方块位置
     * @param summonEffect 召唤效果类型
     */
    public static void playSummonEffects(ServerLevel serverLevel, BlockPos altarPosition, AltarSummonEffect summonEffect) {
        switch (summonEffect) {
            case FIRE -> playFireSummonEffects(serverLevel, altarPosition);
            case AMETHYST -> playAmethystSummonEffects(serverLevel, altarPosition);
            // Any effect value other than FIRE and AMETHYST plays nothing.
            default -> {
            }
        }
    }

    private static void playFireSummonEffects(ServerLevel serverLevel, BlockPos altarPosition) {
        Vec3 effectPosition = altarPosition.getCenter().add(0.0D, 1.0D, 0.0D);
        // Arguments after the position are particle count, spread on x, y and z, and speed.
        serverLevel.sendParticles(ParticleTypes.FLAME, effectPosition.x, effectPosition.y, effectPosition.z, 24, 0.6D, 0.5D, 0.6D, 0.08D);
        serverLevel.sendParticles(ParticleTypes.SMOKE, effectPosition.x, effectPosition.y, effectPosition.z, 12, 0.5D, 0.4D, 0.5D, 0.04D);
        // A null player makes the level send the sound to every nearby player, including the
        // summoner.
        serverLevel.playSound(null, altarPosition, SoundEvents.BLAZE_SHOOT, SoundSource.BLOCKS, 1.0F, 0.8F);
    }

    private static void playAmethystSummonEffects(ServerLevel serverLevel, BlockPos altarPosition) {
        Vec3 altarCenter = altarPosition.getCenter();
        Vec3 effectPosition = altarCenter.add(0.0D, 1.0D, 0.0D);
        // Block particles take their texture from the given block state, here the amethyst block.
        BlockParticleOption amethystParticle = new BlockParticleOption(ParticleTypes.BLOCK, Blocks.AMETHYST_BLOCK.defaultBlockState());

        serverLevel.sendParticles(amethystParticle, effectPosition.x, effectPosition.y, effectPosition.z, 24, 0.7D, 0.5D, 0.7D, 0.08D);
        serverLevel.sendParticles(ParticleTypes.END_ROD, effectPosition.x, effectPosition.y, effectPosition.z, 12, 0.5D, 0.5D, 0.5D, 0.04D);
        // The sound plays at the altar's centre, not at the raised particle position.
        serverLevel.playSound(null, altarCenter.x, altarCenter.y, altarCenter.z, SoundEvents.AMETHYST_BLOCK_PLACE, SoundSource.BLOCKS);
    }
}
