/*
 * Checks the spawn position rules one piece at a time. SpawnPositionFinder lists floor spots where
 * a mob fits, within a circle around a center and within a vertical range. SpawnReachability keeps
 * only the candidates reachable from the altar. SpawnValidator reports the first check a candidate
 * fails: chunk loading, world border, block, liquid and entity collision, and reachability.
 */
package net.cyderix.cataclysm_qol.summon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import host.HostRun;

class SpawnRulesTest {
    /**
     * One block above the altar position; with a vertical range of 0, only this height is
     * searched.
     */
    private static final BlockPos SEARCH_CENTER = HostRun.ALTAR_POSITION.above();

    @Test
    void searchKeepsStandableRoomyFloorsInsideTheCircleAndHeightRange() {
        ServerLevel serverLevel = new ServerLevel(0L);
        // An 11 by 11 stone floor at y 63 covers the whole radius-3 circle, so every column inside
        // it has ground.
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                serverLevel.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
            }
        }
        // Column (1, 0) has its floor one block lower, column (-1, 0) a block where the mob would stand.
        serverLevel.setBlockAndUpdate(new BlockPos(1, 63, 0), Blocks.AIR.defaultBlockState());
        serverLevel.setBlockAndUpdate(new BlockPos(1, 62, 0), Blocks.STONE.defaultBlockState());
        serverLevel.setBlockAndUpdate(new BlockPos(-1, 65, 0), Blocks.STONE.defaultBlockState());

        // Searches radius 3 at vertical range 0.
        List<SpawnCandidate> flatCandidates = findCandidates(serverLevel, 0);
        // 29 columns lie within a radius of 3; two of them offer no spot.
        assertEquals(27, flatCandidates.size());
        // Column (2, 2): 4 + 4 = 8 ≤ 9, so it is inside, and its spawn point is centred at x.5,
        // z.5.
        assertTrue(hasCandidateAt(flatCandidates, 2.5D, 64.0D, 2.5D));
        // Column (3, 1): 9 + 1 = 10 > 9, so it lies outside the circle even though it has stone
        // floor.
        assertFalse(hasCandidateAt(flatCandidates, 3.5D, 64.0D, 1.5D));
        // The lowered floor at (1, 0) would put the mob at y 63, out of a vertical range of 0.
        assertFalse(hasCandidateAt(flatCandidates, 1.5D, 63.0D, 0.5D));
        // Stone at y 65 above column (-1, 0) leaves the mob no room to stand.
        assertFalse(hasCandidateAt(flatCandidates, -0.5D, 64.0D, 0.5D));

        // A vertical range of 1 reaches the lowered floor at y 63.
        assertTrue(hasCandidateAt(findCandidates(serverLevel, 1), 1.5D, 63.0D, 0.5D));
    }

    @Test
    void enclosedSpotIsNotReachable() {
        ServerLevel serverLevel = HostRun.createAltarLevel("altar_of_fire");
        // Walls at y 64 to 66 on all four sides of column (5, 0), plus a roof at y 67, seal that
        // spot off.
        for (int y = 64; y <= 66; y++) {
            serverLevel.setBlockAndUpdate(new BlockPos(4, y, 0), Blocks.STONE.defaultBlockState());
            serverLevel.setBlockAndUpdate(new BlockPos(6, y, 0), Blocks.STONE.defaultBlockState());
            serverLevel.setBlockAndUpdate(new BlockPos(5, y, -1), Blocks.STONE.defaultBlockState());
            serverLevel.setBlockAndUpdate(new BlockPos(5, y, 1), Blocks.STONE.defaultBlockState());
        }
        serverLevel.setBlockAndUpdate(new BlockPos(5, 67, 0), Blocks.STONE.defaultBlockState());
        SpawnCandidate enclosedCandidate = floorCandidate(5, 0);
        SpawnCandidate openCandidate = floorCandidate(-5, 0);

        Set<SpawnCandidate.SpawnPositionKey> reachableKeys = SpawnReachability.findReachableKeys(
                serverLevel, HostRun.ALTAR_POSITION, List.of(enclosedCandidate, openCandidate), false, 8, 4);

        // Only the open candidate at (-5, 0) is reachable; the sealed one is dropped.
        assertEquals(Set.of(openCandidate.key()), reachableKeys);
    }

    @Test
    void validatorGivesTheFirstFailingCheck() {
        // With no change, the spot passes every check.
        assertEquals(Optional.empty(), validateAfter(serverLevel -> {
        }, false, true));
        // Unloads chunk (0, 0), which holds block (3, 0) because a chunk spans 16 blocks.
        assertEquals(Optional.of(SummonFailureReason.CHUNK_NOT_LOADED), validateAfter(serverLevel -> serverLevel.unloadChunk(0, 0), false, true));
        // Shrinks the world border until the spot lies outside it.
        assertEquals(Optional.of(SummonFailureReason.OUTSIDE_WORLD_BORDER), validateAfter(serverLevel -> serverLevel.getWorldBorder().setSize(4.0D), false, true));
        // Stone at y 65 fills the mob's head space at the spot.
        assertEquals(Optional.of(SummonFailureReason.BLOCK_COLLISION),
                validateAfter(serverLevel -> serverLevel.setBlockAndUpdate(new BlockPos(3, 65, 0), Blocks.STONE.defaultBlockState()), false, true));

        Consumer<ServerLevel> flood = serverLevel -> serverLevel.setBlockAndUpdate(new BlockPos(3, 64, 0), Blocks.WATER.defaultBlockState());
        // Water in the spot's feet block fails as a liquid collision only when liquid is not
        // allowed; with allowLiquid the same spot passes.
        assertEquals(Optional.of(SummonFailureReason.LIQUID_COLLISION), validateAfter(flood, false, true));
        assertEquals(Optional.empty(), validateAfter(flood, true, true));

        // A second berserker stands on the exact spot.
        assertEquals(Optional.of(SummonFailureReason.ENTITY_COLLISION), validateAfter(serverLevel -> {
            Mob standingMob = HostRun.cataclysmMobType("ignited_berserker").create(serverLevel);
            standingMob.moveTo(3.5D, 64.0D, 0.5D, 0.0F, 0.0F);
            serverLevel.addFreshEntity(standingMob);
        }, false, true));
        // Everything else passes, but an empty reachable set makes the spot fail as having no
        // block path.
        assertEquals(Optional.of(SummonFailureReason.NO_BLOCK_PATH), validateAfter(serverLevel -> {
        }, false, false));
    }

    // Validates a berserker on the floor at (3, 0) of an altar level; the summoning player stands on the same spot.
    private static Optional<SummonFailureReason> validateAfter(Consumer<ServerLevel> change, boolean allowLiquid, boolean reachable) {
        ServerLevel serverLevel = HostRun.createAltarLevel("altar_of_fire");
        change.accept(serverLevel);
        SpawnCandidate spawnCandidate = floorCandidate(3, 0);
        Mob summonedMob = HostRun.cataclysmMobType("ignited_berserker").create(serverLevel);
        summonedMob.moveTo(3.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        Player player = new Player(serverLevel, false);
        // The player stands on the candidate spot, yet the unchanged level passes, so the
        // summoning player does not count as a colliding entity.
        player.moveTo(3.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        serverLevel.addFreshEntity(player);
        // The reachable set holds the candidate's key only when reachable is true, so the last
        // check can be switched on its own.
        return SpawnValidator.validate(serverLevel, spawnCandidate, summonedMob, player, allowLiquid,
                reachable ? Set.of(spawnCandidate.key()) : Set.of());
    }

    private static SpawnCandidate floorCandidate(int x, int z) {
        // Block position and spawn position both sit at y 64, with the spawn point centred in the
        // column.
        return new SpawnCandidate(new BlockPos(x, 64, z), 64.0D, new Vec3(x + 0.5D, 64.0D, z + 0.5D));
    }

    private static List<SpawnCandidate> findCandidates(ServerLevel serverLevel, int verticalRange) {
        // The berserker is created but never added to the level; it serves only as the shape to
        // test fit with.
        Mob collisionProbe = HostRun.cataclysmMobType("ignited_berserker").create(serverLevel);
        return SpawnPositionFinder.findStandableCandidates(serverLevel, SEARCH_CENTER, collisionProbe, 3, verticalRange);
    }

    private static boolean hasCandidateAt(List<SpawnCandidate> candidates, double x, double y, double z) {
        // Exact double comparison holds because candidate coordinates are whole block values plus
        // 0.5, which doubles represent exactly.
        return candidates.stream().anyMatch(candidate -> candidate.spawnPosition().x == x
                && candidate.spawnPosition().y == y && candidate.spawnPosition().z == z);
    }
}
