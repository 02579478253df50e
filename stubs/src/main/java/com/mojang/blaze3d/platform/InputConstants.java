// Stand-in for Blaze3D's InputConstants: the kind of input a key mapping reads.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public enum Type {
        KEYSYM
    }
}
