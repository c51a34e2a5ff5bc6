// Stand-in for Minecraft 1.21.1 (not the game): packs the overlay coordinates (white flash, red hurt tint).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, 10);

    public static int v(boolean hurt) {
        return hurt ? 3 : 10;
    }

    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
