// Stand-in for NeoForge's AddReloadListenerEvent: collects the data listeners of a reload.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.neoforged.bus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final HolderLookup.Provider registries;
    private final List<SimpleJsonResourceReloadListener> listeners = new ArrayList<>();

    public AddReloadListenerEvent(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    public HolderLookup.Provider getRegistryAccess() {
        return registries;
    }

    /**
     * Takes only JSON listeners, where NeoForge accepts any PreparableReloadListener.
     */
    public void addListener(SimpleJsonResourceReloadListener listener) {
        listeners.add(listener);
    }

    public List<SimpleJsonResourceReloadListener> getListeners() {
        return listeners;
    }
}
