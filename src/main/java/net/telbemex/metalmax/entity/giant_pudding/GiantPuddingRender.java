/*
 * Draws the giant pudding mob with one fixed texture, always through a translucent entity render
 * type. Its rotation is a plain turn by body yaw, with a small wobble while shaking, and render
 * draws the parent's output at 1.62x.
 */
package net.telbemex.metalmax.entity.giant_pudding;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Pose;

import org.jetbrains.annotations.Nullable;

public class GiantPuddingRender extends MobRenderer<GiantPuddingEntity, GiantPuddingModel<GiantPuddingEntity>> {
    private final ResourceLocation Textures = ResourceLocation.fromNamespaceAndPath("metalmax", "textures/entity/giant_pudding.png");

    public GiantPuddingRender(EntityRendererProvider.Context context) {
        // The 0.65 passed to MobRenderer is the shadow radius, and the model is built from the
        // layer baked at GiantPuddingModel.LAYER_LOCATION.
        super(context, new GiantPuddingModel<>(context.bakeLayer(GiantPuddingModel.LAYER_LOCATION)), 0.65f);
    }
    @Override
    protected @Nullable RenderType getRenderType(GiantPuddingEntity livingEntity, boolean bodyVisible, boolean translucent, boolean glowing) {
        // The bodyVisible, translucent and glowing flags are all ignored, so every frame gets the
        // same translucent type built from the fixed texture.
        return RenderType.entityTranslucent(getTextureLocation(livingEntity));
    }

    @Override
    protected void setupRotations(GiantPuddingEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
        if (isShaking(entity)) {
            // The wobble swings yaw by at most π·0.4 ≈ 1.26 degrees, because the sum is passed to
            // rotationDegrees below.
            yBodyRot += (float)(Math.cos(entity.tickCount * 3.25) * Math.PI * 0.4F);
        }
        // A sleeping entity gets no yaw turn here and keeps the pose stack's current orientation.
        if (!entity.hasPose(Pose.SLEEPING)) {
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yBodyRot));
        }
    }

    @Override
    public ResourceLocation getTextureLocation(GiantPuddingEntity giantPuddingEntity) {
        return Textures;
    }

    @Override
    public void render(GiantPuddingEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The scale goes onto the pose stack before super.render, so model and nameplate both grow
        // by 1.62; it is popped after, so the shadow, fire and hitbox drawn next do not.
        poseStack.pushPose();
        poseStack.scale(1.62F, 1.62F, 1.62F);

        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.popPose();
    }

}
