// Stand-in for Minecraft's ItemCooldowns: with no ticking world, a cooldown never runs out.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> cooldownTicks = new HashMap<>();

    public boolean isOnCooldown(Item item) {
        return cooldownTicks.containsKey(item);
    }

    public void addCooldown(Item item, int ticks) {
        cooldownTicks.put(item, ticks);
    }

    public int getCooldownTicks(Item item) {
        return cooldownTicks.getOrDefault(item, 0);
    }
}
