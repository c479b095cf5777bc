/*
 * Builds a read-only view of the loaded Forge config specs, grouped by mod and sorted for the
 * browser screens. snapshot keeps only configs that have a loaded ForgeConfigSpec and data, marks
 * server configs read-only, and drops configs with no settings. Entries are found by a depth-first
 * walk of the spec tree that shares one path list, which grows and shrinks as it descends. Nothing
 * is cached: every snapshot call and every entries call rebuilds from the live configs.
 */
package dev.khalid.configworkshop.client;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import dev.khalid.configworkshop.core.SearchText;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ConfigRepository {
    private ConfigRepository() {
    }

    public static Snapshot snapshot() {
        Map<String, List<EditableConfig>> byMod = new LinkedHashMap<>();
        for (ModConfig config : ConfigAccess.loadedConfigs()) {
            // Skips configs whose spec is not a ForgeConfigSpec, whose data is null, or whose spec
            // is not loaded, because entries read their values from that data.
            if (!(config.getSpec() instanceof ForgeConfigSpec specification)
                    || config.getConfigData() == null
                    || !specification.isLoaded()) {
                continue;
            }
            // Only SERVER configs are read-only; every other type is editable.
            boolean editable = config.getType() != ModConfig.Type.SERVER;
            EditableConfig editableConfig = new EditableConfig(config, specification, editable);
            // This walks the whole spec just to test for emptiness; the screens walk it again
            // whenever they call entries.
            if (!editableConfig.entries().isEmpty()) {
                // LinkedHashMap keeps first-seen order, but the sorting below decides the final
                // order.
                byMod.computeIfAbsent(config.getModId(), ignored -> new ArrayList<>()).add(editableConfig);
            }
        }

        List<ConfigMod> mods = byMod.entrySet().stream()
                .map(entry -> {
                    List<EditableConfig> configs = entry.getValue().stream()
                            .sorted(Comparator.comparing(config -> config.config().getFileName(), String.CASE_INSENSITIVE_ORDER))
                            .toList();
                    return new ConfigMod(entry.getKey(), ModAccess.displayName(entry.getKey()), configs);
                })
                .sorted(Comparator.comparing(ConfigMod::displayName, String.CASE_INSENSITIVE_ORDER))
                .toList();
        return new Snapshot(mods);
    }

    private static List<ConfigEntry> collectEntries(EditableConfig owner) {
        List<ConfigEntry> entries = new ArrayList<>();
        // A fresh empty path list starts the walk at the root of the spec.
        walk(owner, owner.specification().getSpec(), new ArrayList<>(), entries);
        return List.copyOf(entries);
    }

    private static void walk(
            EditableConfig owner,
            UnmodifiableConfig node,
            List<String> path,
            List<ConfigEntry> entries
    ) {
        for (UnmodifiableConfig.Entry entry : node.entrySet()) {
            // Each key is pushed before its node is handled and popped after, so every entry gets
            // a copy of the path to its own node, such as [general, maxCount].
            path.add(entry.getKey());
            Object value = entry.getValue();
            // Values that are neither a ValueSpec nor a nested config are skipped without an
            // entry.
            if (value instanceof ForgeConfigSpec.ValueSpec valueSpec) {
                entries.add(new ConfigEntry(owner, List.copyOf(path), valueSpec));
            } else if (value instanceof UnmodifiableConfig child) {
                walk(owner, child, path, entries);
            }
            path.removeLast();
        }
    }

    public record Snapshot(List<ConfigMod> mods) {
        public Snapshot {
            mods = List.copyOf(mods);
        }

        /**
         * snapshot groups configs by mod id, so each id appears once here. Map.copyOf returns an
         * unmodifiable map that does not keep insertion order.
         */
        public Map<String, ConfigMod> byModId() {
            Map<String, ConfigMod> result = new LinkedHashMap<>();
            for (ConfigMod mod : mods) {
                result.put(mod.modId(), mod);
            }
            return Map.copyOf(result);
        }

        /**
         * Linear search; it is empty when the mod has no loaded, non-empty config in this
         * snapshot.
         */
        public Optional<ConfigMod> find(String modId) {
            return mods.stream().filter(mod -> mod.modId().equals(modId)).findFirst();
        }

        public int configCount() {
            return mods.stream().mapToInt(mod -> mod.configs().size()).sum();
        }
    }

    public record ConfigMod(String modId, String displayName, List<EditableConfig> configs) {
        public ConfigMod {
            configs = List.copyOf(configs);
        }

        public boolean matches(String query) {
            return SearchText.matches(query, displayName, modId);
        }
    }

    public record EditableConfig(
            ModConfig config,
            ForgeConfigSpec specification,
            boolean editable
    ) {
        /**
         * Recomputed from the spec on every call, so callers that use it more than once should
         * keep the result.
         */
        public List<ConfigEntry> entries() {
            return collectEntries(this);
        }

        public String typeLabel() {
            return config.getType().name();
        }
    }
}
