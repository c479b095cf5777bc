/*
 * Static helpers over Forge's ModList. One copies every loaded mod container into a new list, and
 * the other looks up a mod's display name by its id.
 */
package dev.khalid.configworkshop.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;

final class ModAccess {
    private ModAccess() {
    }

    static List<ModContainer> loadedContainers() {
        List<ModContainer> containers = new ArrayList<>();
        // Collects into a fresh ArrayList, so callers may sort or filter it without touching the
        // ModList.
        ModList.get().forEachModContainer((modId, container) -> containers.add(container));
        return containers;
    }

    /**
     * Falls back to the modId when no loaded mod has that id.
     */
    static String displayName(String modId) {
        return ModList.get().getModContainerById(modId)
                .map(container -> container.getModInfo().getDisplayName())
                .orElse(modId);
    }
}
