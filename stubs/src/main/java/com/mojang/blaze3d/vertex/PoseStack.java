// Stand-in for Blaze3D's PoseStack: a stack of 2D affine transforms, z ignored.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new AffineTransform());
    }

    public void pushPose() {
        stack.push(new AffineTransform(stack.peek()));
    }

    public void popPose() {
        stack.pop();
    }

    public void translate(double x, double y, double z) {
        stack.peek().translate(x, y);
    }

    public void scale(float x, float y, float z) {
        stack.peek().scale(x, y);
    }

    // Only the rotation about z counts in 2D.
    public void mulPose(Quaternionf q) {
        stack.peek().rotate(2 * Math.atan2(q.z, q.w));
    }

    public AffineTransform last() {
        return stack.peek();
    }
}
