/*
 * Client renderer for the plain concentrated methyl projectile. Each frame it builds a
 * CONCENTRATED_METHYL item stack and renders it with the ground display transform, raised 0.12
 * blocks and rotated about Y by 20 degrees per tick. Every change it makes to the pose stack is
 * undone before the base renderer runs.
 */
package net.telbemex.metalmax.projectiles.concentrated_methyl;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.telbemex.metalmax.reg.ModItems;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ConcentratedMethylRender extends EntityRenderer<ConcentratedMethylEntity> {
    private final ItemRenderer itemRenderer;
    public ConcentratedMethylRender(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public ResourceLocation getTextureLocation(ConcentratedMethylEntity concentratedMethylEntity) {
        return null;
    }

    @Override
    public void render(ConcentratedMethylEntity p_entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        float tick = p_entity.tickCount;
        poseStack.translate(0, 0.12f, 0);
        // The angle keeps growing with tickCount, but only its value modulo a full turn matters:
        // 45 ticks gives 900 degrees, which looks the same as 180.
        poseStack.mulPose(Axis.YP.rotationDegrees((tick + partialTick) * 20));
        itemRenderer.renderStatic(new ItemStack(ModItems.CONCENTRATED_METHYL.get()),
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.NO_OVERLAY,
                poseStack,
                buffer,
                p_entity.level(),
                p_entity.getId()
        );
        poseStack.popPose();
        // Called after popPose so the base renderer sees the caller's untouched pose.
        super.render(p_entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
