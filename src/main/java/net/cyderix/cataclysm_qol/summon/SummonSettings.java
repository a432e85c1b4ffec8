package net.cyderix.cataclysm_qol.summon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/**
 * 一次祭坛召唤流程需要的完整配置。
 *
 * @param entityType 要创建的实体类型
 * @param summonCount 希望召唤的实体数量
 * @param horizontalRange 水平搜索范围，单位为方块
 * @param verticalRange 垂直搜索范围，单位为方块
 * @param allowLiquid 是否允许方块路径经过或实体占用液体
 * @param positionAttemptCount 站立位置的尝试次数
 * @param glowingDurationTicks 召唤实体的发光时长，单位为刻
 */
public record SummonSettings(
        EntityType<? extends Mob> entityType,
        int summonCount,
        int horizontalRange,
        int verticalRange,
        boolean allowLiquid,
        int positionAttemptCount,
        int glowingDurationTicks
) {
}
