// Stand-in for NeoForge's UseItemOnBlockEvent: a player's use of an item on a block, in one phase.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Built from separate fields, with no hand, clicked face or use context, all of which NeoForge's
 * event carries.
 */
public class UseItemOnBlockEvent extends Event implements ICancellableEvent {
    private final Level level;
    private final Player player;
    private final BlockPos pos;
    private final ItemStack itemStack;
    private final UsePhase usePhase;
    private ItemInteractionResult cancellationResult;

    public UseItemOnBlockEvent(Level level, Player player, BlockPos pos, ItemStack itemStack, UsePhase usePhase) {
        this.level = level;
        this.player = player;
        this.pos = pos;
        this.itemStack = itemStack;
        this.usePhase = usePhase;
    }

    public Level getLevel() {
        return level;
    }

    public Player getPlayer() {
        return player;
    }

    public BlockPos getPos() {
        return pos;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public UsePhase getUsePhase() {
        return usePhase;
    }

    public void cancelWithResult(ItemInteractionResult result) {
        cancellationResult = result;
        setCanceled(true);
    }

    public ItemInteractionResult getCancellationResult() {
        return cancellationResult;
    }

    public enum UsePhase {
        ITEM_BEFORE_BLOCK,
        BLOCK,
        ITEM_AFTER_BLOCK
    }
}
