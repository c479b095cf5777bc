// Plain stand-in: an example mod, written as a mod author writes one, so that the launcher has configs to show.
package com.example.examplemod;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("examplemod")
public class ExampleMod {
    public enum TextStyle { PLAIN, SHADOW, OUTLINE }

    private static final ForgeConfigSpec CLIENT_SPEC;
    private static final ForgeConfigSpec COMMON_SPEC;
    private static final ForgeConfigSpec SERVER_SPEC;

    static {
        ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
        client.comment("How the speed overlay looks").push("overlay");
        client.comment("Show the speed overlay on the HUD").define("showOverlay", true);
        client.comment("Overlay opacity in percent").defineInRange("overlayOpacity", 80, 0, 100);
        client.comment("How the overlay text is drawn").defineEnum("textStyle", TextStyle.SHADOW);
        client.pop();
        client.comment("Movement tweaks").push("movement");
        client.comment("Walking speed multiplier").defineInRange("speed_multiplier", 1.0, 0.1, 4.0);
        client.comment("Greeting shown when joining a world").define("welcome-message", "Hello there");
        client.comment("Blocks that slow the player down")
                .defineList("slowBlocks", List.of("minecraft:soul_sand", "minecraft:honey_block"), item -> item instanceof String);
        client.pop();
        CLIENT_SPEC = client.build();

        ForgeConfigSpec.Builder common = new ForgeConfigSpec.Builder();
        common.comment("Log each speed change").define("logSpeedChanges", false);
        COMMON_SPEC = common.build();

        ForgeConfigSpec.Builder server = new ForgeConfigSpec.Builder();
        server.comment("Highest speed multiplier a player may use").defineInRange("maxSpeed", 2.0, 1.0, 4.0);
        SERVER_SPEC = server.build();
    }

    public ExampleMod(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC);
        context.registerConfig(ModConfig.Type.COMMON, COMMON_SPEC);
        context.registerConfig(ModConfig.Type.SERVER, SERVER_SPEC);
    }
}
