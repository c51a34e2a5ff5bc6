// Stand-in for Minecraft 1.21.1 (not the game): poses the model from the entity and draws it, as the game does, without layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        // The frame shows the entity as its last tick left it, so the rotations are its current ones.
        float bodyRot = entity.yBodyRot;
        float headRot = entity.getYHeadRot();
        float xRot = entity.getXRot();
        float bob = entity.tickCount + partialTicks;
        this.setupRotations(entity, poseStack, bob, bodyRot, partialTicks, 1.0F);
        // Model space points y down and has its feet 1.501 blocks below the part origin.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        // No walk cycle is kept here (the game's WalkAnimationState), so the limbs get no swing.
        this.model.prepareMobModel(entity, 0.0F, 0.0F, partialTicks);
        this.model.setupAnim(entity, 0.0F, 0.0F, bob, Mth.wrapDegrees(headRot - bodyRot), xRot);
        // Translucent and glowing are always false here, unlike the game, so an invisible entity
        // is never drawn.
        RenderType renderType = this.getRenderType(entity, !entity.isInvisible(), false, false);
        if (renderType != null) {
            int overlay = OverlayTexture.pack(0, OverlayTexture.v(entity.hurtTime > 0 || entity.deathTime > 0));
            this.model.renderToBuffer(poseStack, buffer.getBuffer(renderType), packedLight, overlay, -1);
        }
        poseStack.popPose();
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    protected @Nullable RenderType getRenderType(T livingEntity, boolean bodyVisible, boolean translucent, boolean glowing) {
        ResourceLocation texture = this.getTextureLocation(livingEntity);
        if (translucent) {
            return RenderType.itemEntityTranslucentCull(texture);
        }
        return bodyVisible ? this.model.renderType(texture) : null;
    }

    protected boolean isShaking(T entity) {
        return entity.isFullyFrozen();
    }

    protected void setupRotations(T entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
        if (this.isShaking(entity)) {
            yBodyRot += (float) (Math.cos((double) entity.tickCount * 3.25) * Math.PI * 0.4F);
        }
        if (!entity.hasPose(Pose.SLEEPING)) {
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yBodyRot));
        }
        if (entity.deathTime > 0) {
            // The dying body tips over onto its side during its first 20 ticks of death.
            float tip = Math.min((float) Math.sqrt((entity.deathTime + partialTick - 1.0F) / 20.0F * 1.6F), 1.0F);
            // Fixed at 90 degrees; the game asks getFlipDegrees, which subclasses can override.
            poseStack.mulPose(Axis.ZP.rotationDegrees(tip * 90.0F));
        }
    }
}
