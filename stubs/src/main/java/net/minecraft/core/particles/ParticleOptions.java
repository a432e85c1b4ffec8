// Stand-in for Minecraft's ParticleOptions: a particle to send, described by toString.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
