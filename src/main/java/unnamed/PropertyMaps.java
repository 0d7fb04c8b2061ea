package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A field descriptor's properties: property type to value, sealed (unmodifiable) once built. */
public final class PropertyMaps {
    private PropertyMaps() {
    }

    public static Map<Class<?>, Object> single(Class<?> type, Object property) {
        Map<Class<?>, Object> map = new HashMap<>();
        map.put(type, property);
        return map;
    }

    public static Map<Class<?>, Object> seal(Map<Class<?>, Object> properties) {
        return Collections.unmodifiableMap(new HashMap<>(properties));
    }
}
