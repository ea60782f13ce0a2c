/*
 * Loads lists of matrix items keyed by screen aspect ratio from JSON and picks the list that fits
 * the display. The singleton reads the bundled matrix_config.json when it is built, and
 * loadSelectModel replaces those lists from a file path. getMatchMatrixItem prefers a stored
 * matrix config, which it parses once and caches. Otherwise it matches the size recorded by
 * setDisplaySize against the ratio keys and falls back to the default list. setDisplaySize must be
 * called before matching for the ratio choice to take effect.
 */
package com.duowan.live.virtual;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.live.living.virtual.model.MatrixItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtualModelMatrixManager {

    public final static String TAG = "VirtualModelMatrixManager";

    public final static String KEY_16_X_9 = "16x9";
    public final static String KEY_2_X_1 = "2x1";
    public final static String KEY_4_X_3 = "4x3";
    public final static String KEY_DEFAULT = "default";
    public final static String KEY_19_X_9 = "19x9";
    public final static String KEY_13_X_6 = "13x6";

    private static VirtualModelMatrixManager mInstance;


    /**
     * Maps a ratio key to its items; filled by parseMatrixItem and cleared before a file reload.
     */
    private Map<String, List<MatrixItem>> mMatrixMap;

    /**
     * Set only from the stored config; once non-null it is returned before any map or size lookup.
     */
    private List<MatrixItem> mMatchMatrixItem;

    private int mDisplayWidth, mDisplayHeight;

    public static VirtualModelMatrixManager getInstance() {
        if (mInstance == null) {
            mInstance = new VirtualModelMatrixManager();
        }
        return mInstance;
    }


    private VirtualModelMatrixManager() {
        init();
    }

    /**
     * Rebuilds the map and, when the global context is set, reads the asset into memory in 1 KB
     * chunks before parsing. A read failure leaves the map empty and is only printed.
     */
    public void init() {
        long time = System.currentTimeMillis();
        mMatrixMap = new HashMap<>();
        Context context = ArkValue.gContext;
        if (context != null) {
            try {
                InputStream in = context.getAssets().open("matrix_config.json");
                int len;
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream sb = new ByteArrayOutputStream();
                while ((len = in.read(buffer)) != -1) {
                    sb.write(buffer, 0, len);
                }
                in.close();
                parseMatrixItem(sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            L.info(TAG, "init time = " + (System.currentTimeMillis() - time));
        }
    }

    /**
     * Clears the map before opening the file, so a missing or unreadable file leaves it empty
     * rather than keeping the asset's lists.
     */
    public void loadSelectModel(String filePath) {
        try {
            mMatrixMap.clear();
            InputStream in = new FileInputStream(filePath);
            int len;
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            while ((len = in.read(buffer)) != -1) {
                sb.write(buffer, 0, len);
            }
            in.close();
            parseMatrixItem(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The six keys are read in a fixed order. If one array is missing, getJSONArray throws, the
     * exception is swallowed, and the earlier keys stay while the later ones are never filled.
     * Each array is turned back into a string for Gson.
     */
    public void parseMatrixItem(String modelsJson) {
        try {
            JSONObject jsonObject = new JSONObject(modelsJson);
            String matrix_16_9 = jsonObject.getJSONArray(KEY_16_X_9).toString();
            mMatrixMap.put(KEY_16_X_9, parseItems(matrix_16_9));
            String matrix_2_1 = jsonObject.getJSONArray(KEY_2_X_1).toString();
            mMatrixMap.put(KEY_2_X_1, parseItems(matrix_2_1));
            String matrix_4_3 = jsonObject.getJSONArray(KEY_4_X_3).toString();
            mMatrixMap.put(KEY_4_X_3, parseItems(matrix_4_3));
            String matrix_default = jsonObject.getJSONArray(KEY_DEFAULT).toString();
            mMatrixMap.put(KEY_DEFAULT, parseItems(matrix_default));
            String matrix_19_9 = jsonObject.getJSONArray(KEY_19_X_9).toString();
            mMatrixMap.put(KEY_19_X_9, parseItems(matrix_19_9));
            String matrix_13_6 = jsonObject.getJSONArray(KEY_13_X_6).toString();
            mMatrixMap.put(KEY_13_X_6, parseItems(matrix_13_6));
        } catch (JSONException e) {

        }
    }


    /**
     * The anonymous TypeToken subclass keeps the generic List<MatrixItem> type at runtime so Gson
     * builds MatrixItem elements.
     */
    public static List<MatrixItem> parseItems(String json) {
        Gson gson = new Gson();
        List<MatrixItem> list = gson.fromJson(json, new TypeToken<List<MatrixItem>>() {
        }.getType());
        return list;
    }


    public Map<String, List<MatrixItem>> getMatrixMap() {
        return mMatrixMap;
    }


    public List<MatrixItem> getMatchMatrixItem() {
        if (mMatchMatrixItem != null) return mMatchMatrixItem;
        String jsonMatrix = VirtualProperties.virtualMatrixConfig.get();
        if (!TextUtils.isEmpty(jsonMatrix)) {
            mMatchMatrixItem = parseItems(jsonMatrix);
            return mMatchMatrixItem;
        }
        // With no stored config and an empty map, because both the asset and file loads failed,
        // there is nothing to match.
        if (mMatrixMap == null || mMatrixMap.isEmpty()) return null;
        List<MatrixItem> matrixItems = mMatrixMap.get(KEY_DEFAULT);
        // Before setDisplaySize runs, both sizes are zero, so the default list is returned.
        if (mDisplayHeight == 0 || mDisplayWidth == 0) return matrixItems;
        // Ratios are tested with integer division on the width, so only an exact multiple matches.
        // A 1080x2280 screen gives 1080/9*19 = 2280, the 19x9 list. A 1080x1920 screen gives
        // 1080/9*16 = 1920, the 16x9 list. Any other size keeps the default list.
        if (mDisplayWidth * 2 == mDisplayHeight) {
            matrixItems = mMatrixMap.get(KEY_2_X_1);
        } else if (mDisplayWidth / 9 * 19 == mDisplayHeight) {
            matrixItems = mMatrixMap.get(KEY_19_X_9);
        } else if (mDisplayWidth / 9 * 16 == mDisplayHeight) {
            matrixItems = mMatrixMap.get(KEY_16_X_9);
        } else if (mDisplayWidth / 3 * 4 == mDisplayHeight) {
            matrixItems = mMatrixMap.get(KEY_4_X_3);
        } else if (mDisplayWidth / 6 * 13 == mDisplayHeight) {
            matrixItems = mMatrixMap.get(KEY_13_X_6);
        }
        // A matched key that is missing from the map also falls back to the default list.
        if (matrixItems == null) matrixItems = mMatrixMap.get(KEY_DEFAULT);
        return matrixItems;
    }

    /**
     * Only records the size; a result already cached from the stored config is still returned
     * afterwards.
     */
    public void setDisplaySize(Activity activity) {
        mDisplayWidth = DisplayUtil.getScreenWidth(activity);
        mDisplayHeight = DisplayUtil.getScreenHeight(activity);
    }
}
