// Stand-in for Minecraft's SoundEvents: the sounds the altars play.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent BLAZE_SHOOT = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.blaze.shoot"));
    public static final SoundEvent AMETHYST_BLOCK_PLACE = new SoundEvent(ResourceLocation.withDefaultNamespace("block.amethyst_block.place"));

    private SoundEvents() {
    }
}
