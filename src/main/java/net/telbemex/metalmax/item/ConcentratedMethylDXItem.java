/*
 * Right-click use for the stronger flask. It plays a throw sound, and only the server creates the
 * ConcentratedMethylDXEntity and launches it. Then it takes one from the stack and reports success
 * for the side it runs on.
 */
package net.telbemex.metalmax.item;

import net.telbemex.metalmax.projectiles.concentrated_methyl.ConcentratedMethylDXEntity;
import net.telbemex.metalmax.reg.ModEntityReg;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Thrown flask of the stronger acid etching.
 */
public class ConcentratedMethylDXItem extends Item {
    public ConcentratedMethylDXItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack itemStack = player.getItemInHand(usedHand);
        // No player is excluded from hearing the sound; it plays at volume 0.5 and pitch 0.8.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.SPLASH_POTION_THROW, SoundSource.PLAYERS, 0.5f, 0.8f);
        // Spawning only on the server means the client sees the one synced entity and never a
        // local duplicate.
        if (!level.isClientSide()) {
            // Leaves from the thrower's eyes along the look; the owner is spared by the blast.
            ConcentratedMethylDXEntity projectile = new ConcentratedMethylDXEntity(ModEntityReg.CONCENTRATED_METHYL_DX_ENTITY.get(), level);
            projectile.setOwner(player);
            // Starts 0.1 below eye height.
            projectile.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
            // Aims by the thrower's pitch and yaw with no pitch offset, at speed 1.0 with
            // inaccuracy 1.0.
            projectile.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0f, 1.0f, 1.0f);
            level.addFreshEntity(projectile);
        }
        // Spends one, except in creative.
        itemStack.consume(1, player);
        // Gives SUCCESS on the client, so the hand swings, and CONSUME on the server.
        return InteractionResultHolder.sidedSuccess(itemStack, level.isClientSide());
    }
}
