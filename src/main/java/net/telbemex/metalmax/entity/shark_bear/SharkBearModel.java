/*
 * Builds the shark bear's mesh and poses it. createBodyLayer defines one tall box named root, and
 * the layer is baked under LAYER_LOCATION. The constructor takes that root child from the baked
 * part, and setupAnim resets every part under root() each frame.
 */
package net.telbemex.metalmax.entity.shark_bear;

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
 * Placeholder shape for the shark bear: one box about the size of its hitbox as drawn.
 * The keyframe animations are art and are not here, so each frame starts from the rest pose.
 */
public class SharkBearModel<T extends SharkBearEntity> extends HierarchicalModel<T> {
    /**
     * Key that the baked layer is looked up by; createBodyLayer must be registered under this same
     * key.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("metalmax", "shark_bear"), "main");
    private final ModelPart root;

    public SharkBearModel(ModelPart root) {
        // The name must match the one given in createBodyLayer, or the lookup fails.
        this.root = root.getChild("root");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        // With the pivot at y 24, the box spans y -20 to 24: 44 units tall and 10 wide and deep.
        partdefinition.addOrReplaceChild("root", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-5.0F, -44.0F, -5.0F, 10.0F, 44.0F, 10.0F), PartPose.offset(0.0F, 24.0F, 0.0F));
        // A box at texture offset 0,0 unwraps to 2*(10+10)=40 by 10+44=54 pixels, which fits the
        // 64 by 64 sheet.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.root().getAllParts().forEach(ModelPart::resetPose);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }
}
