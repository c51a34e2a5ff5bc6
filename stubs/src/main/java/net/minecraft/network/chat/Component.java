// Stand-in for Minecraft 1.21.1 (not the game): a text component, kept as its translation key or literal.
package net.minecraft.network.chat;

public record Component(String text) {
    public static Component translatable(String key) {
        return new Component(key);
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }
}
