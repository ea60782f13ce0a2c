/*
 * Keeps two process-wide sets for JavaScript injection in web views: allowed method names and host
 * entries. initDefaults seeds both with fixed entries, and loadDynamicHosts adds more hosts parsed
 * from the JSON array held in liveWebviewInternalHost. This class only adds entries, so repeated
 * loads accumulate and duplicates collapse in the sets. The getters hand out the live sets
 * themselves, not copies.
 */
package webconfig;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import json.JsonUtils;
import util.SafeSets;

public class RemoteWebConfig {

    /**
     * js注入白名单的允许列表
     */
    public final static Set<String> allowedMethods = new HashSet<>();
    /**
     * js注入支持的域名
     */
    public final static Set<String> trustedHosts = new HashSet<>();

    public static Set<String> getAllowedMethods() {
        return allowedMethods;
    }

    public static Set<String> getTrustedHosts() {
        return trustedHosts;
    }

    public static void loadDynamicHosts() {
        String configString = WebConfigProperties.liveWebviewInternalHost.get();
        // An empty config string skips parsing and leaves the sets unchanged.
        if (!TextUtils.isEmpty(configString)) {
            // The config is read as a JSON array of strings; for example ["a.example","b.example"]
            // adds two host entries.
            List<String> hosts = (List<String>) JsonUtils.fromJson(configString, new TypeToken<ArrayList<String>>() {
            }.getType());
            L.info("RemoteWebConfig", "initDynamicWeb, hosts: %s", hosts);
            // A null or empty list adds nothing, so the hosts already in the set stay as they are.
            if (!FP.isCollectionEmpty(hosts)) {
                for (String host : hosts) {
                    SafeSets.add(trustedHosts, host);
                }
            }
        }
    }

    public static void initDefaults() {
        addDefaultHosts();
        addDefaultMethods();
    }


    public static void addDefaultMethods() {
        SafeSets.add(allowedMethods, "getComnParam");
        SafeSets.add(allowedMethods, "getLoginedToken");
        SafeSets.add(allowedMethods, "getBindMobileParam");
        SafeSets.add(allowedMethods, "getH5Info");
        SafeSets.add(allowedMethods, "getH5InfoEx");
        SafeSets.add(allowedMethods, "startWbCloudFace");
        SafeSets.add(allowedMethods, "startWzFace");
    }

    public static void addDefaultHosts() {
        SafeSets.add(trustedHosts, ".streamsite.example");
        SafeSets.add(trustedHosts, ".staticcdn.example");
        SafeSets.add(trustedHosts, ".partnerone.example");
        SafeSets.add(trustedHosts, ".partnertwo.example");
    }
}
