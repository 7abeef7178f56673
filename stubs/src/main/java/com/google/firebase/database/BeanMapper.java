// Part of the stand-in for the Firebase Realtime Database client: DataSnapshot.getValue(Class) for boxed values,
// maps, lists, enums and beans (a public no-argument constructor, properties by setter or public field, named as
// Firebase names them: setSender_id -> sender_id).
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BeanMapper {
    private BeanMapper() {
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Class<T> type) {
        return (T) convert(value, (Type) type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object value, Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Class<?> raw = (Class<?>) pt.getRawType();
            if (value == null) {
                return null;
            }
            if (List.class.isAssignableFrom(raw)) {
                List<Object> result = new ArrayList<>();
                for (Object o : asList(value)) {
                    result.add(convert(o, pt.getActualTypeArguments()[0]));
                }
                return result;
            }
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> result = new HashMap<>();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                    result.put(e.getKey(), convert(e.getValue(), pt.getActualTypeArguments()[1]));
                }
                return result;
            }
            return convert(value, raw);
        }
        Class<?> c = (Class<?>) type;
        if (value == null) {
            if (c.isPrimitive()) {
                throw new DatabaseException("Can't convert null to " + c.getName());
            }
            return null;
        }
        if (c == Object.class) {
            return value;
        }
        if (c == String.class) {
            if (value instanceof String) {
                return value;
            }
            throw fail(value, c);
        }
        if (c == Boolean.class || c == boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            throw fail(value, c);
        }
        if (Number.class.isAssignableFrom(c) || (c.isPrimitive() && c != char.class)) {
            if (!(value instanceof Number)) {
                throw fail(value, c);
            }
            Number n = (Number) value;
            if (c == Long.class || c == long.class) {
                return n.longValue();
            }
            if (c == Integer.class || c == int.class) {
                return n.intValue();
            }
            if (c == Double.class || c == double.class) {
                return n.doubleValue();
            }
            if (c == Float.class || c == float.class) {
                return n.floatValue();
            }
            if (c == Short.class || c == short.class) {
                return n.shortValue();
            }
            return n;
        }
        if (c.isEnum()) {
            // A name with no matching constant throws IllegalArgumentException, and a non-string
            // value throws ClassCastException; the Firebase mapper reports both as
            // DatabaseException.
            return Enum.valueOf((Class<Enum>) c, (String) value);
        }
        if (Map.class.isAssignableFrom(c)) {
            if (value instanceof Map) {
                return value;
            }
            throw fail(value, c);
        }
        if (List.class.isAssignableFrom(c)) {
            return new ArrayList<>(asList(value));
        }
        if (!(value instanceof Map)) {
            throw fail(value, c);
        }
        return toBean((Map<String, Object>) value, c);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object value) {
        if (value instanceof List) {
            return (List<Object>) value;
        }
        // A map is taken as a list of its values, while the Firebase mapper throws when a List
        // property meets a map.
        if (value instanceof Map) {
            return new ArrayList<>(((Map<String, Object>) value).values());
        }
        throw fail(value, List.class);
    }

    private static Object toBean(Map<String, Object> map, Class<?> c) {
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object bean = ctor.newInstance();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                boolean done = false;
                for (Method m : c.getMethods()) {
                    if (m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("set")
                            && m.getName().length() > 3 && Repo.propertyName(m.getName().substring(3)).equals(e.getKey())) {
                        m.invoke(bean, convert(e.getValue(), m.getGenericParameterTypes()[0]));
                        done = true;
                        break;
                    }
                }
                // A key with no matching setter or field is dropped silently, whether or not the
                // class carries IgnoreExtraProperties; the Firebase mapper logs a warning for such
                // a key on classes without that annotation.
                if (!done) {
                    for (Field f : c.getFields()) {
                        if (!Modifier.isStatic(f.getModifiers()) && f.getName().equals(e.getKey())) {
                            f.set(bean, convert(e.getValue(), f.getGenericType()));
                            break;
                        }
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to convert to " + c.getName() + ": " + e);
        }
    }

    private static DatabaseException fail(Object value, Class<?> c) {
        return new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                + " to " + c.getName());
    }
}
