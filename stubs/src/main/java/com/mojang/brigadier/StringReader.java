// Stand-in for Brigadier's StringReader: holds the one word an argument parses.
package com.mojang.brigadier;

public record StringReader(String word) {
    public String getString() { return word; }

    public String readUnquotedString() { return word; }
}
