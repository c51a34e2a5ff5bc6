package net.telbemex.metalmax.entity.landmine_turtle;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * Placeholder shape for the landmine turtle: one box about the size of its hitbox as drawn.
 * The keyframe animations are art and are not here, so each frame starts from the rest pose.
 */
public class LandmineTurtleModel<T extends LandmineTurtleEntity> extends HierarchicalModel<T> {
    /**
     * Layer key that the renderer bakes; it has to be registered together with createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("metalmax", "landmine_turtle"), "main");
    private final ModelPart root;

    public LandmineTurtleModel(ModelPart root) {
        // The name must match the child added in createBodyLayer, or getChild fails.
        this.root = root.getChild("root");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        partdefinition.addOrReplaceChild("root", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-9.0F, -5.0F, -9.0F, 18.0F, 5.0F, 18.0F), PartPose.offset(0.0F, 24.0F, 0.0F));
        // The net needs 2*(18+18)=72 by 18+5=23 pixels; 72 is wider than 64, so the sheet is 128.
        return LayerDefinition.create(meshdefinition, 128, 128);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Any pose set here has to come after this reset.
        this.root().getAllParts().forEach(ModelPart::resetPose);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }
}
