/*
 * Shows one mod's config files, each as a button that opens ConfigEntriesScreen for that file.
 * init looks the mod up in a new snapshot and falls back to the ConfigMod it was built with, so
 * the list follows configs that load or unload in the meantime. Server configs are listed but
 * disabled, and their tooltip says they are read-only.
 */
package dev.khalid.configworkshop.client.screen;

import dev.khalid.configworkshop.client.ConfigRepository;
import dev.khalid.configworkshop.core.PageWindow;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ConfigFilesScreen extends PagedScreen {
    private final ConfigRepository.ConfigMod mod;

    public ConfigFilesScreen(Screen parent, ConfigRepository.ConfigMod mod) {
        super(parent, Component.literal(mod.displayName()));
        this.mod = mod;
    }

    @Override
    protected void init() {
        // If the mod has dropped out of the snapshot, the ConfigMod given at construction is shown
        // instead.
        ConfigRepository.ConfigMod refreshed = ConfigRepository.snapshot().find(mod.modId()).orElse(mod);
        List<ConfigRepository.EditableConfig> configs = refreshed.configs();
        PageWindow window = pageWindow(configs.size());
        page = window.page();

        addRenderableWidget(new StringWidget(
                width / 2 - 150,
                10,
                300,
                20,
                Component.literal(refreshed.displayName()).withStyle(ChatFormatting.BOLD),
                font
        ));
        addRenderableWidget(new StringWidget(width / 2 - 150, 32, 300, 20,
                Component.translatable("configworkshop.choose_file"), font));

        int y = 62;
        for (ConfigRepository.EditableConfig config : configs.subList(window.fromIndex(), window.toIndex())) {
            // The label joins file name and type, such as "example-common.toml  •  COMMON".
            Component label = Component.literal(config.config().getFileName() + "  •  " + config.typeLabel());
            Button button = Button.builder(label, pressed ->
                            ScreenBridge.open(new ConfigEntriesScreen(this, refreshed, config)))
                    .bounds(width / 2 - 150, y, 300, 20)
                    .tooltip(config.editable()
                            ? null
                            : Tooltip.create(Component.translatable("configworkshop.remote_read_only")))
                    .build();
            // Disabling the button is what stops read-only configs from opening their entries
            // screen.
            button.active = config.editable();
            addRenderableWidget(button);
            y += 24;
        }

        addPageControls(window);
    }
}
