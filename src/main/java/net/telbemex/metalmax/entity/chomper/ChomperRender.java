/*
 * Draws the chomper model with a fixed texture and a 1.4 shadow radius, and scales the model by
 * the entity's synced size. The rotation override does not call the superclass version, so only
 * the yaw turn and the shake wobble are applied.
 */
package net.telbemex.metalmax.entity.chomper;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Pose;

public class ChomperRender extends MobRenderer<ChomperEntity, ChomperModel<ChomperEntity>> {
    private final ResourceLocation Textures = ResourceLocation.fromNamespaceAndPath("metalmax", "textures/entity/chomper.png");

    public ChomperRender(EntityRendererProvider.Context context) {
        super(context, new ChomperModel<>(context.bakeLayer(ChomperModel.LAYER_LOCATION)), 1.4F);
    }

    @Override
    protected void setupRotations(ChomperEntity pEntityLiving, PoseStack pPoseStack, float pAgeInTicks, float pRotationYaw, float pPartialTicks, float scale) {
        if (this.isShaking(pEntityLiving)) {
            // Shaking adds a yaw wobble of cos(tickCount × 3.25) × π × 0.4, at most about ±1.26
            // degrees.
            pRotationYaw += (float) (Math.cos(pEntityLiving.tickCount * 3.25D) * Math.PI * 0.4F);
        }

        // A sleeping pose skips the yaw turn entirely.
        if (!pEntityLiving.hasPose(Pose.SLEEPING)) {
            pPoseStack.mulPose(Axis.YP.rotationDegrees(180.0F - pRotationYaw));
        }
    }

    @Override
    public ResourceLocation getTextureLocation(ChomperEntity pEntity) {
        return Textures;
    }

    @Override
    public void render(ChomperEntity pEntity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        // Render scale follows synced size and is clamped to 1.8, matching the growth cap. The
        // scale is popped after the model, so the shadow, fire and hitbox are not scaled.
        float scale = Math.min(pEntity.getSize(), 1.8F);
        pPoseStack.pushPose();
        pPoseStack.scale(scale, scale, scale);
        super.render(pEntity, pEntityYaw, pPartialTick, pPoseStack, pBuffer, pPackedLight);
        pPoseStack.popPose();
    }
}
