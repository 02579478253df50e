// Stand-in for Minecraft's ProfilerFiller: the profiler handed to reload listeners (it records nothing here).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {
    };
}
