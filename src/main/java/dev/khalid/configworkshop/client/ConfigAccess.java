/*
 * Collects the configs Forge's ConfigTracker holds, across all its sets, into one flat list.
 */
package dev.khalid.configworkshop.client;

import java.util.Collection;
import java.util.List;

import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

final class ConfigAccess {
    private ConfigAccess() {
    }

    static List<ModConfig> loadedConfigs() {
        // distinct keeps any config reached twice to a single listing.
        return ConfigTracker.INSTANCE.configSets().values().stream()
                .flatMap(Collection::stream)
                .distinct()
                .toList();
    }
}
