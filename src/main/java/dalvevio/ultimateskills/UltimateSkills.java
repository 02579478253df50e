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
        ResourceLocation parsed = ResourceLocation.tryParse(value);
        // tryParse returns null only for text that is not a valid id. A bare path such as "foo"
        // already parses, into the default minecraft namespace.
        return parsed != null ? parsed : id(value);
    }
}
