package com.duowan.live.live.living.emoticon;

import android.os.Environment;
import android.util.Log;

import com.duowan.HUYA.ExpressionEmoticon;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EmoticonManager {
    /**
     * Root folder on external storage under which every zip is unpacked.
     */
    public static final String DEFAULT_DIR = Environment.getExternalStorageDirectory() + File.separator + "HYEmoticon";
    private static EmoticonManager mInstance;


    /**
     * Keyed by sEscape. A later put with the same key replaces the earlier emoticon.
     */
    private Map<String, ExpressionEmoticon> mSmallEmoticonMap;


    /**
     * Keyed by sId and filled by the downloaders for emoticons that have an sExtraUrl.
     */
    private Map<String, ExpressionEmoticon> mDynamicEmoticonMap;


    public static EmoticonManager getInstance() {
        if (mInstance == null) {
            mInstance = new EmoticonManager();
        }
        return mInstance;
    }


    private EmoticonManager() {
        mSmallEmoticonMap = new HashMap<>();
        mDynamicEmoticonMap = new HashMap<>();
    }


    public void putSmallEmoticon(String pEmotionEscape, ExpressionEmoticon emoticon) {
        mSmallEmoticonMap.put(pEmotionEscape, emoticon);
    }

    public void putDynamicEmoticon(String pEmotionID, ExpressionEmoticon pEmoticon) {
        Log.e("-------------------", "emoticon:" + pEmoticon);
        mDynamicEmoticonMap.put(pEmotionID, pEmoticon);
    }

    public ExpressionEmoticon getSmallEmoticon(String pEmotionEscape) {
        return mSmallEmoticonMap.get(pEmotionEscape);
    }

    public ExpressionEmoticon getDynamicEmoticon(String pEmotionID) {
        return mDynamicEmoticonMap.get(pEmotionID);
    }

    public String getWebpUrl(ExpressionEmoticon pEmoticon) {
        if (pEmoticon == null) return null;

        String localPath = getLocalPath(pEmoticon.sExtraUrl) + File.separator + "smile_anim.webp";
        String format = "file://%s";

        String imgUri = String.format(format, localPath);
        return imgUri;
    }

    /**
     * 获取静态图片Uri
     *
     * @param pEmoticon
     * @return
     */
    public String getPngUrl(ExpressionEmoticon pEmoticon) {
        if (pEmoticon == null) return null;

        // The static image comes from the main zip's folder, keyed by sUrl rather than sExtraUrl.
        String jpgPathInIndex = getLocalPath(pEmoticon.sUrl) + File.separator + "smile.png";
        String format = "file://%s";

        String imgUri = String.format(format, jpgPathInIndex);
        return imgUri;
    }

    public String getLocalPath(String pUrl) {
        // This must match where ZipFileDownloader unpacks: downloadZipFile saves <dir>/<name>.zip
        // and extracts it into <dir>/<name>.
        return DEFAULT_DIR + File.separator + getDirectoryName(pUrl);
    }

    public String getDirectoryName(String pUrl) {
        // The folder name is the decimal String.hashCode of the URL; for example, "a" gives "97".
        // The value can be negative, and a null URL throws.
        return String.valueOf(pUrl.hashCode());
    }

    /**
     * 根据索引获取本地路径
     *
     * @param pEmotionData
     * @param pIndex
     * @return
     */
    public String getLocalPathInIndex(ExpressionEmoticon pEmotionData, int pIndex) {
        String jpgPathInIndex = getLocalPath(pEmotionData.sUrl) + File.separator + String.format("smile_%d.png", pIndex);
        String format = "file://%s";

        String imgUri = String.format(format, jpgPathInIndex);
        return imgUri;
    }

    public ExpressionEmoticon[] getDynamicEmoticons() {
        Collection<ExpressionEmoticon> expressionEmoticons = mDynamicEmoticonMap.values();
        if (expressionEmoticons == null) {
            return null;
        }

        // Returns a snapshot array in HashMap iteration order, not insertion order. An empty map
        // gives an empty array.
        return expressionEmoticons.toArray(new ExpressionEmoticon[0]);
    }

}
