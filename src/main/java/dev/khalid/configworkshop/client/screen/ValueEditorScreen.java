/*
 * Edits one setting. It shows name, path, type, default, range and comment, then a text box
 * holding the formatted current value. Saving parses the text with ValueCodec against the
 * default's type and the spec's test. It passes the parsed value to ConfigEntry.save and returns
 * to the parent only when that succeeds. Any failure stays on this screen with a red status line,
 * and editing the text puts back the grey notice about the backup file.
 */
package dev.khalid.configworkshop.client.screen;

import dev.khalid.configworkshop.client.ConfigEntry;
import dev.khalid.configworkshop.core.ValueCodec;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ValueEditorScreen extends Screen {
    private final Screen parent;
    private final ConfigEntry entry;
    private EditBox valueInput;
    private StringWidget statusWidget;
    /**
     * Blank means no error; statusComponent then shows the backup notice instead.
     */
    private String status = "";

    public ValueEditorScreen(Screen parent, ConfigEntry entry) {
        super(Component.literal(entry.displayName()));
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    protected void init() {
        // Content is at most 420 wide and keeps 20-pixel margins; a width of 300 gives 260 wide
        // with left at 20.
        int contentWidth = Math.min(420, width - 40);
        int left = (width - contentWidth) / 2;

        addRenderableWidget(new StringWidget(left, 10, contentWidth, 20,
                Component.literal(entry.displayName()).withStyle(ChatFormatting.BOLD), font));
        addRenderableWidget(new StringWidget(left, 32, contentWidth, 16,
                Component.literal(entry.dottedPath()).withStyle(ChatFormatting.DARK_GRAY), font));

        Component metadata = Component.translatable("configworkshop.metadata",
                entry.typeName(),
                ValueCodec.format(entry.defaultValue()),
                entry.rangeText().isBlank() ? "—" : entry.rangeText());
        addRenderableWidget(new MultiLineTextWidget(left, 52, metadata, font)
                .setMaxWidth(contentWidth)
                .setMaxRows(3));

        if (!entry.comment().isBlank()) {
            addRenderableWidget(new MultiLineTextWidget(left, 82, Component.literal(entry.comment()), font)
                    .setMaxWidth(contentWidth)
                    .setMaxRows(4));
        }

        valueInput = new EditBox(font, left, 132, contentWidth, 20,
                Component.translatable("configworkshop.value"));
        valueInput.setMaxLength(4096);
        valueInput.setValue(entry.formattedValue());
        // Any edit clears the last error, since it referred to text that has changed. The
        // responder is set after the first setValue, and statusWidget is only created further
        // down, so this order must hold if lines move.
        valueInput.setResponder(ignored -> {
            status = "";
            updateStatusWidget();
        });
        addRenderableWidget(valueInput);

        // Suggestions are built from the default value and filtered by the spec's test; with an
        // empty list the cycle button is not added.
        List<String> suggestions = ValueCodec.suggestions(entry.defaultValue(), entry.validator());
        if (!suggestions.isEmpty()) {
            addRenderableWidget(Button.builder(Component.translatable("configworkshop.next_choice"), button -> {
                        // indexOf gives -1 when the text is not a suggestion, so the next index is
                        // 0. The last item wraps to the first: with size 3 and current 2,
                        // (2+1+3)%3 = 0.
                        int current = suggestions.indexOf(valueInput.getValue());
                        valueInput.setValue(suggestions.get((current + 1 + suggestions.size()) % suggestions.size()));
                    })
                    .bounds(left, 158, 120, 20)
                    .build());
        }

        // Reset only fills the box with the formatted default; nothing is written until Save.
        addRenderableWidget(Button.builder(Component.translatable("configworkshop.reset"),
                        button -> valueInput.setValue(ValueCodec.format(entry.defaultValue())))
                .bounds(left + contentWidth - 120, 158, 120, 20)
                .build());

        // Kept so status changes can update the text without rebuilding the screen.
        statusWidget = addRenderableWidget(new StringWidget(left, 184, contentWidth, 20, statusComponent(), font));

        int buttonY = height - 30;
        addRenderableWidget(Button.builder(Component.translatable("configworkshop.cancel"), button -> onClose())
                .bounds(width / 2 - 154, buttonY, 100, 20)
                .build());
        addRenderableWidget(Button.builder(Component.translatable("configworkshop.save"), button -> save())
                .bounds(width / 2 + 54, buttonY, 100, 20)
                .build());
    }

    private void save() {
        // A parse error keeps this screen open, and the typed text stays in the box.
        ValueCodec.ParseResult parsed = ValueCodec.parse(valueInput.getValue(), entry.defaultValue(), entry.validator());
        if (!parsed.valid()) {
            status = parsed.error();
            updateStatusWidget();
            return;
        }

        // Save errors, such as a read-only config or a failed write, keep the screen open with the
        // message from SaveResult.
        ConfigEntry.SaveResult saved = entry.save(parsed.value());
        if (!saved.saved()) {
            status = saved.message();
            updateStatusWidget();
            return;
        }

        // The parent's init runs again on return, so its list shows the saved value.
        ScreenBridge.open(parent);
    }

    private void updateStatusWidget() {
        statusWidget.setMessage(statusComponent());
    }

    private Component statusComponent() {
        // The notice names the backup that ConfigEntry writes next to the config, such as
        // common.toml.configworkshop.bak.
        return status.isBlank()
                ? Component.translatable("configworkshop.backup_notice",
                entry.owner().config().getFileName() + ".configworkshop.bak").withStyle(ChatFormatting.DARK_GRAY)
                : Component.literal(status).withStyle(ChatFormatting.RED);
    }

    @Override
    public void onClose() {
        ScreenBridge.open(parent);
    }
}
