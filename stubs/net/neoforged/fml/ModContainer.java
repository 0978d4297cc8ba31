// Stand-in for FML's ModContainer: a mod's configs and extension points.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId, List<ModConfigSpec> configs, Map<Class<?>, Object> extensionPoints) {
    // Creates or reads config/<modid>-<type>.toml.
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        // Loads at once; NeoForge loads it later.
        spec.load(Path.of("config", modId + "-" + type.name().toLowerCase() + ".toml"));
        configs.add(spec);
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensionPoints.put(point, extension);
    }

    /**
     * NeoForge returns an Optional; here null.
     */
    public <T> T getCustomExtension(Class<T> point) {
        return point.cast(extensionPoints.get(point));
    }
}
