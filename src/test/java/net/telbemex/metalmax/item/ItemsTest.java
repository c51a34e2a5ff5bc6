/*
 * Checks the mod's items in a headless game: foods and capsules through eat, throwables through
 * throwAtChomper, and a sword through direct attacks on chompers. eat sets a player to 10 health
 * and 10 food, uses the item and runs 40 ticks, then requires the stack to be used up.
 * throwAtChomper aims the player's eyes at a chomper 4 blocks ahead, uses the item and runs 10
 * ticks. The tests then read health, food level, effects and the level's log.
 */
package net.telbemex.metalmax.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import headless.Game;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.telbemex.metalmax.effect.ModEffects;
import org.junit.jupiter.api.Test;

class ItemsTest {
    // A hurt (10 health), hungry (10 food) player eats the whole item.
    private static ServerPlayer eat(String id) {
        Game.load();
        ServerLevel level = Game.world();
        ServerPlayer player = Game.player(level, 0.5, 64, 0.5);
        player.setHealth(10);
        player.getFoodData().setFoodLevel(10);
        ItemStack stack = new ItemStack(Game.item(id));
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // use starts eating or drinking; the 40 ticks that follow let it finish.
        stack.use(level, player, InteractionHand.MAIN_HAND);
        Game.run(level, 40);
        // The id is the failure message if the stack is not used up.
        assertTrue(stack.isEmpty(), id);
        return player;
    }

    // The player throws the item (or swings it) at a chomper 4 blocks ahead.
    private static LivingEntity throwAtChomper(String id, boolean creative) {
        Game.load();
        ServerLevel level = Game.world();
        ServerPlayer player = Game.player(level, 0.5, 64, 0.5);
        player.setCreative(creative);
        LivingEntity chomper = (LivingEntity) Game.spawnFromEgg(player, "chomper_entity", 0.5, 4.5);
        player.lookAt(EntityAnchorArgument.Anchor.EYES, chomper.getBoundingBox().getCenter());
        ItemStack stack = new ItemStack(Game.item(id));
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.use(level, player, InteractionHand.MAIN_HAND);
        // A creative player keeps its one item; in survival the throw uses it up.
        assertEquals(creative ? 1 : 0, stack.getCount(), id);
        Game.run(level, 10);
        return chomper;
    }

    @Test
    void foodsFeedHealAndGiveTheirEffects() {
        ServerPlayer capsule = eat("recovery_capsule");
        // The recovery capsule adds 4 health and 2 food to the 10 of each.
        assertEquals(14, capsule.getHealth(), 1e-4);
        assertEquals(12, capsule.getFoodData().getFoodLevel());
        assertEquals(20, eat("ex_recovery_capsule").getHealth(), 1e-4);
        assertTrue(eat("anesthetic_capsule").hasEffect(ModEffects.PARALYSIS));
        // From 10 food, strange meat gives 3 and the cooked meat gives 7.
        assertEquals(13, eat("strange_meat").getFoodData().getFoodLevel());
        assertEquals(17, eat("strange_cooked_meat").getFoodData().getFoodLevel());
        ServerPlayer jelly = eat("royal_jelly");
        assertEquals(20, jelly.getHealth(), 1e-4);
        assertTrue(jelly.hasEffect(ModEffects.JOYFUL_EFFECT));
        assertTrue(jelly.level().log.stream().anyMatch(l -> l.contains("sound minecraft:entity.generic.drink")));
    }

    @Test
    void onlyTheAlwaysEdibleFoodsAreEatenWhenFull() {
        Game.load();
        ServerLevel level = Game.world();
        ServerPlayer player = Game.player(level, 0.5, 64, 0.5);
        for (String id : new String[]{"strange_meat", "recovery_capsule"}) {
            ItemStack stack = new ItemStack(Game.item(id));
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            stack.use(level, player, InteractionHand.MAIN_HAND);
            // A new player's food is not lowered, so only recovery_capsule starts being used;
            // strange_meat does not.
            assertEquals(id.equals("recovery_capsule"), player.isUsingItem(), id);
        }
    }

    @Test
    void throwablesHitTheMobWithTheirEffect() {
        LivingEntity methyl = throwAtChomper("concentrated_methyl", false);
        // Plain methyl gives acid etching at amplifier 0; the dx form, thrown by a creative
        // player, gives amplifier 1.
        assertEquals(0, methyl.getEffect(ModEffects.ACID_ETCHING).getAmplifier());
        assertEquals(1, throwAtChomper("concentrated_methyl_dx", true).getEffect(ModEffects.ACID_ETCHING).getAmplifier());
        LivingEntity molotov = throwAtChomper("molotov", false);
        assertTrue(molotov.isOnFire());
        assertTrue(molotov.getHealth() < molotov.getMaxHealth());
        for (String id : new String[]{"grenade", "rocket_fireworks"}) {
            LivingEntity chomper = throwAtChomper(id, false);
            // Grenade and rocket fireworks must both log a player_explosion hurt and take more
            // than 5 health.
            assertTrue(chomper.level().log.stream().anyMatch(l -> l.contains("by player_explosion from player")), id);
            assertTrue(chomper.getHealth() < chomper.getMaxHealth() - 5, id);
        }
    }

    @Test
    void bigIronSwordHitsHarderThanABareHand() {
        Game.load();
        ServerLevel level = Game.world();
        ServerPlayer player = Game.player(level, 0.5, 64, 0.5);
        LivingEntity first = (LivingEntity) Game.spawnFromEgg(player, "chomper_entity", 0.5, 4.5);
        LivingEntity second = (LivingEntity) Game.spawnFromEgg(player, "chomper_entity", 3.5, 4.5);
        // The bare hand hits the first chomper and the sword the second, so neither loss includes
        // the other hit.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.attack(first);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Game.item("swords/big_iron_sword")));
        player.attack(second);
        float bareLoss = first.getMaxHealth() - first.getHealth();
        float swordLoss = second.getMaxHealth() - second.getHealth();
        // The sword's loss must be more than five times the bare hand's, and the bare hand must do
        // some damage; both numbers go into the failure message.
        assertTrue(bareLoss > 0 && swordLoss > 5 * bareLoss, bareLoss + " " + swordLoss);
    }
}
