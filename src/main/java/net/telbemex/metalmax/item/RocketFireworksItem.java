/*
 * Right-click use for the rocket. It plays the launch sound, and only the server creates the
 * RocketFireworksEntity and fires it. Then it takes one from the stack and reports success for the
 * side it runs on.
 */
package net.telbemex.metalmax.item;

import net.telbemex.metalmax.projectiles.rocket_fireworks.RocketFireworksEntity;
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
 * Fires a rocket that flies straight and bursts on impact.
 */
public class RocketFireworksItem extends Item {
    public RocketFireworksItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack itemStack = player.getItemInHand(usedHand);
        // No player is excluded from hearing the sound; it plays at volume 0.5 and pitch 0.8.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.PLAYERS, 0.5f, 0.8f);
        // Spawning only on the server means the client sees the one synced entity and never a
        // local duplicate.
        if (!level.isClientSide()) {
            // Leaves from the thrower's eyes along the look; the owner is spared by the blast.
            RocketFireworksEntity projectile = new RocketFireworksEntity(ModEntityReg.ROCKET_FIREWORKS.get(), level);
            projectile.setOwner(player);
            // Starts 0.1 below eye height.
            projectile.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
            // Speed 2.0 is twice that of the thrown flasks, with the same inaccuracy of 1.0.
            projectile.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0f, 2.0f, 1.0f);
            level.addFreshEntity(projectile);
        }
        // Spends one, except in creative.
        itemStack.consume(1, player);
        // Gives SUCCESS on the client, so the hand swings, and CONSUME on the server.
        return InteractionResultHolder.sidedSuccess(itemStack, level.isClientSide());
    }
}
