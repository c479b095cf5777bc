/*
 * Lists the settings of one config file as buttons that show each name and current value. A search
 * box filters over name, path, comment, value and type. Each init reads the entries again from the
 * EditableConfig, so a value saved in the editor shows up when the editor returns here and init
 * runs. Clicking a row opens ValueEditorScreen with this screen as its parent, and query and page
 * stay in fields across rebuilds.
 */
package dev.khalid.configworkshop.client.screen;

import dev.khalid.configworkshop.client.ConfigEntry;
import dev.khalid.configworkshop.client.ConfigRepository;
import dev.khalid.configworkshop.core.PageWindow;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ConfigEntriesScreen extends PagedScreen {
    private final ConfigRepository.ConfigMod mod;
    private final ConfigRepository.EditableConfig config;
    private String query = "";

    public ConfigEntriesScreen(Screen parent, ConfigRepository.ConfigMod mod, ConfigRepository.EditableConfig config) {
        super(parent, Component.literal(config.config().getFileName()));
        this.mod = mod;
        this.config = config;
    }

    @Override
    protected void init() {
        // Entries come from the EditableConfig held since construction, not from a new snapshot,
        // so they are always read through the same ModConfig.
        List<ConfigEntry> entries = config.entries().stream()
                .filter(entry -> entry.matches(query))
                .toList();
        PageWindow window = pageWindow(entries.size());
        // page is taken back from the window so later controls use the page the window shows.
        page = window.page();

        addRenderableWidget(new StringWidget(
                width / 2 - 180,
                8,
                360,
                20,
                Component.literal(mod.displayName() + "  ›  " + config.config().getFileName()),
                font
        ));

        EditBox search = new EditBox(font, width / 2 - 180, 32, 360, 20,
                Component.translatable("configworkshop.search_settings"));
        search.setHint(Component.translatable("configworkshop.search_settings"));
        search.setMaxLength(128);
        search.setValue(query);
        // A changed query resets to the first page, because the old page may not exist in the
        // smaller filtered list.
        search.setResponder(value -> {
            if (!value.equals(query)) {
                query = value;
                page = 0;
                rebuildWidgets();
            }
        });
        addRenderableWidget(search);
        // Without this the rebuilt screen leaves no widget focused, and keys typed after the first
        // would not reach the search.
        setFocused(search);

        if (entries.isEmpty()) {
            addRenderableWidget(new StringWidget(width / 2 - 180, 70, 360, 20,
                    Component.translatable("configworkshop.no_results"), font));
        }

        int y = 58;
        for (ConfigEntry entry : entries.subList(window.fromIndex(), window.toIndex())) {
            // The tooltip has the dotted path, then the comment when it has text, then the
            // translated current-value line.
            Component tooltip = Component.literal(entry.dottedPath()
                    + (entry.comment().isBlank() ? "" : "\n" + entry.comment())
                    + "\n" + Component.translatable("configworkshop.current",
                    entry.formattedValue()).getString());
            // The button text is the humanized key, a colon, and the formatted current value.
            addRenderableWidget(Button.builder(
                            Component.literal(entry.displayName() + ": " + entry.formattedValue()),
                            button -> ScreenBridge.open(new ValueEditorScreen(this, entry)))
                    .bounds(width / 2 - 180, y, 360, 20)
                    .tooltip(Tooltip.create(tooltip))
                    .build());
            y += 24;
        }

        addPageControls(window);
    }
}
