/*
 * Registers one creative inventory tab under the metalmax namespace and fills it with the mod's
 * spawn eggs, consumables and thrown weapons. The tab is only a deferred entry until register
 * attaches CREATIVE_MODE_TAB to the mod event bus; after that METAL_MAX_TAB resolves to the built
 * tab. The items are read from ModItems inside lambdas, so they are looked up only when the tab
 * builds its contents and icon, not when this class loads.
 */
package net.telbemex.metalmax.reg;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
    /**
     * Same namespace as ModEntityReg and ModEntityEvent, so the tab's registry id becomes
     * metalmax:metal_max_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TAB = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "metalmax");


    /**
     * Entries show in the order accept is called: eleven spawn eggs, six consumables, then seven
     * weapons and items ending with the gold slime ball, and an item appears only if it has its
     * own accept call here. The title is a translation key, so its text comes from the language
     * files, and the icon is a supplier so the recovery capsule is fetched only when the icon is
     * drawn.
     */
    public static final Supplier<CreativeModeTab> METAL_MAX_TAB = CREATIVE_MODE_TAB.register("metal_max_tab",
            () -> CreativeModeTab.builder().title(Component.translatable("creativetab.metalmax.metalmax"))
                    .displayItems((itemDisPlayParameters, output) -> {

                        // 生物炮
                        output.accept(ModItems.BIOLOGICAL_GUN_SPAWN_EGG);
                        // 地雷亀
                        output.accept(ModItems.LANDMINE_TURTLE_SPAWN_EGG);
                        // アルマジロ自走砲
                        output.accept(ModItems.ARMADILLO_SELF_PROPELLED_GUN_SPAWN_EGG);
                        // アメーバ
                        output.accept(ModItems.AMOEBA_SPAWN_EGG);
                        // カブリミサイルランチャー
                        output.accept(ModItems.CRAB_MISSILE_LAUNCHER_SPAWN_EGG);
                        // カマっキリバー
                        output.accept(ModItems.MANTIS_RIPPER_SPAWN_EGG);
                        // カボチャおばけ
                        output.accept(ModItems.PUMPKIN_GHOST_SPAWN_EGG);
                        // サっくばーん
                        output.accept(ModItems.SHARK_BEAR_SPAWN_EGG);
                        // チョンパーグラー
                        output.accept(ModItems.CHOMPER_SPAWN_EGG);
                        // ホッグリン自走炮
                        output.accept(ModItems.HOGLIN_SELF_PROPELLED_GUN_SPAWN_EGG);
                        // ぷるん巨兵
                        output.accept(ModItems.GIANT_PUDDING_SPAWN_EGG);

                        // 特殊道具
                        // ローヤルゼリー
                        output.accept(ModItems.ROYAL_JELLY);
                        // 回復カプセル
                        output.accept(ModItems.RECOVERY_CAPSULE);
                        // 超回復カプセル
                        output.accept(ModItems.EX_RECOVERY_CAPSULE);
                        // 麻酔薬
                        output.accept(ModItems.ANESTHETIC_CAPSULE);
                        // あやしい肉
                        output.accept(ModItems.STRANGE_MEAT);
                        // 火の通ったあやしい肉
                        output.accept(ModItems.STRANGE_COOKED_MEAT);

                        // 遠隔武器
                        // 花火ロケット
                        output.accept(ModItems.ROCKET_FIREWORKS);

                        // 火炎瓶
                        output.accept(ModItems.MOLOTOV);

                        // 手榴弾
                        output.accept(ModItems.GRENADE);

                        // 濃縮メチル
                        output.accept(ModItems.CONCENTRATED_METHYL);

                        // 濃縮メチルDX
                        output.accept(ModItems.CONCENTRATED_METHYL_DX);

                        // 大鉄剣
                        output.accept(ModItems.BIG_IRON_SWORD);

                        // 金のスライム玉
                        output.accept(ModItems.GOLD_SLIME_BALL);


                    }).icon(() -> new ItemStack(ModItems.RECOVERY_CAPSULE.get())).build());

    /**
     * Call once with the mod event bus during startup; without it the tab is never registered and
     * METAL_MAX_TAB has no tab to return.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TAB.register(eventBus);
    }
}
