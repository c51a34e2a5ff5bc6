// Stand-in for Minecraft 1.21.1 (not the game): draws an item as a thin box carrying its item texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ItemRenderer {
    // An 8x8 pixel sprite one pixel thick, raised 2 pixels: a flat item lying on the ground at half size.
    private static final ModelPart.Cube SPRITE = new ModelPart.Cube(0, 0, -4.0F, -2.0F, -0.5F, 8.0F, 8.0F, 1.0F, 8.0F, 8.0F);

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int combinedLight, int combinedOverlay, PoseStack poseStack,
                             MultiBufferSource bufferSource, @Nullable Level level, int seed) {
        if (stack.isEmpty()) {
            return;
        }
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/item/" + id.getPath() + ".png");
        VertexConsumer buffer = getFoilBufferDirect(bufferSource, RenderType.itemEntityTranslucentCull(texture), true, false);
        SPRITE.compile(poseStack.last(), buffer, combinedLight, combinedOverlay, -1);
    }

    /** The enchantment glint is not drawn here, so this is the plain buffer of the render type. */
    public static VertexConsumer getFoilBufferDirect(MultiBufferSource bufferSource, RenderType renderType, boolean noEntity, boolean withGlint) {
        return bufferSource.getBuffer(renderType);
    }
}
