// Stand-in for Minecraft's Level: blocks, entities, world border, loaded chunks and a seeded random; one that is no ServerLevel is the client's.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level implements BlockGetter {
    private final Map<BlockPos, BlockState> blockStates = new HashMap<>();
    private final Set<List<Integer>> unloadedChunks = new HashSet<>();
    private final List<Entity> entities = new ArrayList<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final RandomSource random;

    public Level(long seed) {
        this.random = new RandomSource(seed);
    }

    @Override
    public BlockState getBlockState(BlockPos position) {
        // A position that was never set reads as air here at any height, where Minecraft reads the
        // chunk and gives void air outside the build limits.
        return blockStates.getOrDefault(position, Blocks.AIR.defaultBlockState());
    }

    /**
     * Only stores the state; Minecraft's version also updates neighbours and notifies clients.
     */
    public void setBlockAndUpdate(BlockPos position, BlockState blockState) {
        blockStates.put(position, blockState);
    }

    // Every chunk is loaded until it is unloaded here.
    public void unloadChunk(int chunkX, int chunkZ) {
        unloadedChunks.add(List.of(chunkX, chunkZ));
    }

    public boolean hasChunkAt(BlockPos position) {
        return !unloadedChunks.contains(List.of(position.getX() >> 4, position.getZ() >> 4));
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean noBlockCollision(Entity entity, AABB box) {
        return blockPositionsIn(box).noneMatch(position -> {
            VoxelShape collisionShape = getBlockState(position).getCollisionShape(this, position, CollisionContext.of(entity));
            // Tests only the bounding box of each block's shape, where Minecraft tests the shape
            // itself.
            return !collisionShape.isEmpty() && collisionShape.bounds().move(position).intersects(box);
        });
    }

    public boolean containsAnyLiquid(AABB box) {
        return blockPositionsIn(box).anyMatch(position -> !getBlockState(position).getFluidState().isEmpty());
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return getAllEntities().stream()
                .filter(entity -> entity != except && entity.getBoundingBox().intersects(box) && predicate.test(entity))
                .toList();
    }

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) {
            return false;
        }
        return entities.add(entity);
    }

    public List<Entity> getAllEntities() {
        entities.removeIf(Entity::isRemoved);
        return List.copyOf(entities);
    }

    // The blocks whose cells overlap the box.
    private static Stream<BlockPos> blockPositionsIn(AABB box) {
        return IntStream.rangeClosed((int) Math.floor(box.minX), (int) Math.ceil(box.maxX) - 1).boxed()
                .flatMap(x -> IntStream.rangeClosed((int) Math.floor(box.minY), (int) Math.ceil(box.maxY) - 1).boxed()
                        .flatMap(y -> IntStream.rangeClosed((int) Math.floor(box.minZ), (int) Math.ceil(box.maxZ) - 1)
                                .mapToObj(z -> new BlockPos(x, y, z))));
    }
}
