package galvebex;

import android.text.TextUtils;

import com.duowan.auk.asignal.StringProperty;
import com.duowan.auk.util.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.live.link.helper.LinkVersionHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GalveBexProperties {
    public static final String DEF_UA_LIMIT = "";

    public static final StringProperty UA_LIMIT_PROPERTY
            = new StringProperty(DEF_UA_LIMIT, "galveBexUaLimit");

    /**
     * Parses the galveBexUaLimit property as a JSON list. Returns null when the property is empty
     * or unparsable, and for the JSON literal null. Callers must handle null as "no limit data".
     */
    public static List<LinkVersionHelper.UaLimitData> getUaLimit() {
        if (TextUtils.isEmpty(UA_LIMIT_PROPERTY.get())) {
            return null;
        }

        Gson gson = new Gson();
        try {
            Type type = new TypeToken<ArrayList<LinkVersionHelper.UaLimitData>>() {
            }.getType();
            List<LinkVersionHelper.UaLimitData> uaLimitDataList = gson.fromJson(UA_LIMIT_PROPERTY.get(), type);
            return uaLimitDataList;
        } catch (Exception e) {
            L.error("GameControl/Properties", "getUaLimit: ");
        }
        return null;
    }
}
