// Stand-in for Minecraft's MutableComponent: a component whose style can be added to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

/**
 * Styles are only recorded; getString never translates, unlike Minecraft, and prints the key
 * followed by the arguments as a bracketed list.
 */
public class MutableComponent implements Component {
    private final String key;
    private final List<Object> args;
    private final boolean literal;
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = Arrays.asList(args);
        this.literal = literal;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        styles.add(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        styles.addAll(Arrays.asList(formats));
        return this;
    }

    public String key() {
        return key;
    }

    public List<Object> args() {
        return args;
    }

    public List<ChatFormatting> styles() {
        return styles;
    }

    public String getString() {
        if (literal || args.isEmpty()) {
            return key;
        }
        return key + args.stream().map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toList();
    }

    @Override
    public String toString() {
        return getString();
    }
}
