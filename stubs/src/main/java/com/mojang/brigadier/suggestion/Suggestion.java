// Stand-in for Brigadier's Suggestion: one suggested word.
package com.mojang.brigadier.suggestion;

public record Suggestion(String text) {
    public String getText() { return text; }
}
