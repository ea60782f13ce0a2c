package util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the declared fields of a class and of its superclasses, stopping before the given one.
 */
public class FieldCollector {

    public static List<Field> collect(Class<?> clz, Class<?> stopClass) {
        List<Field> fields = new ArrayList<>();
        Class<?> current = clz;
        while (current != null && current != stopClass && current != Object.class) {
            Collections.addAll(fields, current.getDeclaredFields());
            current = current.getSuperclass();
        }
        return fields;
    }
}
