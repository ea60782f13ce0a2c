/*
 * Supplies the router framework's JSON deserialization by handing each string and target type to a
 * freshly created Gson instance.
 */
package app.router;

import app.live.support.SerializationService;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 路由框架的反序列化实现，使用 Gson
 */
public class GsonJsonParser implements SerializationService {
    @Override public <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
