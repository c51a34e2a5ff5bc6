/*
 * Client renderer that points the missile model along its current velocity. It derives pitch and
 * yaw from getDeltaMovement, applies yaw and then pitch, shifts and scales by the synced Size, and
 * draws the baked model with its texture. The pose is restored before the base renderer runs.
 */
package net.telbemex.metalmax.projectiles.missile_m;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public class Missile_M_Render extends EntityRenderer<Missile_M_Entity> {
    private final Missile_M_Model model;

    public Missile_M_Render(EntityRendererProvider.Context context) {
        super(context);
        this.model = new Missile_M_Model(context.bakeLayer(Missile_M_Model.LAYER_LOCATION));
    }

    @Override
    public ResourceLocation getTextureLocation(Missile_M_Entity missileMEntity) {
        return ResourceLocation.fromNamespaceAndPath("metalmax", "textures/entity/missile-s.png");
    }

    @Override
    public void render(Missile_M_Entity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        float size = entity.getEntityData().get(Missile_M_Entity.Size);
        Vec3 velocity = entity.getDeltaMovement();
        // Pitch is the angle of the velocity away from straight up: moving straight up (0, 1, 0)
        // gives 0, and moving level gives -90.
        float XRot = -(float) (Math.atan2(velocity.horizontalDistance(),velocity.y) * 180 / Math.PI);
        // Yaw comes from the horizontal direction: velocity along +X gives an atan2 of 0, so yRot
        // is -90.
        float yRot = -((float)(Math.atan2(velocity.z,velocity.x) * 180 / Math.PI) + 90);
        poseStack.mulPose(Axis.YP.rotationDegrees(yRot));  // 绕Y轴旋转（Yaw）
        poseStack.mulPose(Axis.XP.rotationDegrees(XRot - 180));  // 绕X轴旋转（Pitch）
        // Applied after the rotations, so the shift runs along the missile's own axis, and before
        // scale, so Size does not scale it.
        poseStack.translate(0, -1.25f, 0);
        poseStack.scale(size, size, size);
        VertexConsumer vertexConsumer = ItemRenderer.getFoilBufferDirect(bufferSource, model.renderType(getTextureLocation(entity)), false, false);
        model.renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
