/*
 * Stand-in for Google Play services' DataMap: the key/value content of a data item. As with the
 * real one, a get of a missing key or of a value of another type gives the type's default.
 */
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DataMap {
    private final HashMap<String, Object> values = new HashMap<String, Object>();

    public DataMap() {
    }

    /**
     * A copy that later puts on this map do not change (nested maps are copied too).
     */
    DataMap copy() {
        DataMap copy = new DataMap();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            copy.values.put(entry.getKey(), value instanceof DataMap ? ((DataMap) value).copy() : value);
        }
        return copy;
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putAsset(String key, Asset value) {
        values.put(key, value);
    }

    public void putDataMap(String key, DataMap value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return get(key, String.class, null);
    }

    public int getInt(String key) {
        return get(key, Integer.class, 0);
    }

    public long getLong(String key) {
        return get(key, Long.class, 0L);
    }

    public boolean getBoolean(String key) {
        return get(key, Boolean.class, false);
    }

    /**
     * No put in this stub stores a byte array, so this gives null for every key; Play services'
     * DataMap has putByteArray.
     */
    public byte[] getByteArray(String key) {
        return get(key, byte[].class, null);
    }

    public Asset getAsset(String key) {
        return get(key, Asset.class, null);
    }

    public DataMap getDataMap(String key) {
        return get(key, DataMap.class, null);
    }

    private <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataMap) || !values.keySet().equals(((DataMap) o).values.keySet())) {
            return false;
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (!Objects.deepEquals(entry.getValue(), ((DataMap) o).values.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return values.keySet().hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
