package net.telbemex.metalmax.entity.AbsMobs;

/**
 * Where a point lies relative to a mob's facing: not behind, or behind on the left, right or
 * centre.
 */
public enum RelativePosition {
    NOT_BEHIND,//非后方
    BEHIND_LEFT,//后左
    BEHIND_RIGHT,//后右
    BEHIND_CENTER//后中
}
