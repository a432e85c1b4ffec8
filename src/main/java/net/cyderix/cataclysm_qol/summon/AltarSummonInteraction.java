/*
 * Handles a player using an item on an altar. It first keeps only the altar's summon groups whose
 * catalyst matches the held stack, then checks the item cooldown. On the server it runs every
 * matched group through AltarSummonService and merges their results. It then either shows a
 * failure summary or consumes one catalyst, applies the combined cooldown and plays effects. An
 * empty Optional means the item matched no group.
 */
package net.cyderix.cataclysm_qol.summon;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/**
 * 处理使用祭坛交互召唤目标生物的逻辑。
 */
public final class AltarSummonInteraction {
    /**
     * 私有构造方法，工具类禁止实例化。
     */
    private AltarSummonInteraction() {
    }

    /**
     * 处理祭坛召唤交互。
     *
     * @param stack          玩家使用的手持物品栈
     * @param level          当前交互所在的世界
     * @param altarPosition  被交互祭坛方块的世界坐标
     * @param player         发起交互的玩家
     * @param summonGroups   此次祭坛可尝试召唤的配置列表
     * @param summonEffect   召唤成功后播放的效果
     * @return 当前手持物品匹配到召唤配置时返回一次性交互结果；未匹配时返回 {@link Optional#empty()}
     */
    public static Optional<ItemInteractionResult> handle(ItemStack stack, Level level, BlockPos altarPosition, Player player, List<AltarSummonGroup> summonGroups, AltarSummonEffect summonEffect) {
        // 收集当前手持物品匹配到的所有召唤配置
        List<AltarSummonGroup> matchedGroups = matchGroups(stack, summonGroups);
        // With no match, the cooldown check and all summoning are skipped, leaving the interaction
        // to the caller.
        if (matchedGroups.isEmpty()) {
            return Optional.empty();
        }

        // 仅对已匹配召唤配置的物品检查冷却，避免误判无关物品。
        if (player.getCooldowns().isOnCooldown(stack.getItem())) {
            // While on cooldown, the interaction counts as handled, but nothing is summoned and no
            // message is shown.
            return Optional.of(ItemInteractionResult.CONSUME);
        }

        // Summoning only runs on a server level; on the client the method reports SUCCESS without
        // touching the world.
        if (level instanceof ServerLevel serverLevel) {
            // 执行全部匹配的召唤配置并合并结果。
            SummonResult summonResult = new SummonResult();
            // A long keeps the sum of several int cooldowns from overflowing before the later
            // clamp; two groups of Integer.MAX_VALUE ticks add up to about 4.29 billion, which is
            // then clamped to Integer.MAX_VALUE.
            long totalCooldownTicks = 0L;
            for (AltarSummonGroup summonGroup : matchedGroups) {
                SummonResult groupResult = AltarSummonService.summon(serverLevel, altarPosition, player, summonGroup.summonSettings());
                summonResult.merge(groupResult);
                // Only groups that produced at least one mob add their cooldown. A group that
                // failed entirely adds zero, even when another group succeeded.
                if (groupResult.hasSuccessfulSummon()) {
                    totalCooldownTicks += summonGroup.cooldownTicks();
                }
            }
            // The failure summary appears only when every matched group failed; when any group
            // succeeds, the other groups' failures are not shown.
            if (!summonResult.hasSuccessfulSummon()) {
                SummonFeedback.displayFailureSummary(player, summonResult);
                return Optional.of(ItemInteractionResult.CONSUME);
            }

            // 成功后只消耗一个触发物品，冷却为所有成功召唤组的冷却之和。
            AltarSummonService.consumeSummonCatalyst(player, stack, (int) Math.min(totalCooldownTicks, Integer.MAX_VALUE));
            SummonFeedback.playSummonEffects(serverLevel, altarPosition, summonEffect);
            return Optional.of(ItemInteractionResult.CONSUME);
        }

        // The client gets SUCCESS because the summon outcome is only known on the server.
        return Optional.of(ItemInteractionResult.SUCCESS);
    }

    /**
     * 查找当前手持物品匹配到的所有召唤配置。
     *
     * @param stack        玩家使用的手持物品栈
     * @param summonGroups 多个召唤配置
     * @return 匹配成功的所有召唤配置列表
     */
    private static List<AltarSummonGroup> matchGroups(ItemStack stack, List<AltarSummonGroup> summonGroups) {
        List<AltarSummonGroup> matchedGroups = new ArrayList<>();
        for (AltarSummonGroup summonGroup : summonGroups) {
            Ingredient catalyst = summonGroup.catalyst();
            // Catalysts with no items are skipped, so an empty configured list never matches. One
            // stack can match several groups, and each of them is summoned.
            if (!catalyst.hasNoItems() && catalyst.test(stack)) {
                matchedGroups.add(summonGroup);
            }
        }
        return matchedGroups;
    }
}
