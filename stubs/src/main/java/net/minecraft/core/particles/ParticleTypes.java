// Stand-in for Minecraft's ParticleTypes: the particles the altars send.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/**
 * Four types, kept here rather than registered as Minecraft's are.
 */
public final class ParticleTypes {
    public static final SimpleParticleType FLAME = new SimpleParticleType(ResourceLocation.withDefaultNamespace("flame"));
    public static final SimpleParticleType SMOKE = new SimpleParticleType(ResourceLocation.withDefaultNamespace("smoke"));
    public static final SimpleParticleType END_ROD = new SimpleParticleType(ResourceLocation.withDefaultNamespace("end_rod"));
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>(ResourceLocation.withDefaultNamespace("block"));

    private ParticleTypes() {
    }
}
