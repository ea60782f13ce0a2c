/*
 * Stores a Preference value in Config as Gson JSON text under its mark, and reads it back as the
 * type given by the subclass's type argument.
 */
package com.duowan.auk.preference;

import com.duowan.auk.util.Config;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A Preference stored as JSON. Create it as an anonymous subclass ({@code new JsonPreference<X>(..) {}})
 * so that the value type can be read from the type argument.
 */
public class JsonPreference<T> extends Preference<T> {

    private static final Gson GSON = new Gson();
    private final Type mType;

    public JsonPreference(T defaultValue, String mark) {
        super(defaultValue, mark);
        // Without a parameterized direct superclass, as with a plain new JsonPreference<X>(..),
        // the type is Object.class and Gson returns generic maps and lists.
        Type superType = getClass().getGenericSuperclass();
        mType = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
    }

    @Override
    protected T getConfigValue(Config config, String mark, T defaultValue) {
        String json = config.getString(mark, "");
        // A missing or empty entry, text that Gson rejects, or JSON that decodes to null all give
        // the default value.
        if (json == null || json.length() == 0) {
            return defaultValue;
        }
        try {
            T value = GSON.fromJson(json, mType);
            return value != null ? value : defaultValue;
        } catch (JsonParseException e) {
            return defaultValue;
        }
    }

    @Override
    protected void updateConfig(Config config, String mark, T value) {
        // A null value removes the entry, so the next load returns the default.
        if (value == null) {
            config.remove(mark);
        } else {
            config.setString(mark, GSON.toJson(value));
        }
    }
}
