/*
 * Turns a block-phase item use on either cataclysm altar into a summon attempt. It looks up the
 * clicked block's registry id, then picks that altar's summon groups from the config and its
 * visual effect. It passes these, with the stack, level, position and player, to
 * AltarSummonInteraction.handle. A present result cancels the event with that result. Any other
 * block, any other phase, or a missing player returns without touching the event.
 */
package net.cyderix.cataclysm_qol.summon;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.cyderix.cataclysm_qol.config.CataclysmQoLConfig;

/**
 * Hands a player's use of an item on one of the cataclysm altars to AltarSummonInteraction.
 */
public final class AltarSummonHandler {
    private static final String CATACLYSM_NAMESPACE = "cataclysm";
    private static final ResourceLocation ALTAR_OF_FIRE = ResourceLocation.fromNamespaceAndPath(CATACLYSM_NAMESPACE, "altar_of_fire");
    private static final ResourceLocation ALTAR_OF_AMETHYST = ResourceLocation.fromNamespaceAndPath(CATACLYSM_NAMESPACE, "altar_of_amethyst");

    private AltarSummonHandler() {
    }

    public static void handlerUseItemOnBlockEvent(UseItemOnBlockEvent event) {
        Player player = event.getPlayer();
        // Only the block phase is taken, so the altar's own behaviour is what a result replaces.
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.BLOCK || player == null) {
            return;
        }

        // Matching is by registry id rather than by block class, so the two altars are recognised
        // through their cataclysm ids alone.
        ResourceLocation blockIdentifier = BuiltInRegistries.BLOCK.getKey(event.getLevel().getBlockState(event.getPos()).getBlock());
        List<AltarSummonGroup> summonGroups;
        AltarSummonEffect summonEffect;
        // The groups are rebuilt from the config on every use, so a config reload applies on the
        // next click. The fire altar offers berserker then revenant; the amethyst altar offers
        // crab, golem and coralssus.
        if (ALTAR_OF_FIRE.equals(blockIdentifier)) {
            summonGroups = List.of(
                    CataclysmQoLConfig.ignitedBerserkerGroup(mobType("ignited_berserker")),
                    CataclysmQoLConfig.ignitedRevenantGroup(mobType("ignited_revenant"))
            );
            summonEffect = AltarSummonEffect.FIRE;
        } else if (ALTAR_OF_AMETHYST.equals(blockIdentifier)) {
            summonGroups = List.of(
                    CataclysmQoLConfig.amethystCrabGroup(mobType("amethyst_crab")),
                    CataclysmQoLConfig.coralGolemGroup(mobType("coral_golem")),
                    CataclysmQoLConfig.coralssusGroup(mobType("coralssus"))
            );
            summonEffect = AltarSummonEffect.AMETHYST;
        } else {
            return;
        }

        // An empty result leaves the event alone, so the altar's own behaviour still runs.
        AltarSummonInteraction.handle(event.getItemStack(), event.getLevel(), event.getPos(), player, summonGroups, summonEffect)
                .ifPresent(event::cancelWithResult);
    }

    /**
     * The registry hands back an untyped entity type. Generic types are erased, so this cast
     * narrows it to a Mob type without any runtime check.
     */
    @SuppressWarnings("unchecked")
    private static EntityType<? extends Mob> mobType(String mobName) {
        return (EntityType<? extends Mob>) BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath(CATACLYSM_NAMESPACE, mobName));
    }
}
