// Stand-in for Minecraft 1.21.1 (not the game): a compound of named values (entity persistent and save data).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public double getDouble(String key) {
        // A value put as another number type reads as 0 here; Minecraft converts any numeric tag.
        return values.get(key) instanceof Double d ? d : 0.0;
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public float getFloat(String key) {
        return values.get(key) instanceof Float f ? f : 0.0F;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean b && b;
    }
}
