/*
 * Draws the self-propelled gun mob from its baked model layer with one fixed texture. It turns the
 * model by body yaw, with a small wobble while shaking, and draws the parent's output at 1.2x.
 */
package net.telbemex.metalmax.entity.hoglin_self_propelled_gun;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Pose;

public class HoglinSelfPropelledGunRender extends MobRenderer<HoglinSelfPropelledGunEntity, HoglinSelfPropelledGunModel<HoglinSelfPropelledGunEntity>> {
    private final ResourceLocation Textures = ResourceLocation.fromNamespaceAndPath("metalmax", "textures/entity/hoglin_self_propelled_gun.png");

    public HoglinSelfPropelledGunRender(EntityRendererProvider.Context context) {
        // The 0.75 passed to MobRenderer is the shadow radius.
        super(context, new HoglinSelfPropelledGunModel<>(context.bakeLayer(HoglinSelfPropelledGunModel.LAYER_LOCATION)), 0.75f);
    }
    @Override
    protected void setupRotations(HoglinSelfPropelledGunEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
        if (isShaking(entity)) {
            // The cosine term swings yaw by at most π·0.4 ≈ 1.26 degrees, since the total is
            // passed to rotationDegrees.
            yBodyRot += (float)(Math.cos(entity.tickCount * 3.25) * Math.PI * 0.4F);
        }
        // A sleeping entity gets no yaw turn and keeps the pose stack's current orientation.
        if (!entity.hasPose(Pose.SLEEPING)) {
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yBodyRot));
        }
    }

    @Override
    public ResourceLocation getTextureLocation(HoglinSelfPropelledGunEntity hoglinSelfPropelledGunEntity) {
        return Textures;
    }

    @Override
    public void render(HoglinSelfPropelledGunEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The scale is applied before super.render, so the whole model is drawn at 1.2x, and
        // popped after, so the shadow, fire and hitbox drawn next are not.
        poseStack.pushPose();
        poseStack.scale(1.2F, 1.2F, 1.2F);

        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.popPose();
    }

}
