// Stand-in for Minecraft 1.21.1 (not the game): an egg that spawns its mob on the block it is used on.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = defaultType;
    }

    public EntityType<?> getType(ItemStack stack) {
        return defaultType;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }
        ItemStack stack = context.getItemInHand();
        BlockPos pos = context.getClickedPos();
        // The mob always spawns one block above here, whereas Minecraft spawns against the clicked
        // face and sets a clicked spawner's mob instead.
        if (getType(stack).spawn(level, new BlockPos(pos.getX(), pos.getY() + 1, pos.getZ()), MobSpawnType.SPAWN_EGG) != null) {
            stack.shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
