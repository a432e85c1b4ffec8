/*
 * Holds item tag keys for dead coral blocks and dead corals in the common "c" namespace, all built
 * by one public factory that other code can also call.
 */
package net.cyderix.cataclysm_qol.tag;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ItemTagManager {
    private static final String COMMON_NAMESPACE = "c";

    public static final TagKey<Item> DEAD_CORAL_BLOCKS = create("coral_blocks/dead");
    public static final TagKey<Item> DEAD_CORALS = create("corals/dead");


    /**
     * For example, "corals/dead" becomes the tag c:corals/dead.
     */
    public static TagKey<Item> create(String name) {
        return ItemTags.create(ResourceLocation.fromNamespaceAndPath(COMMON_NAMESPACE, name));
    }

    /**
     * Private, so the class is never instantiated.
     */
    private ItemTagManager() {

    }
}
