// Stand-in for Minecraft 1.21.1 (not the game): a count of one item.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public boolean is(Item other) {
        return item == other;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
