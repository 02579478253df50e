// Stand-in for Blaze3D's Lighting: item light setups, which have nothing to set in 2D.
package com.mojang.blaze3d.platform;

public class Lighting {
    public static void setupForFlatItems() {
    }

    public static void setupFor3DItems() {
    }
}
