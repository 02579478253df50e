package dalvevio.ultimateskills;

import com.mojang.logging.LogUtils;

import dalvevio.ultimateskills.config.USConfig;
import dalvevio.ultimateskills.data.SkillTreeData;
import dalvevio.ultimateskills.registry.USAttachments;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Mod entry point. Wires config, data attachments and skill-tree loading, so this class stays a
 * thin coordinator.
 */
@Mod(UltimateSkills.MODID)
public class UltimateSkills {
    public static final String MODID = "ultimateskills";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Config is registered first, then the attachment on the mod bus, then skill-tree data
     * loading.
     */
    public UltimateSkills(IEventBus modBus, ModContainer container) {
        USConfig.register(container);             // config
        USAttachments.register(modBus);           // per-player skill tree attachment
        SkillTreeData.register();                 // skill tree data
        LOGGER.info("Ultimate Skills loaded");
    }

    /** Convenience for building {@code ultimateskills:*} identifiers. */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    /** Parses a string that is either a full {@code ns:path} id or a bare path (mod-namespaced). */
    public static ResourceLocation parse(String value) {
        // Only text with a ':' is read as a full id, since tryParse would put a bare path such as
        // "foo" in the minecraft namespace; a bare path goes to id().
        ResourceLocation parsed = value.indexOf(':') >= 0 ? ResourceLocation.tryParse(value) : null;
        return parsed != null ? parsed : id(value);
    }
}
