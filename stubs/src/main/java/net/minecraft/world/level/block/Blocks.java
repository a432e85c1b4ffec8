// Stand-in for Minecraft's Blocks: the vanilla blocks the jobs use, registered when this class loads.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Blocks {
    public static final List<String> CORAL_TYPES = List.of("tube", "brain", "bubble", "fire", "horn");

    public static final Block AIR = register("air", Shapes.empty(), FluidState.EMPTY);
    public static final Block STONE = register("stone", Shapes.block(), FluidState.EMPTY);
    public static final Block WATER = register("water", Shapes.empty(), FluidState.WATER);
    public static final Block AMETHYST_BLOCK = register("amethyst_block", Shapes.block(), FluidState.EMPTY);

    static {
        // Coral gets registry entries but no constants, unlike Minecraft's Blocks.
        for (String coralType : CORAL_TYPES) {
            register(coralType + "_coral_block", Shapes.block(), FluidState.EMPTY);
            register("dead_" + coralType + "_coral_block", Shapes.block(), FluidState.EMPTY);
            // Coral plants hold no water here, whereas in Minecraft their default state is
            // waterlogged and reports water.
            register(coralType + "_coral", Shapes.empty(), FluidState.EMPTY);
            register("dead_" + coralType + "_coral", Shapes.empty(), FluidState.EMPTY);
        }
    }

    private Blocks() {
    }

    private static Block register(String name, VoxelShape collisionShape, FluidState fluidState) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), new Block(collisionShape, fluidState));
    }
}
