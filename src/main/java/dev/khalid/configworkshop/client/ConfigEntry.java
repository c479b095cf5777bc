/*
 * Wraps one setting of a loaded Forge config: its path in the config tree, its ValueSpec, and the
 * EditableConfig that owns it. The read methods take the live value from the config data, fall
 * back to the spec default, and render it through ValueCodec for display and search. save checks
 * editability and the spec's own test, copies the file to a sibling backup, then sets, saves and
 * calls the spec's afterReload. If any of that throws, it writes the old value back in the same
 * order.
 */
package dev.khalid.configworkshop.client;

import dev.khalid.configworkshop.ConfigWorkshopMod;
import dev.khalid.configworkshop.core.SearchText;
import dev.khalid.configworkshop.core.ValueCodec;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public record ConfigEntry(
        ConfigRepository.EditableConfig owner,
        List<String> path,
        ForgeConfigSpec.ValueSpec valueSpec
) {
    public ConfigEntry {
        // The path is copied so later changes to the caller's list cannot alter this entry; key()
        // needs at least one element, since getLast throws on an empty list.
        path = List.copyOf(path);
    }

    public String key() {
        return path.getLast();
    }

    public String dottedPath() {
        return String.join(".", path);
    }

    public String displayName() {
        return SearchText.humanize(key());
    }

    public String comment() {
        return valueSpec.getComment() == null ? "" : valueSpec.getComment();
    }

    public Object currentValue() {
        // A null from the config data, as for a key absent from the file, falls back to the spec
        // default, so null only comes out when the default is null too.
        Object current = owner.config().getConfigData().get(path);
        return current == null ? valueSpec.getDefault() : current;
    }

    public Object defaultValue() {
        return valueSpec.getDefault();
    }

    public String formattedValue() {
        return ValueCodec.format(currentValue());
    }

    public String typeName() {
        Class<?> declared = valueSpec.getClazz();
        Object sample = defaultValue();
        // Prefers the spec's declared class, then the default's runtime class, then String when
        // both are null; with no declared class and a default of 5 this gives Integer.
        Class<?> type = declared != null ? declared : sample == null ? String.class : sample.getClass();
        return type.getSimpleName();
    }

    public String rangeText() {
        return valueSpec.getRange() == null ? "" : valueSpec.getRange().toString();
    }

    public boolean matches(String query) {
        return SearchText.matches(query, displayName(), dottedPath(), comment(), formattedValue(), typeName());
    }

    public Predicate<Object> validator() {
        return valueSpec::test;
    }

    public SaveResult save(Object newValue) {
        // Server-type configs are built with editable false, so they stop here before any check or
        // write.
        if (!owner.editable()) {
            return SaveResult.error("Remote server configurations are read-only");
        }
        if (!valueSpec.test(newValue)) {
            return SaveResult.error("The mod rejected this value");
        }

        ModConfig config = owner.config();
        // Read before the write so the rollback can put back what was there, including the spec
        // default when the key was absent.
        Object oldValue = currentValue();
        try {
            // The backup comes first. If copying throws IOException nothing has been written yet,
            // but the catch block still sets oldValue and saves.
            createBackup(config.getFullPath());
            config.getConfigData().set(path, newValue);
            config.save();
            owner.specification().afterReload();
            return SaveResult.success();
        } catch (RuntimeException | IOException exception) {
            ConfigWorkshopMod.LOGGER.error("Failed to save {} in {}", dottedPath(), config.getFileName(), exception);
            try {
                // Rollback repeats set, save, afterReload with the old value. Only a
                // RuntimeException from it is caught, and it gets its own message.
                config.getConfigData().set(path, oldValue);
                config.save();
                owner.specification().afterReload();
            } catch (RuntimeException rollbackFailure) {
                ConfigWorkshopMod.LOGGER.error("Failed to restore {} in {}", dottedPath(), config.getFileName(), rollbackFailure);
                return SaveResult.error("Saving failed; the previous value could not be restored");
            }
            return SaveResult.error("Saving failed; the previous value was restored");
        }
    }

    private static void createBackup(Path configPath) throws IOException {
        // With no path, or a path that is not a regular file, there is nothing to copy, and save
        // goes on without a backup.
        if (configPath == null || !Files.isRegularFile(configPath)) {
            return;
        }
        Path absolute = configPath.toAbsolutePath().normalize();
        Path parent = Objects.requireNonNull(absolute.getParent(), "Config file has no parent directory");
        // The backup sits beside the config with a fixed suffix, so common.toml becomes
        // common.toml.configworkshop.bak, and each save replaces the previous copy.
        Path backup = parent.resolve(absolute.getFileName() + ".configworkshop.bak").normalize();
        // Refuses the copy unless the normalised backup path still lies directly in the config's
        // own directory.
        if (!backup.getParent().equals(parent)) {
            throw new IOException("Unsafe backup path");
        }
        Files.copy(absolute, backup, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
    }

    /**
     * Outcome of save: true with an empty message, or false with the message the editor shows in
     * red.
     */
    public record SaveResult(boolean saved, String message) {
        public static SaveResult success() {
            return new SaveResult(true, "");
        }

        public static SaveResult error(String message) {
            return new SaveResult(false, message);
        }
    }
}
