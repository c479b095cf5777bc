// Plain stand-in for Forge's loading context, handed to a mod's constructor.
package net.minecraftforge.fml.javafmlmod;

import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final ModContainer container;

    public FMLJavaModLoadingContext(ModContainer container) {
        this.container = container;
    }

    public EventBus getModEventBus() {
        return container.getEventBus();
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        new ModConfig(type, spec, container);
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        container.registerExtensionPoint(point, extension);
    }
}
