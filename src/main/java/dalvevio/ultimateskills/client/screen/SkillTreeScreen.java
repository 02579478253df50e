package dalvevio.ultimateskills.client.screen;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dalvevio.ultimateskills.data.SkillNode;
import dalvevio.ultimateskills.network.ClientTree;
import dalvevio.ultimateskills.network.payload.NodeActionPayload;
import dalvevio.ultimateskills.skills.PlayerTree;
import dalvevio.ultimateskills.skills.TreeManager;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The skill screen — a pannable, zoomable constellation of nodes.
 *
 * <p>The view shows a working scale and the player moves around it. Drag with the left, right or
 * middle mouse button to pan, scroll to zoom toward the cursor. Each node draws as a flat coloured
 * disc, and the item icon rides on top when there's room to see it.
 */
public class SkillTreeScreen extends Screen {
    private static final int BACKGROUND = 0xFF0B0B12;
    private static final int GRID = 0x14FFFFFF;
    private static final int LINE_ON = 0xFFE7C25A;   // both ends known — gold
    private static final int LINE_OFF = 0xFF39394A;  // locked — muted
    private static final int LINE_READY = 0xFF6E6E45; // one end known — the next step
    private static final int PANEL = 0xE8141419;
    private static final int PANEL_EDGE = 0xFF6A5B2E;
    private static final float MIN_ZOOM = 0.35f;
    private static final float MAX_ZOOM = 2.5f;
    private static final float ICON_MIN = 9f;

    private final Map<ResourceLocation, ItemStack> stacks = new HashMap<>();
    private final List<Icon> icons = new ArrayList<>();

    /** World coordinates under the screen centre, plus the current zoom. */
    private double originX;
    private double originY;
    private float zoom = 1f;
    private boolean centred;

    private boolean dragging;
    private ResourceLocation hovered;

    public SkillTreeScreen() {
        super(Component.translatable("screen.ultimateskills.tree"));
    }

    private PlayerTree tree() {
        // With no player, an empty tree makes every node draw as unlearned.
        return minecraft == null || minecraft.player == null ? new PlayerTree() : TreeManager.of(minecraft.player);
    }

    @Override
    protected void init() {
        // Centre on the average node position once; after that the player moves freely.
        if (centred) return;
        centred = true;
        Map<ResourceLocation, SkillNode> nodes = ClientTree.nodes();
        // With no nodes known yet, the origin stays at 0,0 and is not recentred later, since
        // centred is already set.
        if (nodes.isEmpty()) return;
        double sx = 0, sy = 0;
        for (SkillNode node : nodes.values()) { sx += node.x(); sy += node.y(); }
        originX = sx / nodes.size();
        originY = sy / nodes.size();
    }

    /** World → screen under the current pan and zoom. */
    private int screenX(double worldX) {
        // Example: originX 100, zoom 2, width 400 puts world x 110 at (10 × 2) + 200 = 220.
        return (int) Math.round((worldX - originX) * zoom + width / 2.0);
    }

    private int screenY(double worldY) {
        return (int) Math.round((worldY - originY) * zoom + height / 2.0);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, BACKGROUND);
        grid(graphics);

        Map<ResourceLocation, SkillNode> nodes = ClientTree.nodes();
        PlayerTree data = tree();
        hovered = null;

        for (var entry : nodes.entrySet()) {
            SkillNode node = entry.getValue();
            for (ResourceLocation conn : node.connections()) {
                SkillNode other = nodes.get(conn);
                // The endpoint with the smaller id draws the edge. A missing endpoint id is
                // skipped.
                if (other == null || entry.getKey().compareTo(conn) > 0) continue; // draw each edge once
                boolean both = data.has(entry.getKey()) && data.has(conn);
                boolean either = data.has(entry.getKey()) || data.has(conn);
                int colour = both ? LINE_ON : either ? LINE_READY : LINE_OFF;
                line(graphics, screenX(node.x()), screenY(node.y()),
                    screenX(other.x()), screenY(other.y()), colour);
            }
        }

        for (var entry : nodes.entrySet()) {
            if (renderNode(graphics, entry.getKey(), entry.getValue(), data, mouseX, mouseY)) {
                hovered = entry.getKey();
            }
        }
        renderIcons(graphics);

        // z 300 keeps the panel above the icons drawn at z 150.
        graphics.pose().pushPose();
        graphics.pose().translate(0, 0, 300);
        panel(graphics, data);
        graphics.pose().popPose();

        // The tooltip is drawn after super.render so it sits over everything else.
        super.render(graphics, mouseX, mouseY, partialTick);

        if (hovered != null) {
            graphics.renderComponentTooltip(font, describe(hovered, nodes.get(hovered), data), mouseX, mouseY);
        }
    }

    /** A faint world-aligned grid so panning reads as movement. */
    private void grid(GuiGraphics graphics) {
        // At zoom 1, cells are 48 px. The 16 px floor keeps the grid from crowding when zoomed
        // out.
        int spacing = (int) Math.max(16, 48 * zoom);
        // floorMod keeps the first line in [0, spacing) even when the world origin is left of or
        // above the screen. For example, screenX(0) = -50 with spacing 48 gives 46.
        int ox = Math.floorMod(screenX(0), spacing);
        int oy = Math.floorMod(screenY(0), spacing);
        for (int x = ox; x < width; x += spacing) graphics.fill(x, 0, x + 1, height, GRID);
        for (int y = oy; y < height; y += spacing) graphics.fill(0, y, width, y + 1, GRID);
    }

    /** A line between two screen points, skipped if it lies entirely off screen. */
    private void line(GuiGraphics graphics, int x1, int y1, int x2, int y2, int colour) {
        // Off-screen-pair clip keeps long far-off edges from wasting draw calls.
        if (Math.max(x1, x2) < 0 || Math.min(x1, x2) > width
            || Math.max(y1, y2) < 0 || Math.min(y1, y2) > height) return;
        // The squares are taken in float so large off-screen offsets cannot overflow int.
        float length = (float) Math.sqrt((x2 - x1) * (float) (x2 - x1) + (y2 - y1) * (float) (y2 - y1));
        // Points under a pixel apart would give a zero-length quad.
        if (length < 1) return;
        int t = zoom > 1.2f ? 2 : 1;
        graphics.pose().pushPose();
        graphics.pose().translate(x1, y1, 0);
        graphics.pose().mulPose(Axis.ZP.rotation((float) Math.atan2(y2 - y1, x2 - x1)));
        // Thickness t straddles the line: t=2 covers -1..1 and t=1 covers 0..1.
        graphics.fill(0, -(t / 2), Math.round(length), t - t / 2, colour);
        graphics.pose().popPose();
    }

    /**
     * Draws one node as a flat disc, and stashes its icon for the 3D pass. Returns whether the
     * cursor is over it.
     */
    private boolean renderNode(GuiGraphics graphics, ResourceLocation id, SkillNode node,
                               PlayerTree data, int mouseX, int mouseY) {
        int cx = screenX(node.x());
        int cy = screenY(node.y());
        // The radius never drops below 4 px, so nodes stay visible and clickable when zoomed far
        // out.
        int radius = Math.max(4, (int) (node.type().radius() * zoom));
        // Off-screen nodes are culled and return false, so they can never become hovered.
        if (cx + radius < 0 || cx - radius > width || cy + radius < 0 || cy - radius > height) return false;

        boolean learned = data.has(id);
        // Only unlearned nodes are checked for learnability.
        boolean available = !learned && minecraft != null && minecraft.player != null
            && TreeManager.canLearn(minecraft.player, id);
        boolean over = mouseX >= cx - radius && mouseX <= cx + radius
            && mouseY >= cy - radius && mouseY <= cy + radius;

        int background = learned ? node.type().color() : available ? 0xFF3A3A28 : 0xFF1E1E26;
        int border = learned ? 0xFFFFF0C0 : available ? node.type().color() : 0xFF34343F;
        disc(graphics, cx, cy, radius, background);
        ring(graphics, cx, cy, radius, over ? 0xFFFFFFFF : border);

        // Defer the item icon so all icons draw together, after the discs, in their lighting passes.
        float size = radius * 1.7f;
        if (size >= ICON_MIN && minecraft != null) {
            // The stack is built once per node id and reused across frames.
            ItemStack stack = stacks.computeIfAbsent(id, key -> new ItemStack(node.icon()));
            BakedModel model = minecraft.getItemRenderer().getModel(stack, minecraft.level, minecraft.player, 0);
            icons.add(new Icon(stack, model, cx, cy, size));
        }
        return over;
    }

    /** Draws the deferred item icons in the two lighting setups their models need. */
    private void renderIcons(GuiGraphics graphics) {
        if (!icons.isEmpty() && minecraft != null) {
            ItemRenderer renderer = minecraft.getItemRenderer();
            MultiBufferSource.BufferSource buffers = graphics.bufferSource();
            // Flat-lit models draw first and block-lit models second. Each flush sends the
            // buffered geometry while its own lighting is still set.
            Lighting.setupForFlatItems();
            drawIcons(graphics, renderer, buffers, false);
            graphics.flush();
            Lighting.setupFor3DItems();
            drawIcons(graphics, renderer, buffers, true);
            graphics.flush();
        }
        // Icons are rebuilt every frame by renderNode, so the list must be emptied or it would
        // grow each frame.
        icons.clear();
    }

    private void drawIcons(GuiGraphics graphics, ItemRenderer renderer,
                           MultiBufferSource.BufferSource buffers, boolean block) {
        for (Icon icon : icons) {
            // Each icon is drawn in exactly one of the two passes, the one matching its model's
            // lighting.
            if (icon.model.usesBlockLight() != block) continue;
            graphics.pose().pushPose();
            // z 150 lifts icons above the flat discs. The y scale is negated because item models
            // are y-up and GUI space is y-down.
            graphics.pose().translate(icon.x, icon.y, 150);
            graphics.pose().scale(icon.size, -icon.size, icon.size);
            renderer.render(icon.stack, ItemDisplayContext.GUI, false, graphics.pose(), buffers,
                LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, icon.model);
            graphics.pose().popPose();
        }
    }

    /** A filled circle, scanline by scanline. Plain squares for tiny discs. */
    private void disc(GuiGraphics graphics, int cx, int cy, int radius, int colour) {
        // At 5 px or less a square reads the same as a circle and takes one fill.
        if (radius <= 5) {
            graphics.fill(cx - radius, cy - radius, cx + radius + 1, cy + radius + 1, colour);
            return;
        }
        for (int dy = -radius; dy <= radius; dy++) {
            // Half-width of the row from the circle equation. With radius 10 and dy 6, dx = 8.
            int dx = (int) Math.sqrt((double) radius * radius - (double) dy * dy);
            graphics.fill(cx - dx, cy + dy, cx + dx + 1, cy + dy + 1, colour);
        }
    }

    /** A one-pixel circle outline. */
    private void ring(GuiGraphics graphics, int cx, int cy, int radius, int colour) {
        if (radius <= 5) {
            graphics.renderOutline(cx - radius, cy - radius, radius * 2 + 1, radius * 2 + 1, colour);
            return;
        }
        for (int dy = -radius; dy <= radius; dy++) {
            int dx = (int) Math.sqrt((double) radius * radius - (double) dy * dy);
            graphics.fill(cx - dx, cy + dy, cx - dx + 1, cy + dy + 1, colour);
            graphics.fill(cx + dx, cy + dy, cx + dx + 1, cy + dy + 1, colour);
        }
        graphics.fill(cx - radius, cy - radius, cx + radius + 1, cy - radius + 1, colour);
        graphics.fill(cx - radius, cy + radius, cx + radius + 1, cy + radius + 1, colour);
    }

    private void panel(GuiGraphics graphics, PlayerTree data) {
        int panelW = 168;
        int panelH = 36;
        graphics.fill(8, 8, 8 + panelW, 8 + panelH, PANEL);
        graphics.renderOutline(8, 8, panelW, panelH, PANEL_EDGE);
        graphics.drawString(font, title, 18, 16, 0xFFE7C25A, false);
        graphics.drawString(font, Component.translatable("screen.ultimateskills.points", data.points()),
            18, 32, 0xFF8AE28A, false);
        Component hint = Component.translatable("screen.ultimateskills.hint");
        graphics.drawString(font, hint, 8, height - 18, 0xFF6E6E7C, false);
    }

    private List<Component> describe(ResourceLocation id, SkillNode node, PlayerTree data) {
        List<Component> lines = new ArrayList<>();
        if (node == null) return lines;
        String key = node.langKey(id);
        // An empty title falls back to the id's path.
        String fallback = node.title().isEmpty() ? id.getPath() : node.title();
        lines.add(Component.translatableWithFallback(key, fallback)
            .withStyle(style -> style.withColor(node.type().color())));
        List<String> description = node.description();
        for (int i = 0; i < description.size(); i++) {
            // Each description line has its own key, .desc0, .desc1 and so on, with the data text
            // as fallback.
            lines.add(Component.translatableWithFallback(key + ".desc" + i, description.get(i))
                .withStyle(ChatFormatting.DARK_GRAY));
        }
        for (SkillNode.Bonus bonus : node.bonuses()) {
            Component attribute = Component.translatable(bonus.attribute().value().getDescriptionId());
            lines.add(Component.literal(format(bonus) + " ").append(attribute).withStyle(ChatFormatting.GRAY));
        }
        for (SkillNode.Effect effect : node.effects()) {
            Component name = Component.translatable(effect.effect().value().getDescriptionId());
            lines.add(Component.literal(" ").append(name).append(" ")
                .append(Component.translatable("potion.potency." + Math.min(9, effect.amplifier())))
                .withStyle(ChatFormatting.AQUA));
        }
        if (data.has(id)) {
            lines.add(Component.translatable("screen.ultimateskills.learned").withStyle(ChatFormatting.GREEN));
        } else {
            lines.add(Component.translatable("screen.ultimateskills.cost", node.cost()).withStyle(ChatFormatting.YELLOW));
            if (node.playerLevel() > 0) {
                lines.add(Component.translatable("screen.ultimateskills.needs_level", node.playerLevel())
                    .withStyle(ChatFormatting.GRAY));
            }
            boolean can = minecraft != null && minecraft.player != null && TreeManager.canLearn(minecraft.player, id);
            if (!can) lines.add(Component.translatable("screen.ultimateskills.locked").withStyle(ChatFormatting.RED));
        }
        return lines;
    }

    private String format(SkillNode.Bonus bonus) {
        // Percent bonuses are stored as fractions: 0.15 shows as "+15%".
        double value = bonus.percent() ? bonus.amount() * 100.0 : bonus.amount();
        String text = String.format(Locale.ROOT, "%.2f", value);
        // Trailing zeros are trimmed: "1.50" becomes "1.5", and "2.00" becomes "2.0", then "2"
        // once the dot goes too.
        if (text.endsWith("0")) text = text.substring(0, text.length() - 1);
        if (text.endsWith("0")) text = text.substring(0, text.length() - 2);
        // Negative values already carry their own minus sign.
        return (value >= 0 ? "+" : "") + text + (bonus.percent() ? "%" : "");
    }

    // Interaction: click a node to learn it, drag to pan, scroll to zoom.

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // hovered comes from the last rendered frame. A left click on a node only asks the server
        // to act on it; a left click elsewhere starts a pan.
        if (hovered != null && button == 0) {
            PacketDistributor.sendToServer(new NodeActionPayload(hovered));
            return true;
        }
        if (button == 0 || button == 1 || button == 2) {
            dragging = true;
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any released button ends the pan, whichever button started it.
        dragging = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (dragging) {
            // Dividing by zoom makes the map track the cursor. At zoom 2, a 10 px drag moves the
            // origin by 5 world units.
            originX -= deltaX / zoom;
            originY -= deltaY / zoom;
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each scroll notch scales by 1.1, clamped to 0.35–2.5. At a limit, or with no vertical
        // amount, next equals zoom and the view does not move.
        float next = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * (scrollY > 0 ? 1.1 : scrollY < 0 ? 1 / 1.1 : 1)));
        if (next != zoom) {
            // Zoom toward the cursor: keep the world point under it fixed across the change.
            double worldX = (mouseX - width / 2.0) / zoom + originX;
            double worldY = (mouseY - height / 2.0) / zoom + originY;
            zoom = next;
            originX = worldX - (mouseX - width / 2.0) / zoom;
            originY = worldY - (mouseY - height / 2.0) / zoom;
        }
        // Scroll is always consumed, even at the zoom limits.
        return true;
    }

    @Override
    protected void renderBlurredBackground(float partialTick) {
        // The flat fill is the background — skip the vanilla blur shader.
    }

    @Override
    protected void renderMenuBackground(GuiGraphics graphics) {
        // Suppress the default menu background, so the flat background shows through untouched.
    }

    @Override
    public boolean isPauseScreen() {
        return false; // The tree is a viewer, not a pause menu.
    }

    /** A deferred item icon: which model and stack, and where/how large to draw it. */
    private record Icon(ItemStack stack, BakedModel model, float x, float y, float size) {}
}
