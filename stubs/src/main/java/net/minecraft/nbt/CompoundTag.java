// Stand-in for Minecraft 1.21.1 (not the game): a compound of named values (entity persistent data).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Double d ? d : 0.0;
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean b && b;
    }
}
