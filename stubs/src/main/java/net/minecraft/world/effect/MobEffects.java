// Stand-in for Minecraft's MobEffects: the glowing effect.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares only glowing out of Minecraft's effects.
 */
public final class MobEffects {
    public static final Holder<MobEffect> GLOWING = new Holder.Reference<>(ResourceLocation.withDefaultNamespace("glowing"), new MobEffect());

    private MobEffects() {
    }
}
