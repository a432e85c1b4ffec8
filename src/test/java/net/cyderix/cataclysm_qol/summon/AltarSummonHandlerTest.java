/*
 * Drives the altar handler end to end through a use-item event on a test altar level, under the
 * default config. A blaze rod on the altar of fire summons one glowing berserker on the floor,
 * takes one rod, sets a 200-tick cooldown, and plays flame, smoke and a blaze sound. An amethyst
 * block and an iron ingot on the altar of amethyst summon a crab and a golem, with amethyst
 * effects. Items that are no catalyst of the clicked altar leave the event uncancelled.
 */
package net.cyderix.cataclysm_qol.summon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.HostRun;

class AltarSummonHandlerTest {
    @BeforeAll
    static void startHost(@TempDir Path configDirectory) {
        // One host run with default config serves both tests.
        HostRun.start(configDirectory, false, "en_us");
    }

    @Test
    void catalystOnAltarOfFireSummonsAGlowingBerserkerOnTheFloor() {
        ServerLevel serverLevel = HostRun.createAltarLevel("altar_of_fire");
        Player player = new Player(serverLevel, false);
        Item blazeRod = item("minecraft:blaze_rod");
        ItemStack blazeRods = new ItemStack(blazeRod, 16);

        UseItemOnBlockEvent event = HostRun.useItemOnAltar(serverLevel, player, blazeRods);

        // On the server, a summon cancels the event with CONSUME, which replaces the altar's own
        // behaviour.
        assertEquals(ItemInteractionResult.CONSUME, event.getCancellationResult());
        Mob berserker = (Mob) serverLevel.getAllEntities().get(0);
        assertEquals(HostRun.cataclysmMobType("ignited_berserker"), berserker.getType());
        // The mob stands on the floor surface at y 64 of the test altar level.
        assertEquals(64.0D, berserker.position().y);
        // The default glowing time is 100 ticks.
        assertEquals(100, berserker.getEffect(MobEffects.GLOWING).getDuration());
        // Exactly one rod of the 16 is used.
        assertEquals(15, blazeRods.getCount());
        // The default berserker group cooldown, 200 ticks, is set on the catalyst item itself.
        assertEquals(200, player.getCooldowns().getCooldownTicks(blazeRod));
        // Flame particles are sent before smoke.
        assertTrue(serverLevel.getSentParticles().get(0).startsWith("minecraft:flame"));
        assertTrue(serverLevel.getSentParticles().get(1).startsWith("minecraft:smoke"));
        assertTrue(serverLevel.getPlayedSounds().get(0).startsWith("minecraft:entity.blaze.shoot"));

        // An item that is no catalyst of this altar falls through to the altar's own behaviour.
        assertFalse(HostRun.useItemOnAltar(serverLevel, player, new ItemStack(item("minecraft:stick"), 1)).isCanceled());
    }

    @Test
    void catalystsOnAltarOfAmethystSummonTheirOwnMobs() {
        ServerLevel serverLevel = HostRun.createAltarLevel("altar_of_amethyst");
        Player player = new Player(serverLevel, false);

        // Each catalyst summons only its own group's mob, in use order: the amethyst block gives a
        // crab, the iron ingot a golem.
        HostRun.useItemOnAltar(serverLevel, player, new ItemStack(item("minecraft:amethyst_block"), 1));
        HostRun.useItemOnAltar(serverLevel, player, new ItemStack(item("minecraft:iron_ingot"), 1));

        assertEquals(List.of(HostRun.cataclysmMobType("amethyst_crab"), HostRun.cataclysmMobType("coral_golem")),
                serverLevel.getAllEntities().stream().map(Entity::getType).toList());
        // The amethyst effect sends amethyst block particles first, then end rod particles.
        assertTrue(serverLevel.getSentParticles().get(0).startsWith("minecraft:block minecraft:amethyst_block"));
        assertTrue(serverLevel.getSentParticles().get(1).startsWith("minecraft:end_rod"));
        assertTrue(serverLevel.getPlayedSounds().get(0).startsWith("minecraft:block.amethyst_block.place"));
        // A fire catalyst is no catalyst of the amethyst altar.
        assertFalse(HostRun.useItemOnAltar(serverLevel, player, new ItemStack(item("minecraft:blaze_rod"), 1)).isCanceled());
    }

    private static Item item(String itemIdentifier) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemIdentifier));
    }
}
