package app.live.support;

import java.lang.reflect.Type;

/**
 * Turns the JSON of a "kiwi_object:" route parameter into the type of the field it is injected in.
 */
public interface SerializationService {

    <T> T fromJson(String json, Type type);
}
