// Plain stand-in for Forge's ModConfig: one mod's config file of one type, with its spec and loaded data.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModContainer;

public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;
    private CommentedFileConfig configData;

    public ModConfig(Type type, ForgeConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.modId = container.getModId();
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        ConfigTracker.trackConfig(this);
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    public String getFileName() {
        return fileName;
    }

    public CommentedConfig getConfigData() {
        return configData;
    }

    public Path getFullPath() {
        return configData == null ? null : configData.getNioPath();
    }

    public void save() {
        configData.save();
    }

    /**
     * Only stores the data; Forge's setConfigData also passes it to the spec's acceptConfig, which
     * ConfigTracker.loadConfigs calls separately here.
     */
    void setConfigData(CommentedFileConfig configData) {
        this.configData = configData;
    }

    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
