package dev.khalid.configworkshop;

import dev.khalid.configworkshop.client.ConfigScreenRegistrar;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("configworkshop")
public final class ConfigWorkshopMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("configworkshop");

    public ConfigWorkshopMod(FMLJavaModLoadingContext context) {
        context.getModEventBus().addListener(this::onClientSetup);
    }

    /**
     * Client setup runs after the CLIENT and COMMON configs are loaded, so the registrar sees them.
     */
    private void onClientSetup(FMLClientSetupEvent event) {
        ConfigScreenRegistrar.register();
    }
}
