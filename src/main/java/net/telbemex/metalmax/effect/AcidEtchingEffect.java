/*
 * Harmful effect that punishes sideways movement, server side only. When the effect starts, the
 * position is stored in the entity's persistent NBT. Each run of applyEffectTick (every fifth
 * tick) measures the horizontal distance from that stored point, applies damage scaled by the
 * amplifier and wears armor, then stores the current position for the next run.
 */
package net.telbemex.metalmax.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class AcidEtchingEffect extends MobEffect {
    protected AcidEtchingEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void onEffectStarted(LivingEntity livingEntity, int amplifier) {
        if (!livingEntity.level().isClientSide) {
            // Seeding the keys makes the first measurement start where the effect began; a missing
            // key reads as 0.0, which would otherwise measure from the world origin.
            livingEntity.getPersistentData().putDouble("LastPosX", livingEntity.getX());
            livingEntity.getPersistentData().putDouble("LastPosY", livingEntity.getY());
            livingEntity.getPersistentData().putDouble("LastPosZ", livingEntity.getZ());
        }
        super.onEffectStarted(livingEntity, amplifier);
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        if (!livingEntity.level().isClientSide) {
            //还原数据
            Vec3 lastPos = new Vec3(
                    livingEntity.getPersistentData().getDouble("LastPosX"),
                    livingEntity.getPersistentData().getDouble("LastPosY"),
                    livingEntity.getPersistentData().getDouble("LastPosZ")
            );
            //与上次移动水平距离
            Vec3 Pos = livingEntity.position();
            // Swapping the stored y for the current one drops vertical movement, so falling or
            // jumping costs nothing: from (0,64,0) to (3,60,4) gives Dis 5.0.
            double Dis = Pos.distanceTo(new Vec3(lastPos.x, Pos.y, lastPos.z));

            if (Dis >= 0.1) {//水平移动超过0.1格
                double damageCap = livingEntity.getMaxHealth() * 0.9;//腐蚀伤害上限
                // Example: Dis 0.5 over the five-tick interval at amplifier 1 gives 0.5 × 2 × 0.6
                // = 0.6. With 20 max health, one run can never exceed 18.
                double damage = Math.min((Dis * (amplifier + 1)) * 0.6, damageCap);//腐蚀伤害计算

                if (livingEntity.getHealth() > 1) { //最低保留半颗心
                    // If the damage would reach or pass current health, health is set to 1
                    // directly, skipping hurt. For example, health 3 and damage 4 leaves exactly
                    // 1.
                    if (livingEntity.getHealth() > damage) {
                        //给予伤害
                        livingEntity.hurt(livingEntity.damageSources().generic(), (float) damage);
                        // Clearing the hurt cooldown keeps this hit from blocking or shrinking the
                        // next acid tick five ticks later, or other damage that follows.
                        livingEntity.invulnerableTime = 0;
                        //给予耐久消耗
                        damageArmor(livingEntity);
                    } else {
                        //无法再承受伤害，直接将血量拉到1
                        livingEntity.setHealth(1);
                        //同样给予耐久消耗
                        damageArmor(livingEntity);
                    }
                }
            }

            //同步位置数据
            livingEntity.getPersistentData().putDouble("LastPosX", livingEntity.getX());
            // Saving the position on every run, moved or not, makes Dis the movement since the
            // previous run rather than a running total.
            livingEntity.getPersistentData().putDouble("LastPosY", livingEntity.getY());
            livingEntity.getPersistentData().putDouble("LastPosZ", livingEntity.getZ());
        }
        return super.applyEffectTick(livingEntity, amplifier);
    }

    private void damageArmor(LivingEntity livingEntity) {
        for (ItemStack armorStack : livingEntity.getArmorSlots()) {
            if (!armorStack.isEmpty()) {
                // Items that cannot be damaged report a max damage of 0, so remaining is 0 and the
                // check below skips them.
                int maxDamage = armorStack.getMaxDamage(); // 护甲耐久上限
                int currentDamage = armorStack.getDamageValue(); // 当前已损坏的耐久值
                int remaining = maxDamage - currentDamage; // 剩余耐久值

                // 剩余不超过10耐久的护甲视为安全，不再损坏
                if (remaining <= 10) {
                    continue;
                }

                // 计算损坏的耐久值（耐久上限的0.5%，最少为1）
                int damageAmount = Math.max(1, (int) (maxDamage * 0.005));

                EquipmentSlot slot = livingEntity.getEquipmentSlotForItem(armorStack);
                armorStack.hurtAndBreak(damageAmount, livingEntity, slot);
            }
        }
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Runs when the remaining duration is a multiple of 5, i.e. every fifth tick, which is the
        // interval Dis is measured over.
        return duration % 5 == 0;
    }
}
