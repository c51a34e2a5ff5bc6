// Stand-in for Minecraft 1.21.1 (not the game): an entity's synced values, defined through a Builder.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();
    private final Map<EntityDataAccessor<?>, Object> values;

    private SynchedEntityData(Map<EntityDataAccessor<?>, Object> values) {
        this.values = values;
    }

    // Ids continue from the superclass's, so a subclass never reuses an id of its parents.
    public static <T> EntityDataAccessor<T> defineId(Class<?> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (ID_COUNTS.containsKey(clazz)) {
            id = ID_COUNTS.get(clazz) + 1;
        } else {
            id = 0;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (ID_COUNTS.containsKey(c)) {
                    id = ID_COUNTS.get(c) + 1;
                    break;
                }
            }
        }
        // No limit on ids here; Minecraft throws once an id would pass 254.
        ID_COUNTS.put(clazz, id);
        return serializer.createAccessor(id);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Data value id not defined: " + key.id());
        }
        return (T) values.get(key);
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        get(key);
        values.put(key, value);
    }

    public static class Builder {
        private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

        public Builder(Object entity) {
        }

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (values.containsKey(key)) {
                throw new IllegalArgumentException("Duplicate id value for " + key.id());
            }
            values.put(key, value);
            return this;
        }

        /**
         * Nothing checks here that every id of the class was defined; Minecraft's build throws
         * when one is missing.
         */
        public SynchedEntityData build() {
            return new SynchedEntityData(values);
        }
    }
}
