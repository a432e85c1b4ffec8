// Stand-in for Minecraft's Holder: a registered value with its ID.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Holder<T> {
    T value();

    record Reference<T>(ResourceLocation location, T value) implements Holder<T> {
    }
}
