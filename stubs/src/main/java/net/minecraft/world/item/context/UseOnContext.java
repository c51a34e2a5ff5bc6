// Stand-in for Minecraft 1.21.1 (not the game): a player using an item on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos clickedPos;

    public UseOnContext(Player player, InteractionHand hand, BlockPos clickedPos) {
        this.player = player;
        this.hand = hand;
        this.clickedPos = clickedPos;
    }

    public Level getLevel() {
        return player.level();
    }

    /**
     * This stub reads the hand on each call, whereas Minecraft keeps the stack held when the
     * context was made.
     */
    public ItemStack getItemInHand() {
        return player.getItemInHand(hand);
    }

    public BlockPos getClickedPos() {
        return clickedPos;
    }
}
