// Stand-in for Minecraft's Items: the vanilla items the jobs use, registered when this class loads.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /**
     * Air is a plain BlockItem here, not Minecraft's own air item class.
     */
    public static final Item AIR = register("air", new BlockItem(Blocks.AIR));
    public static final Item DEAD_TUBE_CORAL_BLOCK = registerBlockItem("dead_tube_coral_block");
    public static final Item DEAD_BRAIN_CORAL_BLOCK = registerBlockItem("dead_brain_coral_block");
    public static final Item DEAD_BUBBLE_CORAL_BLOCK = registerBlockItem("dead_bubble_coral_block");
    public static final Item DEAD_FIRE_CORAL_BLOCK = registerBlockItem("dead_fire_coral_block");
    public static final Item DEAD_HORN_CORAL_BLOCK = registerBlockItem("dead_horn_coral_block");
    public static final Item DEAD_TUBE_CORAL = registerBlockItem("dead_tube_coral");
    public static final Item DEAD_BRAIN_CORAL = registerBlockItem("dead_brain_coral");
    public static final Item DEAD_BUBBLE_CORAL = registerBlockItem("dead_bubble_coral");
    public static final Item DEAD_FIRE_CORAL = registerBlockItem("dead_fire_coral");
    public static final Item DEAD_HORN_CORAL = registerBlockItem("dead_horn_coral");

    static {
        // Blaze rods, iron ingots, sticks, stone, amethyst and living coral get a registry entry
        // but no constant here, unlike Minecraft's Items.
        register("blaze_rod", new Item());
        register("iron_ingot", new Item());
        register("stick", new Item());
        registerBlockItem("stone");
        registerBlockItem("amethyst_block");
        for (String coralType : Blocks.CORAL_TYPES) {
            registerBlockItem(coralType + "_coral_block");
            registerBlockItem(coralType + "_coral");
        }
    }

    private Items() {
    }

    private static Item registerBlockItem(String name) {
        return register(name, new BlockItem(BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(name))));
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
