package net.telbemex.metalmax.entity.amoeba;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Pose;

/**
 * Renderer for the amoeba: opaque model scaled by its synced size, stretched around a rider
 * while it holds one.
 */
public class AmoebaRender extends MobRenderer<AmoebaEntity, AmoebaModel<AmoebaEntity>> {
    private final ResourceLocation Textures = ResourceLocation.fromNamespaceAndPath("metalmax", "textures/entity/amoeba.png");

    public AmoebaRender(EntityRendererProvider.Context context) {
        // The 0.5 shadow radius stays fixed whatever the synced size.
        super(context, new AmoebaModel<>(context.bakeLayer(AmoebaModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    protected void setupRotations(AmoebaEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
        if (isShaking(entity)) {
            // While shaking, the yaw swings by up to 0.4*PI degrees, following a cosine of
            // tickCount * 3.25.
            yBodyRot += (float)(Math.cos(entity.tickCount * 3.25) * Math.PI * 0.4F);
        }
        if (!entity.hasPose(Pose.SLEEPING)) {
            // A sleeping entity gets no yaw turn; the death tip-over is left out, so the die
            // animation plays upright.
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yBodyRot));
        }
    }

    @Override
    public ResourceLocation getTextureLocation(AmoebaEntity entity) {
        return Textures;
    }

    @Override
    public void render(AmoebaEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Render scale follows the synced size, as the chomper's does, and is popped after the
        // model, so the shadow, fire and hitbox are not scaled.
        float scale = entity.getSize();
        poseStack.pushPose();
        // E.g. size 2 doubles every axis; the rider stretch below multiplies on top of it.
        poseStack.scale(scale, scale, scale);
        if (entity.isVehicle()) {
            // While it holds a rider, the body stretches to the width and height scales setRider
            // syncs from the rider's size.
            poseStack.scale(entity.getBbWidths(), entity.getBbHeights(), entity.getBbWidths());
        }
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        // Every push needs this pop, or the scale would leak into whatever is drawn after this
        // entity with the same stack.
        poseStack.popPose();
    }

}
