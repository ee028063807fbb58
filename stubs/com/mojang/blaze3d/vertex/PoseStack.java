// Stand-in for Mojang's PoseStack: a stack of 2D translations and scales for the recording GuiGraphics.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new float[] {0F, 0F, 0F, 1F, 1F});
    }

    public void pushPose() {
        stack.push(stack.peek().clone());
    }

    public void popPose() {
        stack.pop();
    }

    /** Moves by (x, y, z) in the current scaled space. */
    public void translate(float x, float y, float z) {
        float[] p = stack.peek();
        p[0] += x * p[3];
        p[1] += y * p[4];
        p[2] += z;
    }

    public void scale(float x, float y, float z) {
        float[] p = stack.peek();
        p[3] *= x;
        p[4] *= y;
    }

    /** Empty when nothing is moved or scaled, else " @(x,y,z) x(scale)". */
    public String describe() {
        float[] p = stack.peek();
        if (p[0] == 0F && p[1] == 0F && p[2] == 0F && p[3] == 1F && p[4] == 1F) return "";
        return " @(" + p[0] + "," + p[1] + "," + p[2] + ") x" + p[3];
    }
}
