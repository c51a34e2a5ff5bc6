package net.telbemex.metalmax.entity.biological_gun;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Pose;

/**
 * Renderer for the biological gun: opaque model with a 0.35 shadow radius; a venomous one wears
 * its second texture.
 */
public class BiologicalGunRender extends MobRenderer<BiologicalGunEntity, BiologicalGunModel<BiologicalGunEntity>> {
    /**
     * Both files have to exist under assets/metalmax; getTextureLocation picks one of them each
     * frame.
     */
    private final ResourceLocation Textures = ResourceLocation.fromNamespaceAndPath("metalmax", "textures/entity/biological_gun.png");
    private final ResourceLocation Textures_GoBad = ResourceLocation.fromNamespaceAndPath("metalmax", "textures/entity/biological_gun_go_bad.png");

    public BiologicalGunRender(EntityRendererProvider.Context context) {
        super(context, new BiologicalGunModel<>(context.bakeLayer(BiologicalGunModel.LAYER_LOCATION)), 0.35f);
    }

    /**
     * This replaces the base rotations instead of adding to them. super is not called, so only the
     * yaw below is applied.
     */
    @Override
    protected void setupRotations(BiologicalGunEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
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
    public ResourceLocation getTextureLocation(BiologicalGunEntity entity) {
        // Once it has gone bad (venomous), the second texture shows it.
        return entity.getTex() ? Textures_GoBad : Textures;
    }

}
