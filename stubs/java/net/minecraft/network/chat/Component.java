// Stand-in for Minecraft's text components: translatable or literal text with arguments and styles.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.ChatFormatting;

public interface Component {
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0], false);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args, false);
    }

    /** Host: literal text. */
    static MutableComponent literal(String text) {
        return new MutableComponent(text, new Object[0], true);
    }

    /** Host: the translation key, or the text of a literal. */
    String key();

    /** Host: the arguments, in order. */
    List<Object> args();

    /** Host: the formatting codes applied, in order. */
    List<ChatFormatting> styles();

    /** Host: the key (or literal text) with its arguments filled in plainly, for printing. */
    String getString();
}
