// Stand-in for Minecraft's MutableComponent: text, a style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final String fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, String fallback, Object... args) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        // Only the colour taken from the format is set here, while Minecraft's
        // withStyle(ChatFormatting) also applies bold, italic and the other non-colour formats.
        return withStyle(s -> s.withColor(format.getColor()));
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : fill(Language.getInstance().getOrDefault(key, fallback == null ? key : fallback)));
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    // Fills each %s in order with the next argument.
    private String fill(String format) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        int from = 0;
        // Only plain %s is filled; Minecraft's translatable text also takes positional %1$s and
        // the %% escape, which stay literal here.
        for (int at; (at = format.indexOf("%s", from)) >= 0 && next < args.length; from = at + 2) {
            Object arg = args[next++];
            out.append(format, from, at).append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        }
        return out.append(format.substring(from)).toString();
    }
}
