// Stand-in for Minecraft 1.21.1 (not the game): the unbaked tree of parts, baked into ModelParts.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<float[]> cubes;
    private final PartPose partPose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<float[]> cubes, PartPose partPose) {
        this.cubes = cubes;
        this.partPose = partPose;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose partPose) {
        PartDefinition child = new PartDefinition(cubes.cubes, partPose);
        // The game copies a replaced part's children onto the new one; here replacing a child
        // drops its grandchildren.
        this.children.put(name, child);
        return child;
    }

    public ModelPart bake(int texWidth, int texHeight) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        this.children.forEach((name, child) -> baked.put(name, child.bake(texWidth, texHeight)));
        List<ModelPart.Cube> cubes = this.cubes.stream()
                .map(c -> new ModelPart.Cube((int) c[0], (int) c[1], c[2], c[3], c[4], c[5], c[6], c[7], texWidth, texHeight)).toList();
        ModelPart part = new ModelPart(cubes, baked);
        part.setInitialPose(this.partPose);
        part.loadPose(this.partPose);
        return part;
    }
}
