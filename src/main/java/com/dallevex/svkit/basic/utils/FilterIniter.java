/*
 * Sets up the filter resource directory in the app's external cache and reports its path once the
 * resources there match the bundled ones. init first stores the target directory in the static
 * filterResource, then compares the integer "v" in the bundled assets "resources/config.json" with
 * the "v" in the config.json already in that directory. When the two match, the listener is called
 * at once on the calling thread. Otherwise, or when reading or parsing fails, a named background
 * thread runs FilterResourceTask with the same context and listener. getFilterResource returns the
 * stored path.
 */
package com.dallevex.svkit.basic.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.svkit.c.merge.FilterResourceTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class FilterIniter {

    /**
     * Receives the resources directory path, either straight from init when the versions match or
     * from FilterResourceTask.
     */
    public interface FileListener{
        void onSuccess(String path);
    }

    /**
     * Holds null until init runs; assigned before any check, so the path is readable while the
     * copy thread is still working.
     */
    public static String filterResource;
    public static String getFilterResource(){return filterResource;}
    /**
     * A missing asset makes am.open throw; the trace is printed and a null stream is passed on, so
     * the result is then null.
     */
    public static String getStringFromAssets(Context c, String path) {
        InputStream assetsData = null;

        try {
            Resources resources = c.getResources();
            AssetManager am = resources.getAssets();
            assetsData = am.open(path);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return getStringFromStream(assetsData);
    }

    /**
     * Joins every line with "\n" after each, so "a\r\nb" becomes "a\nb\n" and an empty stream
     * gives "". Returns null for a null stream or a read error.
     */
    public static String getStringFromStream(InputStream stream) {
        if(stream == null) {
            return null;
        } else {
            String result = null;

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

                StringBuilder all;
                String line;
                // The loop body is empty because the append runs in the update clause after each
                // successful readLine.
                for(all = new StringBuilder(); (line = reader.readLine()) != null; all.append(line).append("\n")) {
                    ;
                }

                reader.close();
                result = all.toString();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return result;
        }
    }

    /**
     * The listener may be null; the version check is then skipped silently and only the copy
     * thread is started.
     */
    public static void init(Context context, FileListener fileListener){
        filterResource = OutFileGenerator.generateFilterFile(context);

        String json = FilterIniter.getStringFromAssets(context, "resources/config.json");
        int v = 0;
        try {
            JSONObject assetsJson = new JSONObject(json);
            // Defaults to 0 when the bundled config has no "v".
            v = assetsJson.optInt("v",0);

            String outFilterConfigFile = filterResource + "/config.json";

            boolean isExist = new File(outFilterConfigFile).exists();
            if(isExist) {
                //config已存在
                String json2 = FilterIniter.getStringFromStream(new FileInputStream(outFilterConfigFile));
                JSONObject outJson = new JSONObject(json2);
                // Defaults to -1, so a copied config without "v" differs from a bundled default of
                // 0. For example, bundled 3 and copied 3 return early; bundled 3 and copied 2 fall
                // through to the copy.
                int ov = outJson.optInt("v",-1);
                if(ov == v){
                    if(fileListener != null) fileListener.onSuccess(filterResource);
                    return;
                }
            }
        }catch(Exception e){
            // Any failure here, including a null asset string or an unreadable copied config, ends
            // in the background copy below.
            e.printStackTrace();
        }

        // The same name string is given to both the constructor and setThreadName.
        Thread filterResourceTask = ShadowThread.setThreadName(
                new ShadowThread(new FilterResourceTask(context, fileListener),
                        "\u200bcom.huya.svkit.basic.utils.FilterIniter"),
                "\u200bcom.huya.svkit.basic.utils.FilterIniter");
        filterResourceTask.start();
    }


}
