/*
 * Draws the thrown molotov as the MOLOTOV item's on-ground model, lifted slightly and spun
 * according to the entity's age. The item model supplies its own textures, so getTextureLocation
 * is not used by this render.
 */
package net.telbemex.metalmax.projectiles.molotov;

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

/**
 * Draws the bottle as its item model spinning about the vertical axis instead of using a texture.
 */
public class MolotovRender extends EntityRenderer<MolotovEntity> {
    private final ItemRenderer itemRenderer;
    public MolotovRender(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public ResourceLocation getTextureLocation(MolotovEntity entity) {
        // Returns null; the render here never calls it, because renderStatic uses the item model's
        // own textures.
        return null;
    }

    @Override
    public void render(MolotovEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        float tick = entity.tickCount;
        // Lifts the item 0.12 blocks above the entity position before the spin, so it turns about
        // that raised point.
        poseStack.translate(0, 0.12f, 0);
        // Spins 20 degrees per tick, one full turn every 18 ticks. Adding partialTick smooths the
        // spin between ticks: tick 9 with partialTick 0.5 gives 190 degrees.
        poseStack.mulPose(Axis.YP.rotationDegrees((tick + partialTick) * 20));
        // GROUND applies the item's dropped-item transform. A new stack is made each frame, and
        // the entity id is passed as the seed.
        itemRenderer.renderStatic(new ItemStack(ModItems.MOLOTOV.get()),
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.NO_OVERLAY,
                poseStack,
                buffer,
                entity.level(),
                entity.getId()
        );
        // Popped before super.render, so the base renderer draws without the lift and spin.
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
