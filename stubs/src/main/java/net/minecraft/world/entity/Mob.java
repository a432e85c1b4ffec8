// Stand-in for Minecraft's Mob: an entity that blocks building and carries effects.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class Mob extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        blocksBuilding = true;
    }

    /**
     * Always replaces any instance of the same effect and returns true, where Minecraft may merge
     * it or refuse it.
     */
    public boolean addEffect(MobEffectInstance effectInstance) {
        activeEffects.put(effectInstance.getEffect(), effectInstance);
        return true;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }
}
