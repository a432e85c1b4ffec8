/*
 * Hooks this mod's data providers into a GatherDataEvent: two language providers and one item tag
 * provider, all writing through the generator's one pack output.
 */
package net.cyderix.cataclysm_qol.datagen;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Adds this mod's data providers: the language files on the client, the item tags on the server.
 */
public final class DataGenHandler {
    private DataGenHandler() {
    }

    /**
     * Each provider is added with a flag from the event. A client-only run writes only the two
     * language files, and a server-only run writes only the tags.
     */
    public static void handlerGatherDataEvent(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput packOutput = generator.getPackOutput();

        generator.addProvider(event.includeClient(), new CataclysmQoLLanguageProvider(packOutput, CataclysmQoLLanguageProvider.EN_US));
        generator.addProvider(event.includeClient(), new CataclysmQoLLanguageProvider(packOutput, CataclysmQoLLanguageProvider.ZH_CN));
        // Only the tag provider needs the event's registry lookup and existing-file helper.
        generator.addProvider(event.includeServer(), new CataclysmQoLItemTagsProvider(packOutput, event.getLookupProvider(), event.getExistingFileHelper()));
    }
}
