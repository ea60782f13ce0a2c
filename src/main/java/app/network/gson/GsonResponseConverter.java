/*
 * Parses an OkHttp response body as JSON into T with Gson, for callbacks that set either a target
 * type or a target class.
 */
package app.network.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import callback.BaseCallback;
import com.google.gson.stream.JsonReader;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class GsonResponseConverter<T> extends BaseCallback<T> {
    public Class<T> responseClass;
    public Type responseType;

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        T result = null;
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        // responseType is preferred when both are set, since it can describe generic types a Class
        // cannot; with neither set, or with no body, the result is null.
        if (responseType != null) {
            result = gson.fromJson(jsonReader, responseType);
        } else if (responseClass != null) {
            result = gson.fromJson(jsonReader, responseClass);
        }
        return result;
    }
}
