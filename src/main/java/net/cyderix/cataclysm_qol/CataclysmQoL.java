/*
 * Sets up the mod when the loader calls the constructor with the mod event bus and container. It
 * registers the common config spec, then adds the data-generation and config-load listeners to the
 * mod bus, where NeoForge delivers those lifecycle events. It adds the altar item-use handler to
 * the global game bus.
 */
package net.cyderix.cataclysm_qol;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.cyderix.cataclysm_qol.config.CataclysmQoLConfig;
import net.cyderix.cataclysm_qol.datagen.DataGenHandler;
import net.cyderix.cataclysm_qol.summon.AltarSummonHandler;

import org.slf4j.Logger;

/**
 * Common entry point. It registers the config spec, the mod-bus listeners for data generation
 * and config loading, and the game-bus listener for altar use.
 */
@Mod(CataclysmQoL.MODID)
public class CataclysmQoL {
    public static final String MODID = "cataclysm_qol";

    public static final Logger LOGGER = LogUtils.getLogger();

    public CataclysmQoL(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, CataclysmQoLConfig.SPEC);
        modEventBus.addListener(DataGenHandler::handlerGatherDataEvent);
        modEventBus.addListener(CataclysmQoLConfig::handlerModConfigEvent);
        NeoForge.EVENT_BUS.addListener(AltarSummonHandler::handlerUseItemOnBlockEvent);
    }

    /**
     * Builds an ID in this mod's namespace, so of("example") gives cataclysm_qol:example.
     */
    public static ResourceLocation of(String name) {
        return ResourceLocation.fromNamespaceAndPath(MODID, name);
    }
}
