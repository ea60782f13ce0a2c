/*
 * Turns '|'-separated option strings from dynamic config into ResolutionParam presets. The load
 * methods read a key list (resKey, autoResKey, hdResKey or syResKey), look up each named option
 * and parse it. Camera and definition-5 entries go through parseResolutionParam. Game entries go
 * through buildResolution, which also fits the size to the portrait screen by 16-aligning one side
 * to the screen's aspect ratio. parseLivingOption handles the shorter audio and voice-chat format,
 * and every numeric field is read with parseIntSafe, with bitrates multiplied by 1000.
 */
package com.duowan.live.one.library.media.manager;

import android.graphics.Point;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.one.util.ScreenUtils;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.crash.ICrashReportApi;
import com.dallevex.liveconfig.api.LiveProperties;

import java.util.ArrayList;
import java.util.Map;

import math.MathUtils2;
import parse.NumberParser;
import resadapter.ResAdapterHelper;
import util.SafeArrays;
import util.SafeLists;
import util.SafeMaps;

/** 分辨率解析类 */
public class ResolutionParser {
  public static final String TAG = "a";

  /**
   * Replaces h with the height that gives w the screen's aspect ratio (screen.y / screen.x),
   * unless h/w is already within 0.005 of it. The new height is rounded to the nearest multiple of
   * 16, a remainder of 8 rounding up. h is then capped at the screen height rounded down to 16.
   * Nothing changes when isAlign is false or w is 0. Example: w 720, h 1280 on a 1080x2340 screen
   * gives ratio 2.1667 and 1560, remainder 8, so 1568.
   */
  public static int alignHeight(int w, int h, Point screen, boolean isAlign) {
    if (isAlign && w != 0) {
      float aspectRatio = 1.0f * screen.y / MathUtils2.nonZero(screen.x, 1);
      if (Math.abs(aspectRatio - (1.0f * h / w)) >= 0.005f) {
        h = (int) (w * aspectRatio);
        // 需要16字节对齐
        int temp = h % 16;
        if (temp < 8) {
          h -= h % 16;
        } else {
          h += 16 - h % 16;
        }
      }

      // 高度不能超过手机屏幕高度
      if (h > screen.y) {
        h = screen.y - screen.y % 16;
      }
    }

    return h;
  }

  /**
   * Mirror of alignHeight: derives w from h and screen.x / screen.y with the same tolerance,
   * 16-rounding and cap at the screen width. Example: h 1920 on a 1080x2340 screen gives ratio
   * 0.4615 and 886, remainder 6, so 880.
   */
  public static int alignWidth(int w, int h, Point screen, boolean isAlign) {
    if (isAlign && h != 0) {
      float aspectRatio = 1.0f * screen.x / MathUtils2.nonZero(screen.y, 1);
      if (Math.abs(aspectRatio - (1.0f * w / h)) >= 0.005f) {
        w = (int) (h * aspectRatio);
        // 需要16字节对齐
        int temp = w % 16;
        if (temp < 8) {
          w -= w % 16;
        } else {
          w += 16 - w % 16;
        }
      }

      // 宽度不能超过手机屏幕宽度
      if (w > screen.x) {
        w = screen.x - screen.x % 16;
      }
    }

    return w;
  }

  /**
   * Empty or null input gives 0 without parsing, and an exception during parsing is printed and
   * also gives 0.
   */
  public static int parseIntSafe(String str) {
    if (TextUtils.isEmpty(str)) {
      return 0;
    }

    int ret = 0;
    try {
      ret = NumberParser.parseInt(str, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return ret;
  }

  /**
   * Accepts 9 to 12 fields. The first four are definition, resolution, width and height,
   * optionally followed by sourceWidth and sourceHeight (11 or 12 fields). Then come minBitrate,
   * averageBitrate, maxBitrate, frameRate and name, with an optional tips field last (10 or 12
   * fields). Without source fields the source size equals the video size. Other counts, an empty
   * value or an exception give null; exceptions are logged and sent to ICrashReportApi when
   * present.
   */
  public static ResolutionParam parseResolutionParam(String key, String value) {
    if (TextUtils.isEmpty(value)) {
      return null;
    }

    try {
      // String.split drops trailing empty fields, so a value ending in '|' counts fewer fields.
      if (value.split("\\|").length < 9 || value.split("\\|").length > 12) {
        return null;
      }

      ResolutionParam.ResolutionParamBuilder builder = new ResolutionParam.ResolutionParamBuilder();
      String[] info = value.split("\\|");

      builder.key(key);
      builder.definition(parseIntSafe(SafeArrays.getString(info, 0, "")));
      builder.resolution(parseIntSafe(SafeArrays.getString(info, 1, "")));

      int videoWidth = parseIntSafe(SafeArrays.getString(info, 2, ""));
      int videoHeight = parseIntSafe(SafeArrays.getString(info, 3, ""));
      builder.videoWidth(videoWidth);
      builder.videoHeight(videoHeight);

      // startIndex moves past the optional source pair, so the remaining fields are read in the
      // same order in all four layouts.
      int startIndex = 4;
      if (info.length == 11 || info.length == 12) {
        int sourceWidth = parseIntSafe(SafeArrays.getString(info, 4, ""));
        int sourceHeight = parseIntSafe(SafeArrays.getString(info, 5, ""));
        builder.sourceWidth(sourceWidth);
        builder.sourceHeight(sourceHeight);
        startIndex = 6;
      } else {
        builder.sourceWidth(videoWidth);
        builder.sourceHeight(videoHeight);
      }

      int minBitrate = parseIntSafe(SafeArrays.getString(info, startIndex++, ""));
      builder.minBitrate(minBitrate * 1000);
      int averageBitrate = parseIntSafe(SafeArrays.getString(info, startIndex++, ""));
      builder.averageBitrate(averageBitrate * 1000);
      int maxBitrate = parseIntSafe(SafeArrays.getString(info, startIndex++, ""));
      builder.maxBitrate(maxBitrate * 1000);
      int framerate = parseIntSafe(SafeArrays.getString(info, startIndex++, ""));
      builder.frameRate(framerate);
      builder.resolutionName(SafeArrays.getString(info, startIndex++, ""));

      if (info.length == 10 || info.length == 12) {
        builder.tips(SafeArrays.getString(info, startIndex++, ""));
      }

      return builder.build();
    } catch (Exception e) {
      L.error(TAG, "getResolutionValue error", e);
      ICrashReportApi crashReportApi = BaseApi.getApi(ICrashReportApi.class);
      if (crashReportApi != null) {
        crashReportApi.postCatchedException(e);
      }
      return null;
    }
  }

  /**
   * 解析resolution参数
   */
  public static ResolutionParam buildResolution(
      String key,
      String value,
      Point clarityOption,
      boolean isAlignment,
      int alignStrategy,
      Point adaptScreenRatio,
      boolean autoFitResolutionEnable) {
    if (TextUtils.isEmpty(value)) {
      return null;
    }

    // Only the 9- and 10-field layouts are accepted here, with no source fields, and the source
    // size is left unset.
    if (value.split("\\|").length != 9 && value.split("\\|").length != 10) {
      return null;
    }

    L.info(
        TAG,
        "getResolutionValue scaleType："
            + alignStrategy
            + ",x:"
            + clarityOption.x
            + ",y:"
            + clarityOption.y);
    ResolutionParam.ResolutionParamBuilder builder = new ResolutionParam.ResolutionParamBuilder();
    String[] info = value.split("\\|");

    builder.key(key);
    builder.definition(parseIntSafe(SafeArrays.getString(info, 0, "")));
    builder.resolution(parseIntSafe(SafeArrays.getString(info, 1, "")));

    int w = parseIntSafe(SafeArrays.getString(info, 2, ""));
    int h = parseIntSafe(SafeArrays.getString(info, 3, ""));

    // Sizes are normalised to portrait, so 1280x720 becomes 720x1280 before any screen fitting.
    if (w > h) { // 填充横屏数据
      int tmp = w;
      w = h;
      h = tmp;
    }

    // A width beyond the portrait screen width is replaced by a preset size: 1080x1920 when the
    // screen is at least 1080 wide, else 720x1280. Example: 1440x2560 on a 1080-wide screen
    // becomes 1080x1920.
    if (w > clarityOption.x) {
      if (clarityOption.x >= 1080) {
        w = 1080;
        h = 1920;
      } else {
        w = 720;
        h = 1280;
      }
    }

    // Strategy 0 fits the height, 1 the width, and 2 the height below 1920 and the width from 1920
    // up; any other value keeps the size.
    if (alignStrategy == 0) {
      // 高度自适应屏幕比例
      h = alignHeight(w, h, clarityOption, isAlignment);
    } else if (alignStrategy == 1) {
      // 宽度自适应屏幕比例
      w = alignWidth(w, h, clarityOption, isAlignment);
    } else if (alignStrategy == 2) {
      if (h < 1920) {
        h = alignHeight(w, h, clarityOption, isAlignment);
      } else {
        w = alignWidth(w, h, clarityOption, isAlignment);
      }
    }

    Point resolution = new Point(w, h);
    // 分辨率适配
    if (autoFitResolutionEnable) {
      // The point handed to fitResolution, not w and h, feeds the builder, so any change it makes
      // to the point is what gets stored.
      ResAdapterHelper.INSTANCE.fitResolution(resolution, adaptScreenRatio, true);
    }

    builder.videoWidth(resolution.x);
    builder.videoHeight(resolution.y);

    // Without source fields, the bitrates sit at indexes 4 to 6 and the frame rate at 7.
    int maxBitrate = parseIntSafe(SafeArrays.getString(info, 6, "")) * 1000;
    L.info(TAG, "实际分辨率:w %d,h%d,bitrate %d", resolution.x, resolution.y, maxBitrate);

    int minBitrate = parseIntSafe(SafeArrays.getString(info, 4, "")) * 1000;
    builder.minBitrate(minBitrate);

    int averageBitrate = parseIntSafe(SafeArrays.getString(info, 5, "")) * 1000;
    builder.averageBitrate(averageBitrate);

    builder.maxBitrate(maxBitrate);

    int framerate = parseIntSafe(SafeArrays.getString(info, 7, ""));
    builder.frameRate(framerate);

    builder.resolutionName(SafeArrays.getString(info, 8, ""));
    if (info.length == 10) {
      builder.tips(SafeArrays.getString(info, 9, ""));
    }

    return builder.build();
  }

  /**
   * Returns null, not an empty list, when syResKey is absent or empty. Each name in syResKey is an
   * option built with buildResolution, and the screen size, adapter limit and adapter switch are
   * read once for all keys. Unparsable entries are skipped without a log. With sydaLin false,
   * levels 8 and above are dropped with an error log.
   */
  public static ArrayList<ResolutionParam> loadGameResolutions(
      Map<String, String> options, boolean sydaLin, boolean isGameResAutoAlignment,
      int alignStrategy) {
    if (!SafeMaps.containsKey(options, "syResKey", false)) return null;
    String gameResKey = SafeMaps.get(options, "syResKey", "");
    if (TextUtils.isEmpty(gameResKey)) return null;

    String[] keyArray = gameResKey.split("\\|");
    ArrayList<ResolutionParam> lstGameResParams = new ArrayList<>();
    ResolutionParam resParam;
    Point clarityOption = ScreenUtils.INSTANCE.getPortScreenPoint();
    Point adaptScreenRatio = ResAdapterHelper.INSTANCE.getMaxSupportResolution();
    boolean autoFitResolutionEnable = LiveProperties.enableResAdapter.get();
    for (String key : keyArray) {
      if (TextUtils.isEmpty(key)) continue;
      String value = SafeMaps.get(options, key, "");
      resParam =
          buildResolution(
              key,
              value,
              clarityOption,
              isGameResAutoAlignment,
              alignStrategy,
              adaptScreenRatio,
              autoFitResolutionEnable);
      if (resParam != null) {
        if (!sydaLin && resParam.getResolution() >= 8) {
          L.error(TAG, "软编开播不支持蓝光开播..." + resParam);
        } else {
          SafeLists.add(lstGameResParams, resParam);
          L.info(
              TAG,
              "initResolutionOptionsGameResKey add param %s, %d, %d, %d, %d, %d, %s, %s",
              resParam.getKey(),
              resParam.getDefinition(),
              resParam.getResolution(),
              resParam.getVideoBitrate(),
              resParam.getVideoWidth(),
              resParam.getVideoHeight(),
              resParam.getResolutionName(),
              resParam.getTips());
        }
      }
    }
    return lstGameResParams;
  }

  /**
   * Same key-list scheme under hdResKey, but parsed with parseResolutionParam and without the
   * level-8 filter. Returns an empty list instead of null when the key is absent.
   */
  public static ArrayList<ResolutionParam> loadHdResolutions(Map<String, String> options) {
    ArrayList<ResolutionParam> lstHdResParams = new ArrayList<>();
    if (!SafeMaps.containsKey(options, "hdResKey", false)) return lstHdResParams;
    if (TextUtils.isEmpty(SafeMaps.get(options, "hdResKey", "")))
      return lstHdResParams;
    String resKey = SafeMaps.get(options, "hdResKey", "");
    String[] keyArray = resKey.split("\\|");
    ResolutionParam resParam;
    for (String key : keyArray) {
      if (TextUtils.isEmpty(key)) continue;
      String value = SafeMaps.get(options, key, "");
      resParam = parseResolutionParam(key, value);
      if (resParam != null) {
        SafeLists.add(lstHdResParams, resParam);
      }
    }
    return lstHdResParams;
  }

  /**
   * Uses autoResKey when isSupportAutoKey is set and that key is non-empty, otherwise resKey. Each
   * listed option is parsed with parseResolutionParam, failures are logged, and levels 8 and above
   * are dropped when sydaLin is false. Returns an empty list when neither key is set.
   */
  public static ArrayList<ResolutionParam> loadResolutions(
      Map<String, String> options, boolean sydaLin, boolean isSupportAutoKey) {
    String resKey = null;
    if (isSupportAutoKey) {
      resKey = SafeMaps.get(options, "autoResKey", "");
    }
    if (TextUtils.isEmpty(resKey)) {
      resKey = SafeMaps.get(options, "resKey", "");
    }

    ArrayList<ResolutionParam> result = new ArrayList<>();
    if (!TextUtils.isEmpty(resKey)) {
      String[] keyArray = resKey.split("\\|");
      ResolutionParam param;
      L.info(TAG, "initResolutionOptions start " + resKey);
      for (String key : keyArray) {
        if (TextUtils.isEmpty(key)) continue;
        String value = SafeMaps.get(options, key, "");
        param = parseResolutionParam(key, value);
        if (param != null) {
          if (!sydaLin && param.getResolution() >= 8) {
            L.error(TAG, "软编开播不支持蓝光开播..." + param);
          } else {
            SafeLists.add(result, param);
            L.info(
                TAG,
                "initResolutionOptions add param %s, %d, %d, %d, %d, %d, %s, %s",
                param.getKey(),
                param.getDefinition(),
                param.getResolution(),
                param.getVideoBitrate(),
                param.getVideoWidth(),
                param.getVideoHeight(),
                param.getResolutionName(),
                param.getTips());
          }
        } else {
          L.error(TAG, "initResolutionOptions param == null " + key + ", " + value);
        }
      }
    }

    return result;
  }

  /**
   * Needs exactly 7 fields: resolution, width, height, minBitrate, averageBitrate, maxBitrate and
   * frameRate. Bitrates are multiplied by 1000, the source size is set to the video size, and
   * definition and name are not set. Any other count, or an empty string, returns the given param
   * unchanged. Example: 8|1280|720|100|300|300|15 gives bitrates 100000, 300000 and 300000 at 15
   * fps.
   */
  public static ResolutionParam parseLivingOption(String livingOptionStr, ResolutionParam param) {
    L.debug(TAG, "setLivingOption: config = [" + livingOptionStr + "]");
    if (TextUtils.isEmpty(livingOptionStr) || livingOptionStr.split("\\|").length != 7) {
      return param;
    }

    ResolutionParam.ResolutionParamBuilder builder = new ResolutionParam.ResolutionParamBuilder();
    String[] info = livingOptionStr.split("\\|");
    builder.resolution(parseIntSafe(SafeArrays.getString(info, 0, "")));
    builder.videoWidth(parseIntSafe(SafeArrays.getString(info, 1, "")));
    builder.videoHeight(parseIntSafe(SafeArrays.getString(info, 2, "")));
    builder.sourceWidth(parseIntSafe(SafeArrays.getString(info, 1, "")));
    builder.sourceHeight(parseIntSafe(SafeArrays.getString(info, 2, "")));
    builder.frameRate(parseIntSafe(SafeArrays.getString(info, 6, "")));
    builder.minBitrate(parseIntSafe(SafeArrays.getString(info, 3, "")) * 1000);
    builder.averageBitrate(parseIntSafe(SafeArrays.getString(info, 4, "")) * 1000);
    builder.maxBitrate(parseIntSafe(SafeArrays.getString(info, 5, "")) * 1000);
    return builder.build();
  }
}
