// Stand-in for NeoForge's RegisterEvent: posted on the mod bus once the mods are built, for them to fill the registries.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    public <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) {
        return Registry.byKey(key);
    }
}
