package net.cyderix.cataclysm_qol.summon;

import net.minecraft.world.item.crafting.Ingredient;

/**
 * 描述一次祭坛交互可能触发的召唤配置。
 */
public record AltarSummonGroup(Ingredient catalyst, int cooldownTicks, SummonSettings summonSettings) {
}
