// Stand-in for Minecraft's Player: item cooldowns, creative mode and the action bar.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final boolean creative;
    private Component actionBarMessage;

    public Player(Level level, boolean creative) {
        super(EntityType.PLAYER, level);
        this.creative = creative;
        blocksBuilding = true;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public boolean isCreative() {
        return creative;
    }

    // Only the action bar is kept; the stand-in has no chat.
    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) {
            actionBarMessage = message;
        }
    }

    public Component getActionBarMessage() {
        return actionBarMessage;
    }
}
