/*
 * Declares the tunable numbers and one on/off switch for the mod's mobs as entries of a single
 * NeoForge ModConfigSpec. One shared builder is filled inside the static block. Each mob gets its
 * own pushed section holding range-checked entries, and the handle each define call returns is
 * stored in a public static field. Java runs static initializers in textual order, so BUILDER must
 * exist before the block, the block must fill it, and SPEC must be built last. Other code reads a
 * setting through its field's get() once SPEC has been registered and its file loaded.
 */
package net.telbemex.metalmax;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * No instances are made and every member is static, so these handles form one set shared across
 * the game.
 */
public class ModConfigs {

    /**
     * Created at its declaration, above the static block, so it already exists when the block
     * runs. push and pop keep a current section path on it. Each push below must be matched by a
     * pop before the next mob's push, or that mob's keys would nest inside the previous mob's
     * section.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    //鬼南瓜生成概率
    public static ModConfigSpec.DoubleValue PumpkinGhostGenerationProbability;
    //鬼南瓜属性
    public static ModConfigSpec.DoubleValue PumpkinGhost_MAX_HEALTH;
    /**
     * Like every handle here, this field is not final because it is assigned inside the static
     * block rather than at its declaration. It stays null until that block has run.
     */
    public static ModConfigSpec.DoubleValue PumpkinGhost_ATTACK_DAMAGE;
    public static ModConfigSpec.DoubleValue PumpkinGhost_MOVEMENT_SPEED;
    public static ModConfigSpec.DoubleValue PumpkinGhost_ARMOR;
    public static ModConfigSpec.DoubleValue PumpkinGhost_ARMOR_TOUGHNESS;
    //鬼南瓜技能
    public static ModConfigSpec.DoubleValue PumpkinGhost_Dodge_Probability;
    public static ModConfigSpec.DoubleValue PumpkinGhost_ChargeDamageRatio;
    /**
     * Cooldown handles are IntValue because their defaults are int literals, which makes Java
     * choose the int overload of defineInRange. The value counts game ticks.
     */
    public static ModConfigSpec.IntValue PumpkinGhost_ChargeCD;
    public static ModConfigSpec.DoubleValue PumpkinGhost_PumpkinSeedDamageRatio;
    public static ModConfigSpec.IntValue PumpkinGhost_PumpkinSeedLevel;
    public static ModConfigSpec.IntValue PumpkinGhost_PumpkinSeedCD;
    /**
     * This handle has no PumpkinGhost_ prefix in its field or key, but it is defined between the
     * PumpkinGhost push and pop, so its full path still sits under that section.
     */
    public static ModConfigSpec.DoubleValue updatePumpkinSeedCDTProbability;

    //地雷龟
    public static ModConfigSpec.IntValue LandmineTurtleExplosionLevel;
    public static ModConfigSpec.DoubleValue LandmineTurtle_potion_of_Invisibility;

    //生物枪属性
    public static ModConfigSpec.DoubleValue BiologicalGun_MAX_HEALTH;
    public static ModConfigSpec.DoubleValue BiologicalGun_ATTACK_DAMAGE;
    public static ModConfigSpec.DoubleValue BiologicalGun_MOVEMENT_SPEED;
    public static ModConfigSpec.DoubleValue BiologicalGun_GoBadProbability;
    public static ModConfigSpec.BooleanValue BiologicalGun_Harm;
    //生物枪技能
    public static ModConfigSpec.IntValue BiologicalGun_potionLevel;
    public static ModConfigSpec.IntValue BiologicalGun_potionTime;

    //蟹型导弹发射井属性
    public static ModConfigSpec.DoubleValue CrabMissileLauncher_MAX_HEALTH;
    public static ModConfigSpec.DoubleValue CrabMissileLauncher_DAMAGE;
    public static ModConfigSpec.DoubleValue CrabMissileLauncher_SPEED;
    public static ModConfigSpec.DoubleValue CrabMissileLauncher_ARMOR;
    public static ModConfigSpec.DoubleValue CrabMissileLauncher_TOUGHNESS;
    //蟹型导弹发射井技能
    public static ModConfigSpec.IntValue CrabMissileLauncher_MissileLevel;
    public static ModConfigSpec.IntValue CrabMissileLauncher_MissileCD;

    //犰狳自走炮属性
    public static ModConfigSpec.DoubleValue ArmadilloSelfPropelledGun_MAX_HEALTH;
    public static ModConfigSpec.DoubleValue ArmadilloSelfPropelledGun_DAMAGE;
    public static ModConfigSpec.DoubleValue ArmadilloSelfPropelledGun_SPEED;
    public static ModConfigSpec.DoubleValue ArmadilloSelfPropelledGun_ARMOR;
    public static ModConfigSpec.DoubleValue ArmadilloSelfPropelledGun_TOUGHNESS;

    //切裂螳螂属性
    public static ModConfigSpec.DoubleValue MantisRipper_MAX_HEALTH;
    public static ModConfigSpec.DoubleValue MantisRipper_DAMAGE;
    public static ModConfigSpec.DoubleValue MantisRipper_SPEED;
    public static ModConfigSpec.DoubleValue MantisRipper_ARMOR;
    public static ModConfigSpec.DoubleValue MantisRipper_TOUGHNESS;
    //切裂螳螂技能
    public static ModConfigSpec.DoubleValue MantisRipper_Smite_Ratio;
    public static ModConfigSpec.IntValue MantisRipper_Smite_CD;
    public static ModConfigSpec.IntValue MantisRipper_Intimidate_CD;
    public static ModConfigSpec.DoubleValue MantisRipper_AttackBoost;
    public static ModConfigSpec.IntValue MantisRipper_Intimidate_Add_Potion_Level;
    public static ModConfigSpec.IntValue MantisRipper_Intimidate_Add_Potion_Time;
    public static ModConfigSpec.DoubleValue MantisRipper_Parry;
    public static ModConfigSpec.IntValue MantisRipper_Parry_CD;
    public static ModConfigSpec.DoubleValue MantisRipper_Dodge_Probability;
    public static ModConfigSpec.DoubleValue MantisRipper_Pounce_Damage_Ratio;
    public static ModConfigSpec.IntValue MantisRipper_Pounce_CD;

    //鲨熊属性
    public static ModConfigSpec.DoubleValue SharkBear_MAX_HEALTH;
    public static ModConfigSpec.DoubleValue SharkBear_DAMAGE;
    public static ModConfigSpec.DoubleValue SharkBear_SPEED;
    public static ModConfigSpec.DoubleValue SharkBear_ARMOR;
    public static ModConfigSpec.DoubleValue SharkBear_TOUGHNESS;

    //鲨熊技能
    public static ModConfigSpec.IntValue SharkBear_BiteCD;
    public static ModConfigSpec.DoubleValue SharkBear_Bite_Restore_Health;

    public static ModConfigSpec.IntValue SharkBear_Tail_WhipCD;
    public static ModConfigSpec.DoubleValue SharkBear_Tail_Whip_Damage_Multiplier;

    public static ModConfigSpec.IntValue SharkBear_RoarCD;
    public static ModConfigSpec.IntValue SharkBear_Roar_Add_Potion_Level;
    public static ModConfigSpec.IntValue SharkBear_Roar_Add_Potion_Time;
    public static ModConfigSpec.IntValue SharkBear_Fire_BreathCD;
    public static ModConfigSpec.DoubleValue SharkBear_Fire_Breath_Damage_Multiplier;

    //变形杀人虫属性
    public static ModConfigSpec.DoubleValue Amoeba_MAX_HEALTH;
    public static ModConfigSpec.DoubleValue Amoeba_ATTACK_DAMAGE;
    public static ModConfigSpec.DoubleValue Amoeba_MOVEMENT_SPEED;
    //变形杀人虫技能
    public static ModConfigSpec.DoubleValue Amoeba_Split_Probability;


    //鲜花巨口鲨属性
    public static ModConfigSpec.DoubleValue Chomper_MAX_HEALTH;
    public static ModConfigSpec.DoubleValue Chomper_ATTACK_DAMAGE;
    public static ModConfigSpec.DoubleValue Chomper_MOVEMENT_SPEED;
    public static ModConfigSpec.DoubleValue Chomper_ARMOR;
    public static ModConfigSpec.DoubleValue Chomper_TOUGHNESS;


    static {

        // ======================== 鬼南瓜 ========================
        BUILDER.push("PumpkinGhost/鬼南瓜");

        // The default 0.05 is a double, so Java picks the double overload. The int bounds 0 and 1
        // widen to 0.0 and 1.0, and the result is a DoubleValue. Every entry described as a
        // probability in this class uses the same [0, 1] bound.
        PumpkinGhostGenerationProbability = BUILDER
                .comment("===========GenerationProbability/生成概率===========#")
                .defineInRange("PumpkinGhostGenerationProbability",0.05, 0, 1);

        // Health and damage entries use a lower bound of 1, while armor, toughness and speed allow
        // 0. All of them share the upper bound 1000000, except three movement speeds capped at 10.
        // The comment text is written beside the entry in the generated file and plays no part in
        // range checking.
        PumpkinGhost_MAX_HEALTH = BUILDER
                .comment("===========MAX_HEALTH===========#")
                .defineInRange("PumpkinGhost_MAX_HEALTH",150.0, 1, 1000000);
        PumpkinGhost_ATTACK_DAMAGE = BUILDER
                .comment("===========ATTACK_DAMAGE===========#")
                .defineInRange("PumpkinGhost_ATTACK_DAMAGE",10.0, 1, 1000000);
        PumpkinGhost_MOVEMENT_SPEED = BUILDER
                .comment("===========MOVEMENT_SPEED===========#")
                .defineInRange("PumpkinGhost_MOVEMENT_SPEED",0.6, 0, 1000000);
        PumpkinGhost_ARMOR = BUILDER
                .comment("===========ARMOR===========")
                .defineInRange("PumpkinGhost_ARMOR",2.0, 0, 1000000);
        PumpkinGhost_ARMOR_TOUGHNESS = BUILDER
                .comment("===========ARMOR_TOUGHNESS===========#")
                .defineInRange("PumpkinGhost_ARMOR_TOUGHNESS", 2.0, 0, 1000000);

        PumpkinGhost_Dodge_Probability = BUILDER
                .comment("===========Dodge_Probability/后撤闪避概率===========#")
                .defineInRange("PumpkinGhost_Dodge_Probability",0.3, 0, 1);

        // The description gives the charge damage as ATTACK_DAMAGE times this ratio, so the
        // defaults give 10.0 * 1.25 = 12.5.
        PumpkinGhost_ChargeDamageRatio = BUILDER
                .comment("===========Charge_Damage_Multiplier/冲锋伤害倍率/ATTACK_DAMAGE * Charge_Damage_Multiplier===========#")
                .defineInRange("PumpkinGhost_ChargeDamageRatio",1.25, 0, 1000000);
        // Bounded to 0 through 1000 ticks. The default of 180 ticks is 9 seconds at the standard
        // 20 ticks per second.
        PumpkinGhost_ChargeCD = BUILDER
                .comment("===========ChargeCD/冲锋冷却/TICK===========#")
                .defineInRange("PumpkinGhost_ChargeCD",180, 0, 1000);

        // By the formula in its description, each seed deals 10.0 * 0.06 = 0.6 with default
        // settings.
        PumpkinGhost_PumpkinSeedDamageRatio = BUILDER
                .comment("===========Seed_Damage_Multiplier/种子伤害倍率/ATTACK_DAMAGE * Seed_Damage_Multiplier===========#")
                .defineInRange("PumpkinGhost_PumpkinSeedDamageRatio", 0.06, 0, 1000000);
        // Unlike the other int entries in this section, the lower bound is 2 rather than 0, so the
        // allowed levels run from 2 to 10, with a default of 3.
        PumpkinGhost_PumpkinSeedLevel = BUILDER
                .comment("===========Seed_Level/种子发射等级===========#")
                .defineInRange("PumpkinGhost_PumpkinSeedLevel", 3, 2, 10);
        // The default of 220 ticks is 11 seconds, under the same 1000-tick ceiling as the charge
        // cooldown.
        PumpkinGhost_PumpkinSeedCD = BUILDER
                .comment("===========Seed_CD/发射种子冷却/TICK===========#")
                .defineInRange("PumpkinGhost_PumpkinSeedCD", 220, 0, 1000);

        // A probability in [0, 1] with a default of 0.1. Its description ties it to refreshing the
        // seed cooldown.
        updatePumpkinSeedCDTProbability = BUILDER
                .comment("===========Update_PumpkinSeed_CD_Probability/刷新发射种子CD的概率===========#")
                .defineInRange("updatePumpkinSeedCDTProbability",0.1, 0, 1);

        // Closes the PumpkinGhost section so the next push starts again from the root path.
        BUILDER.pop();

        // ======================== 地雷龟 ========================
        BUILDER.push("LandmineTurtle/地雷龟");

        // An int default makes this an IntValue with a range of 0 to 10000. Its description calls
        // the value explosion damage, although the field name says level.
        LandmineTurtleExplosionLevel = BUILDER
                .comment("===========ExplosionHarm/地雷龟爆炸伤害===========#")
                .defineInRange("LandmineTurtleExplosionLevel", 15, 0, 10000);

        // Its description says this is the chance of gaining invisibility while sneaking. The
        // default is 0.03, within the usual probability bound.
        LandmineTurtle_potion_of_Invisibility = BUILDER
                .comment("===========LandminePotion_of_invisibility_Probability/潜行时获得隐身药水的概率===========#")
                .defineInRange("LandmineTurtle_potion_of_Invisibility",0.03, 0, 1);

        // Ends the LandmineTurtle section. It holds only two entries and no attribute values.
        BUILDER.pop();

        // ======================== 生物枪 ========================
        BUILDER.push("BiologicalGun/生物枪");

        // The lowest default health among these mobs, at 25.0, still respects the lower bound of 1
        // shared by every health entry.
        BiologicalGun_MAX_HEALTH = BUILDER
                .comment("===========MAX_HEALTH===========#")
                .defineInRange("BiologicalGun_MAX_HEALTH",25.0, 1, 1000000);
        BiologicalGun_ATTACK_DAMAGE = BUILDER
                .comment("===========ATTACK_DAMAGE===========#")
                .defineInRange("BiologicalGun_ATTACK_DAMAGE",7.0, 1, 1000000);
        // One of the movement speeds capped at 10 rather than 1000000.
        BiologicalGun_MOVEMENT_SPEED = BUILDER
                .comment("===========MOVEMENT_SPEED===========#")
                .defineInRange("BiologicalGun_MOVEMENT_SPEED", 0.355, 0, 10);
        // The key string ends in goBadProbability with a lowercase g, while the field name uses
        // GoBad. The file stores the key, so the key string, not the field name, decides which
        // saved value is read.
        BiologicalGun_GoBadProbability = BUILDER
                .comment("===========BiologicalGun_Mutation_Probability/变异为毒液生物枪的概率===========#")
                .defineInRange("BiologicalGun_goBadProbability", 0.03, 0, 1);

        // define with a boolean default returns a BooleanValue that has no range. The default is
        // true.
        BiologicalGun_Harm = BUILDER
                .comment("===========AttackLoseHealth/攻击是否扣除自己生命值===========#")
                .define("BiologicalGun_Harm", true);
        // The potion level may be set from 0 to 100, with a default of 1.
        BiologicalGun_potionLevel = BUILDER
                .comment("===========potionLevel/注射药水的等级===========#")
                .defineInRange("BiologicalGun_potionLevel", 1, 0, 100);
        // The lower bound of 20 ticks keeps the injected potion at one second or more. The default
        // of 300 ticks is 15 seconds.
        BiologicalGun_potionTime = BUILDER
                .comment("===========potionTime/注射的药水时间/TICK===========#")
                .defineInRange("BiologicalGun_potionTime", 300, 20, 10000);
        // Closes the BiologicalGun section before the launcher's push.
        BUILDER.pop();

        // ======================== 蟹型导弹发射井 ========================
        BUILDER.push("CrabMissileLauncher/蟹型导弹发射井");

        // The launcher has five attribute entries followed by two int skill entries.
        CrabMissileLauncher_MAX_HEALTH = BUILDER
                .comment("===========MAX_HEALTH===========#")
                .defineInRange("CrabMissileLauncher_MAX_HEALTH",60.0, 1, 1000000);
        CrabMissileLauncher_DAMAGE = BUILDER
                .comment("===========ATTACK_DAMAGE===========#")
                .defineInRange("CrabMissileLauncher_DAMAGE",13.0, 1, 1000000);
        CrabMissileLauncher_SPEED = BUILDER
                .comment("===========MOVEMENT_SPEED===========#")
                .defineInRange("CrabMissileLauncher_SPEED",0.41, 0, 1000000);
        CrabMissileLauncher_ARMOR = BUILDER
                .comment("===========ARMOR===========#")
                .defineInRange("CrabMissileLauncher_ARMOR",10.0, 0, 1000000);
        CrabMissileLauncher_TOUGHNESS = BUILDER
                .comment("===========ARMOR_TOUGHNESS===========#")
                .defineInRange("CrabMissileLauncher_TOUGHNESS",15.0, 0, 1000000);
        // Missile levels run from 3 to 15, with a default of 4. This is a higher floor than the 2
        // used for the seed level.
        CrabMissileLauncher_MissileLevel = BUILDER
                .comment("===========MissileLevel/导弹发射等级===========#")
                .defineInRange("CrabMissileLauncher_MissileLevel",4, 3, 15);
        // The default of 280 ticks is 14 seconds, capped at 1000 ticks like the PumpkinGhost
        // cooldowns.
        CrabMissileLauncher_MissileCD = BUILDER
                .comment("===========MissileCD/导弹冷却/TICK===========#")
                .defineInRange("CrabMissileLauncher_MissileCD",280, 0, 1000);

        // Ends the CrabMissileLauncher section.
        BUILDER.pop();

        // ======================== 犰狳自走炮 ========================
        BUILDER.push("ArmadilloSelfPropelledGun/犰狳自走炮");

        // This section holds only the five attribute entries and no skill settings.
        ArmadilloSelfPropelledGun_MAX_HEALTH = BUILDER
                .comment("===========MAX_HEALTH===========#")
                .defineInRange("ArmadilloSelfPropelledGun_MAX_HEALTH",35.0, 1, 1000000);
        ArmadilloSelfPropelledGun_DAMAGE = BUILDER
                .comment("===========ATTACK_DAMAGE===========#")
                .defineInRange("ArmadilloSelfPropelledGun_DAMAGE",10.0, 1, 1000000);
        ArmadilloSelfPropelledGun_SPEED = BUILDER
                .comment("===========MOVEMENT_SPEED===========#")
                .defineInRange("ArmadilloSelfPropelledGun_SPEED",0.4, 0, 1000000);
        ArmadilloSelfPropelledGun_ARMOR = BUILDER
                .comment("===========ARMOR===========")
                .defineInRange("ArmadilloSelfPropelledGun_ARMOR",15.0, 0, 1000000);
        ArmadilloSelfPropelledGun_TOUGHNESS = BUILDER
                .comment("===========ARMOR_TOUGHNESS===========#")
                .defineInRange("ArmadilloSelfPropelledGun_TOUGHNESS",20.0, 0, 1000000);

        // Closes the armadillo section. Without it, every Mantis key would nest under it.
        BUILDER.pop();

        // ======================== 切裂螳螂 ========================
        BUILDER.push("MantisRipper/切裂螳螂");

        // Mantis cooldowns below allow up to 1000000 ticks, unlike the 1000-tick ceiling in the
        // PumpkinGhost and launcher sections.
        MantisRipper_MAX_HEALTH = BUILDER
                .comment("===========MAX_ HEALTH===========#")
                .defineInRange("MantisRipper_MAX_HEALTH",120.0, 1, 1000000);
        MantisRipper_DAMAGE = BUILDER
                .comment("===========ATTACK_DAMAGE===========#")
                .defineInRange("MantisRipper_DAMAGE",11.0, 1, 1000000);
        MantisRipper_SPEED = BUILDER
                .comment("===========MOVEMENT_SPEED===========#")
                .defineInRange("MantisRipper_SPEED",0.435, 0, 1000000);
        MantisRipper_ARMOR = BUILDER
                .comment("===========ARMOR===========")
                .defineInRange("MantisRipper_ARMOR",8.0, 0, 1000000);
        MantisRipper_TOUGHNESS = BUILDER
                .comment("===========ARMOR_TOUGHNESS===========#")
                .defineInRange("MantisRipper_TOUGHNESS",10.0, 0, 1000000);

        // By its description, a heavy attack deals ATTACK_DAMAGE times this ratio, which is 11.0 *
        // 1.5 = 16.5 at the defaults.
        MantisRipper_Smite_Ratio = BUILDER
                .comment("===========Heavy_Attack_Damage_Multiplier/重击倍率/ATTACK_DAMAGE * SHeavy_Attack_Damage_Multiplier===========#")
                .defineInRange("MantisRipper_Smite_Ratio",1.5, 0, 1000000);
        // The default of 130 ticks is 6.5 seconds.
        MantisRipper_Smite_CD = BUILDER
                .comment("===========SHeavy_AttackCD/重击冷却/TICK===========#")
                .defineInRange("MantisRipper_Smite_CD",130, 0, 1000000);
        // The default of 300 ticks is 15 seconds.
        MantisRipper_Intimidate_CD = BUILDER
                .comment("===========IntimidateCD/恐吓冷却/TICK===========#")
                .defineInRange("MantisRipper_Intimidate_CD",300, 0, 1000000);

        // Bounded like a damage multiplier, from 0 to 1000000, not like a probability. The default
        // is 0.2.
        MantisRipper_AttackBoost = BUILDER
                .comment("===========AttackBoost_From_Intimidate/恐吓增加的攻击力===========#")
                .defineInRange("MantisRipper_AttackBoost",0.2, 0, 1000000);
        // The default level of 0 sits at the bottom of its 0 to 100 range.
        MantisRipper_Intimidate_Add_Potion_Level = BUILDER
                .comment("===========Intimidate_Add_Potion_Level/恐吓添加药水等级===========#")
                .defineInRange("MantisRipper_Intimidate_Add_Potion_Level",0, 0, 100);
        // The default of 100 ticks is 5 seconds.
        MantisRipper_Intimidate_Add_Potion_Time = BUILDER
                .comment("===========Intimidate_Add_Potion_Time/恐吓添加药水等级时间/TICK===========#")
                .defineInRange("MantisRipper_Intimidate_Add_Potion_Time",100, 0, 1000000);

        // Defined before MantisRipper_Parry although declared after it. Each handle is bound by
        // its own assignment, so the order of fields and the order of define calls do not need to
        // match.
        MantisRipper_Parry_CD = BUILDER
                .comment("===========Parry_CD/格挡冷却===========#")
                .defineInRange("MantisRipper_Parry_CD",190, 0, 1000000);
        // The default of 0.45 matches the Mantis dodge probability defined next.
        MantisRipper_Parry = BUILDER
                .comment("===========Parry_and_Counter_Probability/格挡反击概率===========#")
                .defineInRange("MantisRipper_Parry",0.45, 0, 1);

        MantisRipper_Dodge_Probability = BUILDER
                .comment("===========Dodge_Probability/后撤闪避概率===========#")
                .defineInRange("MantisRipper_Dodge_Probability",0.45, 0, 1);

        // By its description, a pounce deals 11.0 * 1.3 = 14.3 at the defaults.
        MantisRipper_Pounce_Damage_Ratio = BUILDER
                .comment("===========Pounce_Damage_Multiplier/飞扑伤害倍率/ATTACK_DAMAGE * Pounce_Damage_Multiplier===========#")
                .defineInRange("MantisRipper_Pounce_Damage_Ratio",1.3, 0, 1000000);
        // The default of 210 ticks is 10.5 seconds.
        MantisRipper_Pounce_CD = BUILDER
                .comment("===========Pounce_CD/飞扑冷却/TICK===========#")
                .defineInRange("MantisRipper_Pounce_CD",210, 0, 1000000);
        // Ends the MantisRipper section, the largest one, with sixteen entries.
        BUILDER.pop();

        // ======================== 鲨熊 ========================
        BUILDER.push("SharkBear/鲨熊");

        // At 300.0, this is the highest default health defined in this class.
        SharkBear_MAX_HEALTH = BUILDER
                .comment("===========MAX_HEALTH===========#")
                .defineInRange("SharkBear_MAX_HEALTH",300.0, 1, 1000000);
        SharkBear_DAMAGE = BUILDER
                .comment("===========ATTACK_DAMAGE===========#")
                .defineInRange("SharkBear_DAMAGE",14.0, 1, 1000000);
        SharkBear_SPEED = BUILDER
                .comment("===========MOVEMENT_SPEED===========#")
                .defineInRange("SharkBear_SPEED", 0.5, 0, 1000000);
        SharkBear_ARMOR = BUILDER
                .comment("===========ARMOR===========#")
                .defineInRange("SharkBear_ARMOR",5.0, 0, 1000000);
        SharkBear_TOUGHNESS = BUILDER
                .comment("===========ARMOR_TOUGHNESS===========#")
                .defineInRange("SharkBear_TOUGHNESS",10.0, 0, 1000000);

        // The default of 100 ticks is 5 seconds between bites.
        SharkBear_BiteCD = BUILDER
                .comment("===========Bite_CD/撕咬CD/TICK===========#")
                .defineInRange("SharkBear_BiteCD",100, 0, 1000000);
        // Its description gives the healing as ATTACK_DAMAGE plus missing health times this value.
        // With defaults and 100 health missing, that is 14.0 + 100 * 0.1 = 24.0.
        SharkBear_Bite_Restore_Health = BUILDER
                .comment("===========Roar_Potion_Duration_Multiplier/撕咬恢复生命值/ATTACK_DAMAGE + Missing_Health * Multiplier ===========#")
                .defineInRange("SharkBear_Bite_Restore_Health", 0.1, 0, 1000000);

        // The chain is written on one line here, but it is the same comment-then-define sequence
        // as the other entries.
        SharkBear_Tail_WhipCD = BUILDER.comment("===========Tail_Whip_CD/甩尾CD/TICK===========#")
                .defineInRange("SharkBear_Tail_WhipCD", 140, 0, 1000000);
        // With defaults, a tail whip deals 14.0 * 1.3 = 18.2 by its description's formula.
        SharkBear_Tail_Whip_Damage_Multiplier = BUILDER
                .comment("===========Tail_Whip_Damage_Multiplier/甩尾伤害倍率/ATTACK_DAMAGE * Tail_Whip_Damage_Multiplier===========#")
                .defineInRange("SharkBear_Tail_Whip_Damage_Multiplier", 1.3, 0, 1000000);

        // The default of 300 ticks is 15 seconds.
        SharkBear_RoarCD = BUILDER.comment("===========Roar_CD/吼叫CD/TICK===========#")
                .defineInRange("SharkBear_RoarCD", 300, 0, 1000000);
        // The default level of 0 is within its range of 0 to 100, the same range used by the
        // Mantis intimidate potion level.
        SharkBear_Roar_Add_Potion_Level = BUILDER
                .comment("===========Roar_Potion_Effect Level/吼叫添加药水等级===========#")
                .defineInRange("SharkBear_Roar_Add_Potion_Level", 0, 0, 100);
        // The default of 180 ticks is 9 seconds.
        SharkBear_Roar_Add_Potion_Time = BUILDER
                .comment("===========Roar_Potion_Duration/吼叫添加药水时间/TICK===========#")
                .defineInRange("SharkBear_Roar_Add_Potion_Time", 180, 0, 1000000);
        // The default of 270 ticks is 13.5 seconds. Its description gives no unit, but the int
        // type matches the other tick cooldowns.
        SharkBear_Fire_BreathCD = BUILDER
                .comment("===========Fire_Breath_CD/火焰吐息CD===========#")
                .defineInRange("SharkBear_Fire_BreathCD", 270, 0, 1000000);
        // A multiplier below 1, so by its description's formula fire breath deals 14.0 * 0.3 = 4.2
        // at the defaults.
        SharkBear_Fire_Breath_Damage_Multiplier = BUILDER
                .comment("===========Fire_Breath_Damage_Multiplier/火焰吐息伤害倍率/ATTACK_DAMAGE * Fire_Breath_Damage_Multiplier===========#")
                .defineInRange("SharkBear_Fire_Breath_Damage_Multiplier", 0.3, 0, 1000000);
        // Closes the SharkBear section.
        BUILDER.pop();

        // ======================== 变形杀人虫 ========================
        BUILDER.push("Amoeba/变形杀人虫");

        // This section has three attributes and one probability, with no armor or toughness
        // entries.
        Amoeba_MAX_HEALTH = BUILDER
                .comment("===========MAX_HEALTH===========#")
                .defineInRange("Amoeba_MAX_HEALTH",35.0, 1, 1000000);
        Amoeba_ATTACK_DAMAGE = BUILDER
                .comment("===========ATTACK_DAMAGE===========#")
                .defineInRange("Amoeba_ATTACK_DAMAGE",5.0, 1, 1000000);
        Amoeba_MOVEMENT_SPEED = BUILDER
                .comment("===========MOVEMENT_SPEED===========#")
                .defineInRange("Amoeba_MOVEMENT_SPEED",0.36, 0, 10);
        // Bounded to [0, 1], with a default of 0.2.
        Amoeba_Split_Probability = BUILDER
                .comment("===========Split Probability/分裂概率===========#")
                .defineInRange("Amoeba_Split_Probability",0.2, 0, 1);

        // Ends the Amoeba section before the Chomper push.
        BUILDER.pop();

        // ======================== 鲜花巨口鲨 ========================
        BUILDER.push("Chomper/鲜花巨口鲨");

        // The Chomper section holds only the five attribute entries.
        Chomper_MAX_HEALTH = BUILDER
                .comment("===========MAX_HEALTH===========#")
                .defineInRange("Chomper_MAX_HEALTH",180.0, 1, 1000000);
        Chomper_ATTACK_DAMAGE = BUILDER
                .comment("===========ATTACK_DAMAGE===========#")
                .defineInRange("Chomper_ATTACK_DAMAGE",15.0, 1, 1000000);
        // Another movement speed capped at 10.
        Chomper_MOVEMENT_SPEED = BUILDER
                .comment("===========MOVEMENT_SPEED===========#")
                .defineInRange("Chomper_MOVEMENT_SPEED",0.432, 0, 10);
        Chomper_ARMOR = BUILDER
                .comment("===========ARMOR===========#")
                .defineInRange("Chomper_ARMOR",2.0, 0, 1000000);
        Chomper_TOUGHNESS = BUILDER
                .comment("===========ARMOR_TOUGHNESS===========#")
                .defineInRange("Chomper_TOUGHNESS",2.0, 0, 1000000);

        // This last pop returns the builder to the root path, which is the state it must be in
        // when build() is called.
        BUILDER.pop();

    }

    /**
     * Declared after the static block, so this initializer runs only once every entry has been
     * defined. Moved above the block, build() would run on an empty builder and the later define
     * calls would not be part of SPEC.
     */
    public static ModConfigSpec SPEC = BUILDER.build();
}
