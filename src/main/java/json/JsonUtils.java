package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson-backed conversion between objects and JSON text.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * A string is kept as it is; any other value is given as its JSON text.
     */
    public static String normalize(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        return toJson(value);
    }
}
