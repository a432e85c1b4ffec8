// Stand-in for NeoForge's GatherDataEvent: hands the mod the generator and the sides to generate for.
package net.neoforged.neoforge.data.event;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class GatherDataEvent extends Event {
    private final DataGenerator generator;
    private final boolean includeClient;
    private final boolean includeServer;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    /**
     * Each event makes its own helper here, rather than taking the one set up for the data run as
     * NeoForge does.
     */
    private final ExistingFileHelper existingFileHelper = new ExistingFileHelper();

    public GatherDataEvent(DataGenerator generator, boolean includeClient, boolean includeServer, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.generator = generator;
        this.includeClient = includeClient;
        this.includeServer = includeServer;
        this.lookupProvider = lookupProvider;
    }

    public DataGenerator getGenerator() {
        return generator;
    }

    public boolean includeClient() {
        return includeClient;
    }

    public boolean includeServer() {
        return includeServer;
    }

    public CompletableFuture<HolderLookup.Provider> getLookupProvider() {
        return lookupProvider;
    }

    public ExistingFileHelper getExistingFileHelper() {
        return existingFileHelper;
    }
}
