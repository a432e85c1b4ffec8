// Stand-in for Minecraft's ResourceLocation: a namespaced ID such as "minecraft:stone".
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /**
     * Invalid parts throw IllegalArgumentException here, where Minecraft throws its own
     * ResourceLocationException.
     */
    public ResourceLocation {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Invalid resource location: " + namespace + ":" + path);
        }
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    public static ResourceLocation parse(String location) {
        int separatorIndex = location.indexOf(':');
        return separatorIndex < 0
                ? withDefaultNamespace(location)
                : new ResourceLocation(location.substring(0, separatorIndex), location.substring(separatorIndex + 1));
    }

    public static ResourceLocation tryParse(String location) {
        try {
            return parse(location);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
