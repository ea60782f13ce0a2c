/*
 * Saves a plugin's text overlays per user, game and orientation as one delimited string in
 * Ln.config(), and restores them from it. It also writes a rendered preview bitmap to a
 * timestamped PNG in app storage and deletes the previous image. mergeThumbnailBitmap fits a
 * bitmap, centered, into a given size. Debuggable and release builds use different config keys, so
 * their saved lists stay apart.
 */
package com.duowan.live.plugin.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.Ln;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.dallevex.live.bean.PluginInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PluginSaveHelper {
    private static final String TAG = "PluginSaveHelper";
    /**
     * Separates the six fields of one record, while INFO_REGULAR_EXPRESSION ends each record.
     * split treats both as regular expressions, but neither holds a special character, so they
     * match literally.
     */
    private static final String REGULAR_EXPRESSION = "#--#";
    private static final String INFO_REGULAR_EXPRESSION = "#@@#";


    /**
     * 保存插图列表
     *
     * @param uid        用户id
     * @param gameid     游戏id
     * @param isLandscape 横竖屏
     * @param list       插图列表
     */
    public static void savePluginList(long uid, int gameid, int isLandscape, List<PluginInfo> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (PluginInfo pluginInfo : list) {
            // getSavePluginList relies on this field order. For example, text Hi, color 5, stroke
            // 0, at 10,20, size 14.0 becomes Hi#--#5#--#0#--#10#--#20#--#14.0#@@#.
            stringBuilder.append(pluginInfo.text).append(REGULAR_EXPRESSION)
                    .append(pluginInfo.color).append(REGULAR_EXPRESSION)
                    .append(pluginInfo.strokeColor).append(REGULAR_EXPRESSION)
                    .append(pluginInfo.x).append(REGULAR_EXPRESSION)
                    .append(pluginInfo.y).append(REGULAR_EXPRESSION)
                    .append(pluginInfo.textSize).append(INFO_REGULAR_EXPRESSION);
        }
        // The key suffix must be computed the same way here and in getSavePluginList, or saved
        // lists will not be found.
        int IS_DEBUG = ArkValue.debuggable() ? -1 : -2;
        Ln.config().setStringAsync(String.format(Locale.CHINA, "plugin_info_path_%d_%d_%d_%d", uid, gameid, isLandscape, IS_DEBUG), stringBuilder.toString());
    }

    /**
     * 获取插图列表
     *
     * @param uid        用户id
     * @param gameid     游戏id
     * @param isLandscape 横竖屏
     * @return 插图列表
     */
    public static List<PluginInfo> getSavePluginList(long uid, int gameid, int isLandscape) {
        List<PluginInfo> list = new ArrayList<>();
        int IS_DEBUG = ArkValue.debuggable() ? -1 : -2;
        // A missing key gives an empty string, which is skipped below and so yields an empty list.
        String[] infoArray = Ln.config().getString(String.format(Locale.CHINA, "plugin_info_path_%d_%d_%d_%d", uid, gameid, isLandscape, IS_DEBUG), "")
                .split(INFO_REGULAR_EXPRESSION);
        for (String line : infoArray) {
            if (TextUtils.isEmpty(line)) {
                continue;
            }
            String[] array = line.split(REGULAR_EXPRESSION);
            // Only records with exactly six fields are restored. A text holding a separator
            // changes the count and drops its record, and a record with an unparsable number is
            // skipped.
            if (array.length == 6) {
                try {
                    PluginInfo info = new PluginInfo();
                    info.text = array[0];
                    info.color = Integer.parseInt(array[1]);
                    info.strokeColor = Integer.parseInt(array[2]);
                    info.x = Integer.parseInt(array[3]);
                    info.y = Integer.parseInt(array[4]);
                    info.textSize = Float.parseFloat(array[5]);
                    list.add(info);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 把生成预览图保存到文件中，删除旧文件，获取保存文件的地址
     *
     * @param bitmap bitmap
     * @param format 文件路径格式
     * @return 文件路径
     */
    public static String savePluginBitmap(Context context, Bitmap bitmap, int isLandscape, String format) {
        // Previous preview for this orientation and the current game. It is returned if the new
        // file cannot be opened, and deleted once the new one is written.
        File oldFile = new File(ChannelConfig.getPluginImgPath(isLandscape, (int) LiveConfigManger.getInstance().getGameId()));

        // format takes isLandscape and then the current milliseconds, so it needs two integer
        // placeholders.
        String filePath = context.getFilesDir().getAbsolutePath() + String.format(Locale.CHINA, format, isLandscape, System.currentTimeMillis());
        File file = new File(filePath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return oldFile.getPath();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                    // After a successful open the bitmap is recycled, so callers must not draw it
                    // again.
                    bitmap.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (oldFile.exists()) {
            oldFile.delete();
        }
        return filePath;
    }


    public static Bitmap mergeThumbnailBitmap(Bitmap bitmap, int w, int h) {
        Bitmap resultBitmap = Bitmap.createBitmap(w, h, bitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Matrix m = new Matrix();
        // Takes the smaller of the two ratios so the whole bitmap fits, then centers it. For
        // example, 200x100 into 100x100 gives scale 0.5, a 100x50 image, x offset 0 and y offset
        // 25.
        float scale = w * 1.0f / bitmap.getWidth();
        if (scale > h * 1.0f / bitmap.getHeight()) {
            scale = h * 1.0f / bitmap.getHeight();
        }
        float x = -(bitmap.getWidth() * scale - w) / 2f;
        float y = -(bitmap.getHeight() * scale - h) / 2f;
        m.setScale(scale, scale);
        m.postTranslate(x, y);

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(bitmap, m, p);

        return resultBitmap;
    }
}
