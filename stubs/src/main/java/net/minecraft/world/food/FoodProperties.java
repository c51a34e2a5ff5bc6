// Stand-in for Minecraft 1.21.1 / NeoForge 21.1 (not the game): what a food gives when eaten.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffectInstance;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds,
                             List<FoodProperties.PossibleEffect> effects) {

    public int eatDurationTicks() {
        return (int) (eatSeconds * 20.0f);
    }

    // NeoForge keeps a supplier, so each bite gets a fresh instance.
    public record PossibleEffect(Supplier<MobEffectInstance> effectSupplier, float probability) {
        public MobEffectInstance effect() {
            return effectSupplier.get();
        }
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
        private float eatSeconds = 1.6f;
        private final List<PossibleEffect> effects = new ArrayList<>();

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder saturationModifier(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        public Builder alwaysEdible() {
            this.canAlwaysEat = true;
            return this;
        }

        public Builder fast() {
            this.eatSeconds = 0.8f;
            return this;
        }

        public Builder effect(Supplier<MobEffectInstance> effectIn, float probability) {
            effects.add(new PossibleEffect(effectIn, probability));
            return this;
        }

        public FoodProperties build() {
            // Saturation is nutrition * modifier * 2, as the game computes it.
            return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0f, canAlwaysEat, eatSeconds, List.copyOf(effects));
        }
    }
}
