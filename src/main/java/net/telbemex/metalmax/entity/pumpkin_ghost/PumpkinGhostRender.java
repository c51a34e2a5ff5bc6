package net.telbemex.metalmax.entity.pumpkin_ghost;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Pose;

/**
 * Renderer for the pumpkin ghost: opaque model at its native scale with a 0.6 shadow radius.
 */
public class PumpkinGhostRender extends MobRenderer<PumpkinGhostEntity, PumpkinGhostModel<PumpkinGhostEntity>> {
    private final ResourceLocation Textures = ResourceLocation.fromNamespaceAndPath("metalmax", "textures/entity/pumpkin_ghost.png");

    public PumpkinGhostRender(EntityRendererProvider.Context context) {
        super(context, new PumpkinGhostModel<>(context.bakeLayer(PumpkinGhostModel.LAYER_LOCATION)), 0.6f);
    }

    /**
     * Replaces the base rotations without calling super, so only the shake and the yaw below
     * apply.
     */
    @Override
    protected void setupRotations(PumpkinGhostEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
        // 3.25 radians is just over PI, so the cosine nearly flips sign every tick and the body
        // jitters.
        if (isShaking(entity)) {
            // While shaking, the yaw swings by up to 0.4*PI degrees, following a cosine of
            // tickCount * 3.25.
            yBodyRot += (float)(Math.cos(entity.tickCount * 3.25) * Math.PI * 0.4F);
        }
        // 180 minus the body yaw turns the model to face its body; a yaw of 90 gives a 90-degree
        // turn.
        if (!entity.hasPose(Pose.SLEEPING)) {
            // A sleeping entity gets no yaw turn; the death tip-over is left out, so the die
            // animation plays upright.
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yBodyRot));
        }
    }

    @Override
    public ResourceLocation getTextureLocation(PumpkinGhostEntity entity) {
        return Textures;
    }

}
