// Stand-in for Firebase Realtime Database (in-memory tree on this machine): maps the app's beans to plain Java
// types (Map, List, String, Long, Double, Boolean) and back, as Firebase's mapper does: public getters (getX/isX)
// and public fields name the properties, setters or fields (also private ones) of those names receive them,
// @Exclude leaves a member out, numbers widen to the declared type, enums go by name.
package com.google.firebase.database.core.utilities.encoding;

import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.Exclude;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Converts the app's beans to plain maps, lists and values and back by reflection, building each
 * class's property, getter, setter and field tables once and caching them per class. Where two
 * getters or fields differ only in letter case, this stub keeps the first one it meets, while
 * Firebase's mapper throws for such a conflict.
 */
public class CustomClassMapper {
    private static final Map<Class<?>, BeanMapper> mappers = new ConcurrentHashMap<>();

    public static Object convertToPlainJavaTypes(Object object) {
        if (object == null || object instanceof String || object instanceof Boolean) return object;
        if (object instanceof Float) return ((Float) object).doubleValue();
        if (object instanceof Number) return object;
        if (object instanceof Enum) return ((Enum<?>) object).name();
        if (object instanceof Map) {
            Map<String, Object> result = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) object).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new DatabaseException("Maps with non-string keys are not supported");
                result.put((String) e.getKey(), convertToPlainJavaTypes(e.getValue()));
            }
            return result;
        }
        if (object instanceof List) {
            List<Object> result = new ArrayList<>();
            for (Object o : (List<?>) object) result.add(convertToPlainJavaTypes(o));
            return result;
        }
        return mapper(object.getClass()).serialize(object);
    }

    public static <T> T convertToCustomClass(Object object, Class<T> clazz) {
        return deserialize(object, clazz);
    }

    private static BeanMapper mapper(Class<?> clazz) {
        BeanMapper mapper = mappers.get(clazz);
        if (mapper == null) {
            mapper = new BeanMapper(clazz);
            mappers.put(clazz, mapper);
        }
        return mapper;
    }

    @SuppressWarnings("unchecked")
    private static <T> T deserialize(Object o, Type type) {
        if (o == null) return null;
        Class<?> raw = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : Object.class;
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[]{Object.class, Object.class};
        if (raw == Object.class) return (T) o;
        if (raw == String.class) {
            if (o instanceof String) return (T) o;
            throw new DatabaseException("Failed to convert value of type " + o.getClass().getName() + " to String");
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (o instanceof Boolean) return (T) o;
            throw new DatabaseException("Failed to convert value of type " + o.getClass().getName() + " to boolean");
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) return (T) number(o, raw);
        if (raw.isEnum()) {
            for (Object constant : raw.getEnumConstants())
                if (((Enum<?>) constant).name().equals(o)) return (T) constant;
            throw new DatabaseException("Could not find enum value of " + raw.getName() + " for value \"" + o + "\"");
        }
        // Firebase's mapper throws when it expects a List but is given a map. This stub instead
        // takes the map's values sorted by key as strings, so keys "1", "10" and "2" yield their
        // values in the order 1, 10, 2.
        if (Collection.class.isAssignableFrom(raw)) {
            List<Object> result = new ArrayList<>();
            // A map of children (keys that are not array indexes) reads as its values in key order.
            Collection<?> items = o instanceof Map ? new java.util.TreeMap<>(expectMap(o)).values() : (Collection<?>) o;
            for (Object item : items) result.add(deserialize(item, args[0]));
            return (T) result;
        }
        Map<String, Object> map = expectMap(o);
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> result = new HashMap<>();
            for (Map.Entry<String, Object> e : map.entrySet()) result.put(e.getKey(), deserialize(e.getValue(), args[1]));
            return (T) result;
        }
        return (T) mapper(raw).deserialize(map);
    }

    /** getValue() gives maps keyed 0..n as lists; where a map is expected such a list is read back as that map. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> expectMap(Object o) {
        if (o instanceof Map) return (Map<String, Object>) o;
        // Firebase's mapper throws when it expects a Map but is given a List. This stub rebuilds
        // the map and drops null slots, so [a, null, c] becomes {"0": a, "2": c}.
        if (o instanceof List) {
            Map<String, Object> map = new HashMap<>();
            List<?> list = (List<?>) o;
            for (int i = 0; i < list.size(); i++) if (list.get(i) != null) map.put(String.valueOf(i), list.get(i));
            return map;
        }
        throw new DatabaseException("Can't convert object of type " + o.getClass().getName() + " to a Map");
    }

    private static Object number(Object o, Class<?> type) {
        if (!(o instanceof Number))
            throw new DatabaseException("Failed to convert a " + o.getClass().getName() + " to " + type.getSimpleName());
        Number n = (Number) o;
        if (type == Integer.class || type == int.class) {
            if (n.doubleValue() < Integer.MIN_VALUE || n.doubleValue() > Integer.MAX_VALUE)
                throw new DatabaseException("Numeric value out of 32-bit integer range: " + n + ". Did you mean to use a long or double instead of an int?");
            return n.intValue();
        }
        if (type == Long.class || type == long.class) return n.longValue();
        if (type == Double.class || type == double.class) return n.doubleValue();
        if (type == Float.class || type == float.class) return n.floatValue();
        throw new DatabaseException("Deserializing values to " + type.getSimpleName() + " is not supported");
    }

    private static class BeanMapper {
        private final Class<?> clazz;
        private final Map<String, String> properties = new HashMap<>();
        private final Map<String, Method> getters = new HashMap<>();
        private final Map<String, Method> setters = new HashMap<>();
        private final Map<String, Field> fields = new HashMap<>();

        BeanMapper(Class<?> clazz) {
            this.clazz = clazz;
            for (Method m : clazz.getMethods()) {
                if ((m.getName().startsWith("get") || m.getName().startsWith("is")) && m.getParameterTypes().length == 0
                        && m.getReturnType() != void.class && m.getDeclaringClass() != Object.class
                        && !Modifier.isStatic(m.getModifiers()) && !m.isAnnotationPresent(Exclude.class)) {
                    String name = propertyName(m.getName());
                    addProperty(name);
                    if (!getters.containsKey(name)) getters.put(name, m);
                }
            }
            for (Field f : clazz.getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())
                        && !f.isAnnotationPresent(Exclude.class)) addProperty(f.getName());
            }
            // Setters and fields may be private: they are found up the class hierarchy for the known properties.
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().startsWith("set") && m.getParameterTypes().length == 1 && m.getReturnType() == void.class
                            && !Modifier.isStatic(m.getModifiers()) && !m.isAnnotationPresent(Exclude.class)) {
                        String name = propertyName(m.getName());
                        if (name.equals(properties.get(name.toLowerCase(Locale.US))) && !setters.containsKey(name)) {
                            m.setAccessible(true);
                            setters.put(name, m);
                        }
                    }
                }
                for (Field f : c.getDeclaredFields()) {
                    if (properties.containsKey(f.getName().toLowerCase(Locale.US)) && !fields.containsKey(f.getName())
                            && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        fields.put(f.getName(), f);
                    }
                }
            }
            if (properties.isEmpty()) throw new DatabaseException("No properties to serialize found on class " + clazz.getName());
        }

        private void addProperty(String name) {
            String key = name.toLowerCase(Locale.US);
            if (!properties.containsKey(key)) properties.put(key, name);
        }

        /** getFooBar / setFooBar / isFooBar name "fooBar"; a leading run of capitals is lowered (getURL: "url"). */
        private static String propertyName(String methodName) {
            char[] chars = methodName.substring(methodName.startsWith("is") ? 2 : 3).toCharArray();
            for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
            return new String(chars);
        }

        Map<String, Object> serialize(Object object) {
            Map<String, Object> result = new HashMap<>();
            try {
                for (String name : properties.values()) {
                    Method getter = getters.get(name);
                    Object value = getter != null ? getter.invoke(object) : fields.get(name).get(object);
                    result.put(name, convertToPlainJavaTypes(value));
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to serialize " + clazz.getName(), e);
            }
            return result;
        }

        Object deserialize(Map<String, Object> values) {
            try {
                Constructor<?> constructor;
                try {
                    constructor = clazz.getDeclaredConstructor();
                } catch (NoSuchMethodException e) {
                    throw new DatabaseException("Class " + clazz.getName() + " does not define a no-argument constructor.");
                }
                constructor.setAccessible(true);
                Object instance = constructor.newInstance();
                // A key with no matching setter or field is skipped without notice, while Firebase
                // logs a warning for each such key unless the class opts out.
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    Method setter = setters.get(e.getKey());
                    Field field = fields.get(e.getKey());
                    if (setter != null) setter.invoke(instance, (Object) CustomClassMapper.deserialize(e.getValue(), setter.getGenericParameterTypes()[0]));
                    else if (field != null) field.set(instance, CustomClassMapper.deserialize(e.getValue(), field.getGenericType()));
                }
                return instance;
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to deserialize " + clazz.getName(), e);
            }
        }
    }
}
