// Stand-in for Minecraft's ResourceKey: the ID of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
