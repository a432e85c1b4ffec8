/*
 * Client-only entry point that plugs the loader's generic configuration screen into this mod, so
 * the common config can be edited in game.
 */
package net.cyderix.cataclysm_qol;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = CataclysmQoL.MODID, dist = Dist.CLIENT)
public class CataclysmQoLClient {

    public CataclysmQoLClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
