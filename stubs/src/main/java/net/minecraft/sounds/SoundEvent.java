// Stand-in for Minecraft's SoundEvent: a sound's ID.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
}
