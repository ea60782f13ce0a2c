/*
 * Reads animation resource configs from a comma-separated table at bundlePath/res/assetName,
 * decoded as GBK. It also looks configs up by animation key and reports whether any config names a
 * node. The first line gives column names, and each later line becomes one ResourceConfig whose
 * fields are set by matching column names; unknown columns are ignored.
 */
package app.dalvanix;

import android.text.TextUtils;

import com.dallevex.mint.filter.api.beatuty.smartassitant.ResourceConfig;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import log.MintLogFacade;
import util2.FileUtils2;

public class ResourceConfigHelper {

    public static List<ResourceConfig> parseResourceConfigs(String bundlePath, String assetName) {
        String resourcePath = bundlePath + "/res/" + assetName;
        // A missing file returns null, as does any exception during parsing. Either way, configs
        // read so far are discarded.
        if (!FileUtils2.fileExists(resourcePath)) {
            MintLogFacade.info("ResourceConfigHelper", "parseResource fail: resourcePath=" + resourcePath);
            return null;
        }

        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            FileInputStream inputStream = new FileInputStream(resourcePath);
            inputStreamReader = new InputStreamReader(inputStream, "GBK");
            reader = new BufferedReader(inputStreamReader);

            List<ResourceConfig> configs = new ArrayList<>();

            String tempString;
            String[] header = null;
            while ((tempString = reader.readLine()) != null) {
                // String.split drops trailing empty fields, so "vap,default,,," sets only the
                // first two columns. A blank line still adds a config, with its first column set
                // to "". A row with more fields than the header throws, and the whole parse
                // returns null.
                String[] data = tempString.split(",");
                // the first line holds the column names
                if (header == null) {
                    header = data;
                    MintLogFacade.info("ResourceConfigHelper", tempString);
                    continue;
                }

                ResourceConfig config = new ResourceConfig();
                configs.add(config);
                for (int i = 0; i < data.length; i++) {
                    String value = data[i];
                    String col = header[i];
                    switch (col) {
                        case "resourceType":
                            config.resourceType = value;
                            break;
                        case "animationKey":
                            config.animationKey = value;
                            break;
                        case "animationResName":
                            // Only the part before the first ";" is kept, and mp4 names are made
                            // absolute. For example, with bundlePath "/b", the value
                            // "anim/a.mp4;x" becomes "/b/anim/a.mp4".
                            value = value.split(";")[0];
                            if (value.contains(".mp4")) {
                                config.animationResName = bundlePath + "/" +  value;
                            } else {
                                config.animationResName = value;
                            }
                            break;
                        case "loopCount":
                            try {
                                config.loopCount = Integer.parseInt(value);
                            } catch (NumberFormatException e) {
                                MintLogFacade.logError("ResourceConfigHelper", "loopCount error %s" +
                                        e);
                                // An unparseable loopCount is stored as -1.
                                config.loopCount = -1;
                            }

                            break;
                        case "nodeName":
                            config.nodeName = value;
                            break;
                    }
                }
                MintLogFacade.info("ResourceConfigHelper", tempString);
            }

            return configs;
        } catch (Exception e) {
            MintLogFacade.logError("ResourceConfigHelper", "parseResource exception " + e);
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and file stream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }

        return null;
    }

    public static ResourceConfig findResourceConfig(String key, List<ResourceConfig> configs) {
        // Returns the first config whose animationKey equals key, ignoring case. A null list, no
        // match, or configs with a null animationKey give null.
        ResourceConfig hit = null;

        if (configs != null) {
            for (ResourceConfig config : configs) {
                if (key.equalsIgnoreCase(config.animationKey)) {
                    hit = config;
                    break;
                }
            }
        }

        return hit;
    }

    /**
     * True when any config has a non-empty nodeName; this selects per-node playback in
     * DalvaNixDraw.
     */
    public static boolean hasNodeName(List<ResourceConfig> configs) {
        if (configs != null) {
            for (ResourceConfig config : configs) {
                if (!TextUtils.isEmpty(config.nodeName)) {
                    return true;
                }
            }
        }

        return false;
    }


}
