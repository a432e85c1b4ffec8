/*
 * Tests AltarSummonInteraction.handle and its feedback, using hand-built summon groups that all
 * take a blaze rod and summon an ignited berserker. It covers the failure summary text, and a
 * failed summon that keeps the item and adds no cooldown. It covers cooldowns of several summoning
 * groups adding up and stopping at Integer.MAX_VALUE, and creative players keeping the item while
 * still getting the cooldown. It also covers an item already on cooldown being consumed without
 * summoning, and the client side returning SUCCESS without touching the stack.
 */
package net.cyderix.cataclysm_qol.summon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.HostRun;

class AltarSummonInteractionTest {
    /**
     * Set in startHost after the host run starts; every group built in this class takes it as the
     * catalyst.
     */
    private static Item catalyst;

    @BeforeAll
    static void startHost(@TempDir Path configDirectory) {
        HostRun.start(configDirectory, false, "en_us");
        catalyst = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("blaze_rod"));
    }

    @Test
    void failureSummaryListsReasonsInDeclaredOrderWithCounts() {
        // A bare level is enough, since only the player's action bar message is read.
        Player player = new Player(new ServerLevel(0L), false);
        SummonResult summonResult = new SummonResult();
        // One NO_BLOCK_PATH is recorded before two BLOCK_COLLISION. The summary still lists
        // BLOCK_COLLISION first, because reasons follow their declaration order in
        // SummonFailureReason rather than record order or count.
        summonResult.recordFailure(SummonFailureReason.NO_BLOCK_PATH);
        summonResult.recordFailure(SummonFailureReason.BLOCK_COLLISION);
        summonResult.recordFailure(SummonFailureReason.BLOCK_COLLISION);

        SummonFeedback.displayFailureSummary(player, summonResult);

        // Reasons are joined by the ideographic comma "、", each followed by its count in
        // parentheses.
        assertEquals("Summoning failed: blocked by blocks (2)、no block path from the altar (1)", player.getActionBarMessage().getString());
    }

    @Test
    void failedSummonKeepsTheItemAndAddsNoCooldown() {
        ServerLevel serverLevel = HostRun.createAltarLevel("altar_of_fire");
        // A block on the altar leaves no spot within a range of 0.
        serverLevel.setBlockAndUpdate(HostRun.ALTAR_POSITION.above(), Blocks.STONE.defaultBlockState());
        Player player = new Player(serverLevel, false);
        ItemStack stack = new ItemStack(catalyst, 16);

        // The result is still CONSUME though nothing spawned, so the altar's own behaviour does
        // not run.
        assertEquals(Optional.of(ItemInteractionResult.CONSUME), handle(serverLevel, player, stack, group(100, 0)));

        assertEquals(16, stack.getCount());
        assertFalse(player.getCooldowns().isOnCooldown(catalyst));
        // The single searched column had its standing spot blocked, giving one "no standing
        // surface" failure.
        assertEquals("Summoning failed: no standing surface (1)", player.getActionBarMessage().getString());
    }

    @Test
    void cooldownsOfSummoningGroupsAddUpAndStopAtTheLargestInt() {
        // Cooldowns of the two groups add up: 100 + 200 = 300 ticks.
        Player player = summonWithTwoGroups(false, 100, 200);
        assertEquals(300, player.getCooldowns().getCooldownTicks(catalyst));

        // Integer.MAX_VALUE + 5 would overflow to a negative number; the total stops at
        // Integer.MAX_VALUE instead.
        player = summonWithTwoGroups(false, Integer.MAX_VALUE, 5);
        assertEquals(Integer.MAX_VALUE, player.getCooldowns().getCooldownTicks(catalyst));
    }

    @Test
    void creativePlayerKeepsTheItemButGetsTheCooldown() {
        // In creative the stack stays at 16 (checked in the helper), but the full 300-tick
        // cooldown still applies.
        Player player = summonWithTwoGroups(true, 100, 200);
        assertEquals(300, player.getCooldowns().getCooldownTicks(catalyst));
    }

    @Test
    void itemOnCooldownIsConsumedWithoutSummoning() {
        ServerLevel serverLevel = HostRun.createAltarLevel("altar_of_fire");
        Player player = new Player(serverLevel, false);
        // The blaze rod is already cooling down before the use.
        player.getCooldowns().addCooldown(catalyst, 50);
        ItemStack stack = new ItemStack(catalyst, 16);

        // The use is consumed so the altar does nothing, yet no rod is taken and no entity spawns.
        assertEquals(Optional.of(ItemInteractionResult.CONSUME), handle(serverLevel, player, stack, group(100, 8)));

        assertEquals(16, stack.getCount());
        assertTrue(serverLevel.getAllEntities().isEmpty());
    }

    @Test
    void clientSideSucceedsWithoutTouchingTheStack() {
        // A plain Level, not a ServerLevel, stands in as the client-side level.
        Level clientLevel = new Level(0L);
        Player player = new Player(clientLevel, false);
        ItemStack stack = new ItemStack(catalyst, 16);

        // On the client the result is SUCCESS, and neither a rod nor a cooldown is taken.
        assertEquals(Optional.of(ItemInteractionResult.SUCCESS), handle(clientLevel, player, stack, group(100, 8)));

        assertEquals(16, stack.getCount());
        assertFalse(player.getCooldowns().isOnCooldown(catalyst));
    }

    // Both groups take the same catalyst and both summon, so one stack pays once for both.
    private static Player summonWithTwoGroups(boolean creative, int firstCooldownTicks, int secondCooldownTicks) {
        ServerLevel serverLevel = HostRun.createAltarLevel("altar_of_fire");
        Player player = new Player(serverLevel, creative);
        ItemStack stack = new ItemStack(catalyst, 16);

        // Both groups use range 8 on an open altar level, so each finds a spot and summons.
        handle(serverLevel, player, stack, group(firstCooldownTicks, 8), group(secondCooldownTicks, 8));

        assertEquals(2, serverLevel.getAllEntities().size());
        // A survival player pays one rod for both groups; a creative player pays none.
        assertEquals(creative ? 16 : 15, stack.getCount());
        return player;
    }

    private static Optional<ItemInteractionResult> handle(Level level, Player player, ItemStack stack, AltarSummonGroup... summonGroups) {
        return AltarSummonInteraction.handle(stack, level, HostRun.ALTAR_POSITION, player, List.of(summonGroups), AltarSummonEffect.FIRE);
    }

    /**
     * Every group uses the blaze rod and a berserker with count 1; only the cooldown and the two
     * range arguments vary.
     */
    private static AltarSummonGroup group(int cooldownTicks, int range) {
        return new AltarSummonGroup(Ingredient.of(catalyst), cooldownTicks,
                new SummonSettings(HostRun.cataclysmMobType("ignited_berserker"), 1, range, range, false, 8, 100));
    }
}
