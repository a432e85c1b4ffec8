// Stand-in for Minecraft's HolderSet: the entries a tag is bound to.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface HolderSet {
    record Named<T>(TagKey<T> key, List<Holder<T>> contents) {
        public int size() {
            return contents.size();
        }

        public Stream<T> values() {
            return contents.stream().map(Holder::value);
        }
    }
}
