/*
 * Holds lists of MatrixItem keyed by screen aspect ratio, parsed from a JSON object whose six
 * array fields match the KEY_ constants, and picks the list that fits the current screen. The
 * bundled asset is read when the singleton is built, and loadSelectModel can replace the map from
 * a file path. getMatchMatrixItem prefers a non-empty stored property config, then the ratio match
 * for the size recorded by setDisplaySize, then the default list. setDisplaySize must run first,
 * or only the default list can be chosen.
 */
package com.duowan.live.live.living.virtual;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.live.living.virtual.model.MatrixItem;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.SystemUI;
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

    public static final String KEY_16_X_9 = "16x9";
    public static final String KEY_2_X_1 = "2x1";
    public static final String KEY_4_X_3 = "4x3";
    public static final String KEY_19_X_9 = "19x9";
    public static final String KEY_13_X_6 = "13x6";
    public static final String KEY_DEFAULT = "default";

    /**
     * Filled only by parseMatrixItem; each key maps to the list parsed from the JSON array of the
     * same name.
     */
    private Map<String, List<MatrixItem>> mMatrixMap;

    /**
     * Set only from the stored property config; once set it is returned on every later call,
     * whatever the map or display size.
     */
    private List<MatrixItem> mMatchMatrixItem;

    /**
     * Real screen size in pixels, set by setDisplaySize; zero until then.
     */
    private int mDisplayWidth;

    private int mDisplayHeight;

    private static VirtualModelMatrixManager mInstance;

    /**
     * Created lazily on first call; the constructor runs init, so the first caller pays for
     * reading the asset.
     */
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
     * The map is replaced with an empty one first, so with no application context, or a read
     * failure, it stays empty or partly filled.
     */
    public void init() {
        mMatrixMap = new HashMap<>();

        Context context = BaseApp.gContext;
        if (context == null) {
            return;
        }

        try {
            // The asset is read into memory in 1 KB chunks and decoded in one piece with the
            // platform default charset.
            InputStream in = context.getAssets().open("matrix_config.json");
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream builder = new ByteArrayOutputStream();
            int len;
            while ((len = in.read(buffer)) != -1) {
                builder.write(buffer, 0, len);
            }
            in.close();
            parseMatrixItem(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadSelectModel(String fileName) {
        try {
            // Clearing first means a missing or unreadable file leaves no lists at all, not the
            // previous ones.
            mMatrixMap.clear();
            InputStream in = new FileInputStream(fileName);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream builder = new ByteArrayOutputStream();
            int len;
            while ((len = in.read(buffer)) != -1) {
                builder.write(buffer, 0, len);
            }
            in.close();
            parseMatrixItem(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys are read in a fixed order; a missing key makes getJSONArray throw, the exception is
     * swallowed, and the keys before it stay while the ones after it are never added.
     */
    public void parseMatrixItem(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            List<MatrixItem> list = parseItems(jsonObject.getJSONArray(KEY_16_X_9).toString());
            mMatrixMap.put(KEY_16_X_9, list);

            list = parseItems(jsonObject.getJSONArray(KEY_2_X_1).toString());
            mMatrixMap.put(KEY_2_X_1, list);

            list = parseItems(jsonObject.getJSONArray(KEY_4_X_3).toString());
            mMatrixMap.put(KEY_4_X_3, list);

            list = parseItems(jsonObject.getJSONArray(KEY_DEFAULT).toString());
            mMatrixMap.put(KEY_DEFAULT, list);

            list = parseItems(jsonObject.getJSONArray(KEY_19_X_9).toString());
            mMatrixMap.put(KEY_19_X_9, list);

            list = parseItems(jsonObject.getJSONArray(KEY_13_X_6).toString());
            mMatrixMap.put(KEY_13_X_6, list);
        } catch (JSONException e) {

        }
    }

    public static List<MatrixItem> parseItems(String matrixItems) {
        Gson gson = new Gson();
        List<MatrixItem> matrixItemList = gson.fromJson(matrixItems, new TypeToken<List<MatrixItem>>() {
        }.getType());
        return matrixItemList;
    }

    public Map<String, List<MatrixItem>> getMatrixMap() {
        return mMatrixMap;
    }

    public List<MatrixItem> getMatchMatrixItem() {
        if (mMatchMatrixItem != null) {
            return mMatchMatrixItem;
        }

        String config = Properties.virtualMatrixConfig.get();
        if (!TextUtils.isEmpty(config)) {
            mMatchMatrixItem = parseItems(config);
            return mMatchMatrixItem;
        }

        if (mMatrixMap == null || mMatrixMap.isEmpty()) {
            return null;
        }

        List<MatrixItem> defaultItems = mMatrixMap.get(KEY_DEFAULT);
        // With no size recorded, no ratio can be tested, so the default list is returned.
        if (mDisplayHeight == 0 || mDisplayWidth == 0) {
            return defaultItems;
        }

        List<MatrixItem> matrixItems = null;
        // The checks below use integer division on the width: for width 1080 they test heights
        // 2160 (2x1), 2280 (19x9), 1920 (16x9), 1440 (4x3) and 2340 (13x6), and the first equal
        // height wins. Every multiplier exceeds one, so a screen whose width is not less than its
        // height matches nothing and gets the default list.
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
        // A matched ratio whose key was absent from the JSON also falls back to the default list.
        return matrixItems != null ? matrixItems : defaultItems;
    }

    public void setDisplaySize(Activity activity) {
        mDisplayWidth = SystemUI.getScreenRealWidth(activity);
        mDisplayHeight = SystemUI.getScreenRealHeight(activity);
    }
}
