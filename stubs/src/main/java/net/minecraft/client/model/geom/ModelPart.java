// Stand-in for Minecraft 1.21.1 (not the game): a baked part; its cubes go through the pose stack into the buffer.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void setInitialPose(PartPose initialPose) {
        this.initialPose = initialPose;
    }

    public void resetPose() {
        this.loadPose(this.initialPose);
    }

    public void loadPose(PartPose partPose) {
        this.x = partPose.x;
        this.y = partPose.y;
        this.z = partPose.z;
        this.xRot = partPose.xRot;
        this.yRot = partPose.yRot;
        this.zRot = partPose.zRot;
        this.xScale = this.yScale = this.zScale = 1.0F;
    }

    public ModelPart getChild(String name) {
        ModelPart part = this.children.get(name);
        if (part == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return part;
    }

    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), this.children.values().stream().flatMap(ModelPart::getAllParts));
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (!this.visible || this.cubes.isEmpty() && this.children.isEmpty()) {
            return;
        }
        poseStack.pushPose();
        this.translateAndRotate(poseStack);
        for (Cube cube : this.cubes) {
            cube.compile(poseStack.last(), buffer, packedLight, packedOverlay, color);
        }
        for (ModelPart child : this.children.values()) {
            child.render(poseStack, buffer, packedLight, packedOverlay, color);
        }
        poseStack.popPose();
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(this.x / 16.0F, this.y / 16.0F, this.z / 16.0F);
        if (this.xRot != 0.0F || this.yRot != 0.0F || this.zRot != 0.0F) {
            poseStack.mulPose(new Quaternionf().rotationZYX(this.zRot, this.yRot, this.xRot));
        }
        if (this.xScale != 1.0F || this.yScale != 1.0F || this.zScale != 1.0F) {
            poseStack.scale(this.xScale, this.yScale, this.zScale);
        }
    }

    /** A box in pixels with the box-UV layout of its texture; six quads (down, up, west, north, east, south). */
    public static class Cube {
        // Corner i has max x if bit 0 is set, max y if bit 1, max z if bit 2.
        private static final int[][] FACES = {{5, 4, 0, 1}, {3, 2, 6, 7}, {0, 4, 6, 2}, {1, 0, 2, 3}, {5, 1, 3, 7}, {4, 5, 7, 6}};
        private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}};
        private final float[][] corners = new float[8][];
        private final float[][] uvs;

        /**
         * The game's cube also takes inflation, mirroring and a set of visible faces; here every
         * cube is uninflated, unmirrored and draws all six faces.
         */
        public Cube(int texU, int texV, float originX, float originY, float originZ, float dimensionX, float dimensionY, float dimensionZ, float texWidth, float texHeight) {
            for (int i = 0; i < 8; i++) {
                this.corners[i] = new float[]{originX + ((i & 1) != 0 ? dimensionX : 0), originY + ((i & 2) != 0 ? dimensionY : 0), originZ + ((i & 4) != 0 ? dimensionZ : 0)};
            }
            float u0 = texU, u1 = texU + dimensionZ, u2 = u1 + dimensionX, u3 = u2 + dimensionX, u4 = u2 + dimensionZ, u5 = u4 + dimensionX;
            float v0 = texV, v1 = texV + dimensionZ, v2 = v1 + dimensionY;
            float[][] rects = {{u1, v0, u2, v1}, {u2, v1, u3, v0}, {u0, v1, u1, v2}, {u1, v1, u2, v2}, {u2, v1, u4, v2}, {u4, v1, u5, v2}};
            this.uvs = new float[6][];
            for (int f = 0; f < 6; f++) {
                this.uvs[f] = new float[]{rects[f][0] / texWidth, rects[f][1] / texHeight, rects[f][2] / texWidth, rects[f][3] / texHeight};
            }
        }

        public void compile(PoseStack.Pose pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
            Matrix4f matrix = pose.pose();
            Matrix3f normalMatrix = pose.normal();
            Vector3f position = new Vector3f();
            Vector3f normal = new Vector3f();
            for (int f = 0; f < 6; f++) {
                normalMatrix.transform(NORMALS[f][0], NORMALS[f][1], NORMALS[f][2], normal).normalize();
                float[] uv = this.uvs[f];
                for (int i = 0; i < 4; i++) {
                    float[] corner = this.corners[FACES[f][i]];
                    matrix.transformPosition(corner[0] / 16.0F, corner[1] / 16.0F, corner[2] / 16.0F, position);
                    // Quad corners take (u1, v0), (u0, v0), (u0, v1), (u1, v1) of the face's rectangle.
                    buffer.addVertex(position.x, position.y, position.z, color, i == 0 || i == 3 ? uv[2] : uv[0], i < 2 ? uv[1] : uv[3],
                            packedOverlay, packedLight, normal.x, normal.y, normal.z);
                }
            }
        }
    }
}
