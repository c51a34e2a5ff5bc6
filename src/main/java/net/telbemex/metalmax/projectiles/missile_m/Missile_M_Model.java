/*
 * Builds and holds this missile's model. createBodyLayer defines one tall cube, the renderer bakes
 * it under LAYER_LOCATION into the part the constructor receives, and root exposes that part for
 * drawing.
 */
package net.telbemex.metalmax.projectiles.missile_m;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Placeholder shape for the missile: one box along its flight axis, centred on the entity once
 * the render has shifted it 1.25 blocks; the shape is art and is not here.
 */
public class Missile_M_Model extends HierarchicalModel<Entity> {
    /**
     * Key used to bake this layer; a definition must be registered under it, or the renderer's
     * bakeLayer call has nothing to bake.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("metalmax", "missile_m"), "main");
    private final ModelPart root;

    public Missile_M_Model(ModelPart root) {
        // Looks up the part named "root" in createBodyLayer; renaming one without the other breaks
        // the lookup.
        this.root = root.getChild("root");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        // The cube is 3 by 8 by 3 pixels, running -4 to 4 along y, so its long side lies on the
        // model's y axis. The 20-pixel offset equals 1.25 blocks, the amount the shift takes back
        // off.
        partdefinition.addOrReplaceChild("root", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-1.5F, -4.0F, -1.5F, 3.0F, 8.0F, 3.0F), PartPose.offset(0.0F, 20.0F, 0.0F));
        // 64 by 64 is the texture size the texOffs coordinates are laid out in.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Nothing is animated, so each frame only resets the parts' poses.
        this.root().getAllParts().forEach(ModelPart::resetPose);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }
}
