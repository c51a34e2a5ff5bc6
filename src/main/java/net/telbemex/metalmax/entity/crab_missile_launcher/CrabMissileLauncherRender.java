package net.telbemex.metalmax.entity.crab_missile_launcher;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Pose;

/**
 * Renderer for the crab launcher: opaque model with a 0.7 shadow radius; it wears its second
 * texture while it has a target.
 */
public class CrabMissileLauncherRender extends MobRenderer<CrabMissileLauncherEntity, CrabMissileLauncherModel<CrabMissileLauncherEntity>> {
    /**
     * Both files have to exist under assets/metalmax; getTextureLocation switches between them
     * every frame.
     */
    private final ResourceLocation Textures = ResourceLocation.fromNamespaceAndPath("metalmax", "textures/entity/crab_missile_launcher.png");
    private final ResourceLocation Textures_Target = ResourceLocation.fromNamespaceAndPath("metalmax", "textures/entity/crab_missile_launcher_target.png");

    public CrabMissileLauncherRender(EntityRendererProvider.Context context) {
        // The model is baked from CrabMissileLauncherModel.LAYER_LOCATION, so that layer has to be
        // registered before renderers are built.
        super(context, new CrabMissileLauncherModel<>(context.bakeLayer(CrabMissileLauncherModel.LAYER_LOCATION)), 0.7f);
    }

    @Override
    protected void setupRotations(CrabMissileLauncherEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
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
    public ResourceLocation getTextureLocation(CrabMissileLauncherEntity entity) {
        // TEX is set while it is alive and has a target, so the second texture shows it locked on.
        return entity.getTex() ? Textures_Target : Textures;
    }

}
