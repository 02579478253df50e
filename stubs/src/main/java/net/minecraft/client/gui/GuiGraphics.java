// Stand-in for Minecraft's GuiGraphics: draws into a BufferedImage with Graphics2D under a PoseStack.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        g = image.createGraphics();
    }

    public PoseStack pose() {
        return pose;
    }

    private void paint(int argb) {
        g.setTransform(pose.last());
        g.setColor(new Color(argb, true));
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        paint(argb);
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void renderOutline(int x, int y, int w, int h, int argb) {
        fill(x, y, x + w, y + 1, argb);
        fill(x, y + h - 1, x + w, y + h, argb);
        fill(x, y + 1, x + 1, y + h - 1, argb);
        fill(x + w - 1, y + 1, x + w, y + h - 1, argb);
    }

    public int drawString(Font font, Component text, int x, int y, int argb, boolean shadow) {
        Integer color = text.getStyle().color();
        return drawString(font, text.getString(), x, y, color == null ? argb : argb & 0xFF000000 | color, shadow);
    }

    public int drawString(Font font, String text, int x, int y, int argb, boolean shadow) {
        if (shadow) drawString(font, text, x + 1, y + 1, argb & 0xFF000000 | (argb & 0xFCFCFC) >> 2, false);
        paint(argb);
        g.setFont(font.awt);
        g.drawString(text, x, y + font.metrics.getAscent());
        return x + font.width(text);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        int w = 0;
        for (Component line : lines) w = Math.max(w, font.width(line.getString()));
        int h = lines.size() * 10 - 1;
        // Clamps the box inside the image, whereas the game flips it to the left of the mouse when
        // it would overflow and leaves a gap after the first line.
        int x = Math.max(4, Math.min(mouseX + 12, image.getWidth() - w - 4));
        int y = Math.max(4, Math.min(mouseY - 12, image.getHeight() - h - 4));
        fill(x - 4, y - 4, x + w + 4, y + h + 4, 0xF0100010);
        renderOutline(x - 3, y - 3, w + 6, h + 6, 0xA05000FF);
        for (Component line : lines) {
            drawString(font, line, x, y, 0xFFFFFFFF, true);
            y += 10;
        }
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return buffers;
    }

    /**
     * Does nothing here, since drawing goes straight into the image; the game's flush ends the
     * buffered batch.
     */
    public void flush() {
    }
}
