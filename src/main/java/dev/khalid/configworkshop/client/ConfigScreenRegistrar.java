/*
 * Hooks Forge's per-mod config-screen extension point. This mod's own entry opens the full
 * browser. Any other mod that has indexed configs and no screen of its own gets a screen listing
 * its config files. One snapshot taken here decides which mods qualify. Each factory takes a fresh
 * snapshot when it runs, so the list reflects the configs loaded at that moment.
 */
package dev.khalid.configworkshop.client;

import dev.khalid.configworkshop.ConfigWorkshopMod;
import dev.khalid.configworkshop.client.screen.ConfigBrowserScreen;
import dev.khalid.configworkshop.client.screen.ConfigFilesScreen;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModContainer;

public final class ConfigScreenRegistrar {
    private ConfigScreenRegistrar() {
    }

    public static void register() {
        ConfigRepository.Snapshot snapshot = ConfigRepository.snapshot();
        for (ModContainer container : ModAccess.loadedContainers()) {
            if (container.getModId().equals("configworkshop")) {
                registerFactory(container, (minecraft, parent) -> new ConfigBrowserScreen(parent));
                continue;
            }

            // Mods with no non-empty loaded Forge config in the snapshot get no screen from here.
            if (!snapshot.byModId().containsKey(container.getModId())) {
                continue;
            }

            // A mod that already registered its own factory keeps it.
            if (container.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class).isPresent()) {
                continue;
            }
            String modId = container.getModId();
            // If the mod's configs are gone by the time the screen opens, the full browser opens
            // instead.
            registerFactory(container, (minecraft, parent) ->
                    ConfigRepository.snapshot().find(modId)
                            .<Screen>map(mod -> new ConfigFilesScreen(parent, mod))
                            .orElseGet(() -> new ConfigBrowserScreen(parent)));
        }

        ConfigWorkshopMod.LOGGER.info(
                "Config Workshop indexed {} loaded Forge config files across {} mods",
                snapshot.configCount(),
                snapshot.mods().size()
        );
    }

    private static void registerFactory(
            ModContainer container,
            BiFunction<Minecraft, Screen, Screen> factory
    ) {
        // The guard repeats the check so that this mod's own factory never replaces one that is
        // already registered.
        if (container.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class).isEmpty()) {
            container.registerExtensionPoint(
                    ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory(factory)
            );
        }
    }
}
