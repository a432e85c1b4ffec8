// Stand-in for NeoForge's ExistingFileHelper: the stand-in generator checks no existing files.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
