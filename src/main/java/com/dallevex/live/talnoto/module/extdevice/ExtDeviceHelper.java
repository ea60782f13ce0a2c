/*
 * Builds a device-status snapshot: for each recognised name in fields (mic, music, accessibility,
 * camera, effect) it puts a nested map into the caller's deviceMap and returns that same map.
 * Names are checked by membership, so unknown names are ignored and duplicates add nothing. Values
 * come from live utilities, global properties and two optional services fetched once per call; a
 * missing service only drops the entries that need it.
 */
package com.dallevex.live.talnoto.module.extdevice;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.common.ReactBusiProperties;
import com.dallevex.live.talnoto.utils.ReactLiveUtils;
import com.dallevex.live.rnai.api.ExtDeviceEffect;
import com.dallevex.live.rnai.api.IReactAIService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.LiveConfigManager;

import util.SafeLists;

public class ExtDeviceHelper {

    /**
     * deviceMap must be non-null whenever any requested field matches, since entries are put into
     * it directly.
     */
    public static Map<String, Object> getDeviceInfo(List<String> fields, Map<String, Object> deviceMap) {
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        IReactAIService reactAIService = ServiceManager.getInstance().getService(IReactAIService.class);

        if (SafeLists.contains(fields, "mic")) {
            Map<String, Object> micMap = new HashMap<>();
            micMap.put("isOn", ReactLiveUtils.isMicOpen());
            micMap.put("volume", ReactLiveUtils.getMicVolume());
            deviceMap.put("mic", micMap);
        }

        if (SafeLists.contains(fields, "music")) {
            Map<String, Object> musicMap = new HashMap<>();
            musicMap.put("isOn", ReactBusiProperties.musicOn.get());
            // Without the react service the music map holds only isOn, with no volume key.
            if (reactService != null) {
                musicMap.put("volume", reactService.getMusicVolume());
            }
            deviceMap.put("music", musicMap);
        }

        if (SafeLists.contains(fields, "accessibility")) {
            Map<String, Object> accessibilityMap = new HashMap<>();
            accessibilityMap.put("isPrivate", LiveProperties.openPrivacy.get());
            // isPassword is true whenever the channel tag is a non-empty string.
            accessibilityMap.put("isPassword", !TextUtils.isEmpty(LiveConfigManager.getInstance().getChannelTag()));
            deviceMap.put("accessibility", accessibilityMap);
        }

        if (SafeLists.contains(fields, "camera")) {
            Map<String, Object> cameraMap = new HashMap<>();
            cameraMap.put("isOn", ReactLiveUtils.isCameraOn());
            deviceMap.put("camera", cameraMap);
        }

        if (SafeLists.contains(fields, "effect")) {
            Map<String, Object> cameraMap = new HashMap<>();

            //使用美颜特效时，回参中补充 effectList 【JS数组，当前使用的美颜特效列表】，每个对象包含id、name、tab_id、tab_name
            if (reactAIService != null) {
                ExtDeviceEffect effect = reactAIService.getExtDeviceEffect();
                cameraMap.put("isOn", effect.isUsingEffect);

                //只处理美颜的场景
                if (effect.isUsingEffect) {
                    // effectList is a bridge array, so JS receives an array even though only the
                    // one effect in use is reported.
                    WritableArray effectList = Arguments.createArray();
                    WritableMap effectRn = Arguments.createMap();
                    effectRn.putInt("id", effect.id);
                    effectRn.putString("name", effect.name);
                    effectRn.putInt("tab_id", effect.tab_id);
                    effectRn.putString("tab_name", effect.tab_name);
                    effectList.pushMap(effectRn);

                    cameraMap.put("effectList", effectList);
                }
            }

            deviceMap.put("effect", cameraMap);
        }

        return deviceMap;
    }
}
