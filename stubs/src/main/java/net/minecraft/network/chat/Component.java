// Stand-in for Minecraft's chat Component: literal or translatable text.
package net.minecraft.network.chat;

/**
 * Unlike Minecraft's Component, this interface declares no getSiblings or getContents.
 */
public interface Component {
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, null, args);
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return new MutableComponent(null, key, fallback, args);
    }
}
