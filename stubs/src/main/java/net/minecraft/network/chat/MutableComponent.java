// Plain stand-in for Minecraft's MutableComponent. Translatable text resolves as the game does, from each loaded
// mod's assets/<modid>/lang/en_us.json on the classpath; a missing key shows as the key itself.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraftforge.fml.ModList;

public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    /**
     * Ignores the formatting and returns the component unchanged, so getString never shows it;
     * Minecraft's withStyle adds the formatting to the component's style.
     */
    public MutableComponent withStyle(ChatFormatting style) {
        return this;
    }

    @Override
    public String getString() {
        if (args == null) {
            return text;
        }
        Object[] values = Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : arg)
                .toArray();
        return String.format(translation(text), values);
    }

    private static String translation(String key) {
        // Only en_us files are read, whatever language is selected, unlike the game, which
        // resolves keys in the chosen language.
        Map<String, String> found = new HashMap<>();
        ModList.get().forEachModContainer((modId, container) ->
                LANGUAGES.computeIfAbsent(modId, MutableComponent::load).forEach(found::putIfAbsent));
        return found.getOrDefault(key, key);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> load(String modId) {
        try (InputStream stream = MutableComponent.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            return stream == null ? Map.of() : new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), Map.class);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
