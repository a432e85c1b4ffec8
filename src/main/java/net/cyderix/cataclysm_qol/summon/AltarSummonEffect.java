/*
 * Effect kinds that are passed to SummonFeedback to choose altar effects.
 */
package net.cyderix.cataclysm_qol.summon;

/**
 * 表示召唤祭坛成功召唤后播放的效果。
 */
public enum AltarSummonEffect {
    FIRE,
    AMETHYST
}
