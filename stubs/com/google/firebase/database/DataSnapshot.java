/*
 * Part of the in-memory Firebase Realtime Database replacement (see FirebaseDatabase): the value of
 * a node when it was read. getValue(Class) maps a node onto a model class through its setters or
 * public fields, as the real client does for plain classes.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    /**
     * Gives the stored map as it is, unlike the real client, which returns a List for a node whose
     * keys are mostly consecutive integers.
     */
    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        @SuppressWarnings("unchecked")
        T converted = (T) convert(value, type);
        return converted;
    }

    public DataSnapshot child(String path) {
        String childKey = key;
        Object node = value;
        for (String part : FirebaseDatabase.split(path)) {
            childKey = part;
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(childKey, node);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // Children come in TreeMap string order, so "10" precedes "2"; the real client puts
        // integer keys first, in numeric order.
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : FirebaseDatabase.castMap(value).entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) return null;
        if (type == Object.class) return value;
        if (type == String.class && value instanceof String) return value;
        if ((type == Boolean.class || type == boolean.class) && value instanceof Boolean) return value;
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Long.class || type == long.class) return number.longValue();
            // A Long outside the int range is truncated here, while the real client throws
            // DatabaseException.
            if (type == Integer.class || type == int.class) return number.intValue();
            if (type == Double.class || type == double.class) return number.doubleValue();
            if (type == Float.class || type == float.class) return number.floatValue();
        }
        if (value instanceof Map && !type.isPrimitive() && !type.getName().startsWith("java.")) {
            return toModel(FirebaseDatabase.castMap(value), type);
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                + " to " + type.getSimpleName());
    }

    private static Object toModel(Map<String, Object> node, Class<?> type) {
        try {
            // Only a public no-argument constructor is found here; the real client also uses a
            // non-public one.
            Object model = type.getConstructor().newInstance();
            for (Map.Entry<String, Object> child : node.entrySet()) {
                String name = child.getKey();
                Method setter = setterOf(type, name);
                if (setter != null) {
                    setter.invoke(model, convert(child.getValue(), setter.getParameterTypes()[0]));
                    continue;
                }
                // A child with no property of its name is skipped.
                for (Field field : type.getFields()) {
                    if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                        field.set(model, convert(child.getValue(), field.getType()));
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not map a node onto " + type.getName() + ": " + e);
        }
    }

    private static Method setterOf(Class<?> type, String name) {
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(setterName) && method.getParameterCount() == 1) return method;
        }
        return null;
    }
}
