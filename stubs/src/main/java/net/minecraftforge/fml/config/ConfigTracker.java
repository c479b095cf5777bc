// Plain stand-in for Forge's ConfigTracker: the registered configs by type, and loading a type's files from a folder.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private static final Map<ModConfig.Type, Set<ModConfig>> CONFIG_SETS = new EnumMap<>(ModConfig.Type.class);

    static {
        for (ModConfig.Type type : ModConfig.Type.values()) {
            CONFIG_SETS.put(type, new LinkedHashSet<>());
        }
    }

    public Map<ModConfig.Type, Set<ModConfig>> configSets() {
        return CONFIG_SETS;
    }

    static void trackConfig(ModConfig config) {
        CONFIG_SETS.get(config.getType()).add(config);
    }

    /** Missing files are created from the defaults; invalid or missing values are set to the default. */
    public static void loadConfigs(ModConfig.Type type, Path folder) {
        try {
            Files.createDirectories(folder);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        for (ModConfig config : CONFIG_SETS.get(type)) {
            // The default builder saves asynchronously, so a save could be lost.
            CommentedFileConfig data = CommentedFileConfig.builder(folder.resolve(config.getFileName()))
                    .sync()
                    .preserveInsertionOrder()
                    .build();
            data.load();
            config.getSpec().acceptConfig(data);
            data.save();
            config.setConfigData(data);
        }
    }
}
