// Stand-in for Minecraft 1.21.1 (not the game): receives the vertices a renderer draws.
package com.mojang.blaze3d.vertex;

/**
 * The game's VertexConsumer also declares setUv1 and setUv2, which are left out here.
 */
public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int color);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setOverlay(int packedOverlay);

    VertexConsumer setLight(int packedLight);

    VertexConsumer setNormal(float normalX, float normalY, float normalZ);

    default void addVertex(float x, float y, float z, int color, float u, float v, int packedOverlay, int packedLight, float normalX, float normalY, float normalZ) {
        this.addVertex(x, y, z).setColor(color).setUv(u, v).setOverlay(packedOverlay).setLight(packedLight).setNormal(normalX, normalY, normalZ);
    }
}
