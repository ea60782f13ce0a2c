/*
 * Parses the JSON array held in a string config property into a list of UA limit entries using
 * Gson.
 */
package link.ua;

import android.text.TextUtils;

import com.duowan.auk.asignal.StringProperty;
import com.duowan.auk.util.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.live.link.helper.LinkVersionHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UaLimitProperties {
    public static final StringProperty uaLimit = new StringProperty("", "linkInteractGameUaLimit");

    public static List<LinkVersionHelper.UaLimitData> getUaLimit() {
        // Both an empty property and a parse failure give null, so callers must check for null.
        // The string is parsed again on every call and nothing is cached.
        if (TextUtils.isEmpty(uaLimit.get())) {
            return null;
        }

        Gson gson = new Gson();
        List<LinkVersionHelper.UaLimitData> limitDatas;
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // UaLimitData objects instead of generic maps.
            Type type = new TypeToken<ArrayList<LinkVersionHelper.UaLimitData>>() {
            }.getType();
            limitDatas = gson.fromJson(uaLimit.get(), type);
        } catch (Exception e) {
            limitDatas = null;
            L.error("GameControl/Properties", "getUaLimit: ");
        }
        return limitDatas;
    }
}
