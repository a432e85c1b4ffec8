/*
 * Declares the contents of two item tags for data generation: one with the five dead coral blocks,
 * one with the five dead coral plants. DataGenHandler adds this provider for server data, and the
 * generator writes each tag as its own JSON file.
 */
package net.cyderix.cataclysm_qol.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.cyderix.cataclysm_qol.CataclysmQoL;
import net.cyderix.cataclysm_qol.tag.ItemTagManager;

import org.jetbrains.annotations.Nullable;

/**
 * Fills the dead coral item tags that the coralssus catalyst defaults name.
 */
public class CataclysmQoLItemTagsProvider extends ItemTagsProvider {
    public CataclysmQoLItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        // No block tags are copied into these item tags, so the block tag lookup is empty.
        super(output, lookupProvider, CompletableFuture.completedFuture(TagsProvider.TagLookup.empty()), CataclysmQoL.MODID, existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Only the dead variants are listed, so a config entry naming this tag does not match the
        // living coral blocks.
        tag(ItemTagManager.DEAD_CORAL_BLOCKS).add(
                Items.DEAD_TUBE_CORAL_BLOCK,
                Items.DEAD_BRAIN_CORAL_BLOCK,
                Items.DEAD_BUBBLE_CORAL_BLOCK,
                Items.DEAD_FIRE_CORAL_BLOCK,
                Items.DEAD_HORN_CORAL_BLOCK
        );
        // Holds the plant forms, one per coral colour; the dead coral fans are not listed.
        tag(ItemTagManager.DEAD_CORALS).add(
                Items.DEAD_TUBE_CORAL,
                Items.DEAD_BRAIN_CORAL,
                Items.DEAD_BUBBLE_CORAL,
                Items.DEAD_FIRE_CORAL,
                Items.DEAD_HORN_CORAL
        );
    }
}
