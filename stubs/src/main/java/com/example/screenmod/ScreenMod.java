// Plain stand-in: an example mod that registers its own config screen, so Config Workshop leaves it alone.
package com.example.screenmod;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("screenmod")
public class ScreenMod {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    private static final ForgeConfigSpec.ConfigValue<Boolean> ENABLED = BUILDER.comment("Turn the mod on").define("enabled", true);
    private static final ForgeConfigSpec SPEC = BUILDER.build();

    public ScreenMod(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.CLIENT, SPEC);
        context.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) ->
                        new Screen(Component.literal("Screen Mod's own settings")) {
                            @Override
                            public void onClose() {
                                minecraft.setScreen(parent);
                            }
                        }));
    }
}
