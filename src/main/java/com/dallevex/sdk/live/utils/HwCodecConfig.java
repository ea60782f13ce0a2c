/*
 * Decides whether the device should use hardware or software H.264 decoding and encoding, and
 * whether it can use hardware HEVC decoding, then pushes the H.264 choice into a ChannelSession.
 * AsyncLoad stores the context in a static field and starts a LoadThread. That thread reads
 * earlier crash timestamps from shared preferences, matches Build.MODEL against black and white
 * lists in a bundled JSON resource, applies minimum SDK levels and loads the bundled HEVC device
 * table. Its finally step calls doCodecConfigOnce, which writes the decoder and encoder flags to
 * the session once per process. The results live in static fields, so HoldChannelSession and
 * AsyncLoad must run before anything reads them.
 */
package com.dallevex.sdk.live.utils;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.video.CameraClient;
import com.dallevex.sdk.live.video.H264Encoder;
import com.dallevex.sdk.live.video.harddecode.H264DecRender;
import com.duowan.auk.util.FP;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class HwCodecConfig {
  /**
   * Set only by AsyncLoad; the static timestamp helpers and the raw resource reads need it, so
   * calling them before AsyncLoad has run fails.
   */
  private static Context mCtx;
  public static boolean IsPrevH264DecoderCrashed()
  {
    return isH264DecoderPrevCrashed;
  }

  public static Support getH264DecoderSupport()
  {
    return h264DecoderSupport;
  }

  public static Support getH264EncoderSupport()
  {
    return h264EncoderSupport;
  }

    public static Support getSurfaceTextureTransformMatrixSupport()
    {
        return surfaceTextureTransformMatrixSupport;
    }

  /**
   * Session handed to the loader thread, so HoldChannelSession must be called before AsyncLoad or
   * the thread exits at once.
   */
  private ChannelSession mChannelSession;

  public void HoldChannelSession(ChannelSession channelSession)
  {
    mChannelSession = channelSession;
  }

  public static long LastH264DecoderCrashTime()
  {
      return getRunTimeStamp("H264DecRenderCrashTsFirst");
  }

  public static long LastH265DecoderCrashTime(){
      return getRunTimeStamp("H265DecRenderCrashTsFirst");
  }

  public static void doCodecConfigOnce(ChannelSession channelSession)
  {
    // The flag is cleared only after setConfigs succeeds, so a call with a null session leaves it
    // set and a later call can still apply the configs.
    if (firstConfig.get()){

      if (channelSession == null) {
        YCLog.error("HwCodecConfig", "mediaVideo is null");
      }else{
        Map<Integer, Integer> configs = new HashMap<>();
        // 123: h264 decode type, 122: h264 encode type
        if (HwCodecConfig.getH264DecoderSupport() != Support.UNSUPPORTED && H264DecRender.IsAvailable())
        {
          configs.put(123, 1);
          YCLog.info("HwCodecConfig","set h264 hardware decoder");
        }else{

          configs.put(123, 0);
          YCLog.info("HwCodecConfig","set h264 software decoder");
        }



        if  (HwCodecConfig.getH264EncoderSupport() != Support.UNSUPPORTED && H264Encoder.IsAvailable()){

          configs.put(122, 1);
          YCLog.info("HwCodecConfig","set h264 hardware encoder");

        }else{
          configs.put(122, 0);
          YCLog.info("HwCodecConfig","set h264 software encoder");
        }
          channelSession.setConfigs(0, configs);
        firstConfig.set(false);
      }
    }
  }

  /**
   * Reads back the decoder flag that doCodecConfigOnce stored under key 123, so it returns false
   * before that write or for a null session.
   */
  public static boolean isHw264DecodeEnabled(ChannelSession channelSession) {
    if (null != channelSession) {
      if (1 == channelSession.getCommonConfig(123)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Walks the local HEVC table filled by LoadHevcConfig, so it must run after the loader thread
   * finishes; the first entry whose model and manufacturer match ignoring case decides, and no
   * match defaults to true apart from the old Android check below.
   */
  public static boolean isHw265DecodeEnabled(int width, int height) {
    boolean ret = true;
    for (Json.OMXHEVCConfigInfo info : HwCodecConfig.sLocalHEVCConfigs) {
      if (info.model.compareToIgnoreCase(Build.MODEL) == 0 && info.manufacturer.compareToIgnoreCase(Build.MANUFACTURER) == 0) {
        if (info.supported == 1) {
          ret = true;
          YCLog.info("HwCodecConfig", "hevc got match:white");
          return ret;
        } else if (info.supported == 0 && Build.VERSION.SDK_INT <= info.sdkversion) {
          YCLog.info("HwCodecConfig", "hevc got match:black");
          ret = false;
          return ret;
        } else if (info.supported == 2) {
          YCLog.info("HwCodecConfig", "hevc got match:gray");
          if ((Build.VERSION.SDK_INT > info.sdkversion) ||
                  !(height > info.maxheight || width > info.maxwidth || width * height > info.maxres || -1 != info.unsupportedres.indexOf(width + "x" + height))) {
            ret = true;
            YCLog.info("HwCodecConfig", "hevc got match:gray to white");
          } else {
            ret = false;
            YCLog.info("HwCodecConfig", "hevc got match:gray to black");
          }
          return ret;
        }
      }
    }
      String phone_version = android.os.Build.VERSION.RELEASE;
      // The release string is compared lexically, so "4.4.2" counts as lower than "4.4.4"; the
      // extra SDK_INT below 21 test limits this to pre-Lollipop devices.
      if(phone_version.compareTo("4.4.4")<0&& android.os.Build.VERSION.SDK_INT<21) {
        YCLog.info("HwCodecConfig", "hevc got match:black with phoneversion:"+phone_version);
        ret =false;
      }
    return ret;
  }

  public void AsyncLoad(Context ctx)
  {
    mCtx = ctx;
    // The thread holds only a weak reference to the session, so the session's owner keeps it
    // alive.
    LoadThread lt = new LoadThread(mChannelSession);
    Thread th = new Thread(lt);
    th.start();
  }

  public static long getRunTimeStamp(String key){
    return mCtx.getSharedPreferences("HwCodecCrashTs", Context.MODE_PRIVATE).getLong(key, 0);
  }

  public static void setRunTimeStamp(String key, long ts){
    mCtx.getSharedPreferences("HwCodecCrashTs", Context.MODE_PRIVATE).edit().putLong(key, ts).apply();
  }

  /**
   * Builds local midnight of the current day and returns true only for timestamps strictly after
   * it; a value exactly at midnight returns false.
   */
  static boolean InToday(long ts){
    Calendar ca = Calendar.getInstance();
    ca.set(Calendar.HOUR_OF_DAY, 0);
    ca.set(Calendar.MINUTE, 0);
    ca.set(Calendar.SECOND, 0);
    ca.set(Calendar.MILLISECOND, 0);
    if(ts > ca.getTimeInMillis()){
      return true;
    }else{
      return false;
    }
  }

  /**
   * Blocking HTTP GET that joins the body lines with their line breaks dropped, because readLine
   * strips them; the connection is disconnected even when reading throws.
   */
  static String get(String url) throws Exception {
    URL getUrl = new URL(url);
    HttpURLConnection connection = (HttpURLConnection) getUrl.openConnection();
    try {
      connection.connect();
      BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      try {
        StringBuilder sb = new StringBuilder();
        String lines;
        while ((lines = reader.readLine()) != null) {
          sb.append(lines);
        }
        return sb.toString();
      } finally {
        reader.close();
      }
    } finally {
      connection.disconnect();
    }
  }

  /**
   * Returns an empty string if the raw resource cannot be read, and the JSON parsing that follows
   * then fails.
   */
  public String readRawRes(Context context, int id) {
    String doc = "";
    try {
      InputStream is = context.getResources().openRawResource(id);
      doc = readString(is);
      is.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return doc;
  }

  public String readString(InputStream inputStream) throws IOException {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    int len;
    while ((len = inputStream.read(buf)) != -1) {
      outputStream.write(buf, 0, len);
    }
    outputStream.close();
    inputStream.close();
    // Bytes are turned into a string with the platform default charset.
    return outputStream.toString();
  }


  /**
   * Any parse failure is logged and turned into a null result, so callers must check for null.
   */
  public <T> T parseJson(String json, Class<T> cls) {
    T t;
    try {
      Gson gson = new Gson();
      t = gson.fromJson(json, cls);
      t = (T) Json.JsonNullTerminator.terminate(t);
    } catch (Exception e) {
      YCLog.error("HwCodecConfig", "parse json fail: %s %s", cls.getName(), e);
      t = null;
    }
    return t;
  }

  public enum Support
  {
    SUPPORTED(0),
    UNSUPPORTED(1),
    UNCERTAIN(2);

    Support(int sp)
    {
      this.sp = sp;
    }
    private int sp;
  }

    /**
     * All support states start UNCERTAIN and keep that value if loading fails before they are
     * assigned.
     */
    private static Support h264DecoderSupport = Support.UNCERTAIN;
    private static Support h264EncoderSupport = Support.UNCERTAIN;
    private static boolean isH264DecoderPrevCrashed = false;
    private static Support surfaceTextureTransformMatrixSupport = Support.UNCERTAIN;
    private static List<Json.OMXHEVCConfigInfo> sRemoteHEVCConfigs = null;
    private static List<Json.OMXHEVCConfigInfo> sLocalHEVCConfigs = null;
    public static AtomicBoolean firstConfig = new AtomicBoolean(true);

  class LoadThread implements Runnable
  {

      private WeakReference<ChannelSession> mChannelSession;
      public LoadThread(ChannelSession channelSession) {
          mChannelSession = new WeakReference<>(channelSession);
      }

      @Override
    public void run()
    {
        // If the session has already been collected, the thread returns without loading anything
        // and without applying configs.
        ChannelSession channelSession = mChannelSession.get();
        if (null == channelSession) {
            return;
        }
      try {
        LoadPrevCrash();
        // A resource that is missing or unparsable yields null, and the getInt call then throws;
        // the catch logs it and the finally still applies configs with the default support values.
        JSONObject js = getJsonConfig();
        if (js.getInt("code") == 0)
        {
          // The black list is checked first, so a model listed as both black and white is treated
          // as UNSUPPORTED.
          if (IsInList(js, "black"))
          {
            h264DecoderSupport = Support.UNSUPPORTED;
          }
          else if (IsInList(js, "white"))
          {
            h264DecoderSupport = Support.SUPPORTED;
          }
          else
          {
            h264DecoderSupport = Support.UNCERTAIN;
          }

            if(IsInList(js, "EncoderBlack"))
            {
                h264EncoderSupport = Support.UNSUPPORTED;
            }
            else if (IsInList(js, "EncoderWhite"))
            {
                h264EncoderSupport = Support.SUPPORTED;
            }
            else
            {
                h264EncoderSupport = Support.UNCERTAIN;
            }

            if(IsInList(js, "SurfaceTextureTransformMatrixBlack"))
            {
                surfaceTextureTransformMatrixSupport = Support.UNSUPPORTED;
            }
            else
            {
                surfaceTextureTransformMatrixSupport = Support.UNCERTAIN;
            }

          // The SDK floors are applied after the lists so that they override a white-list match;
          // the encoder floor also turns off GPU rendering in CameraClient.
          if (android.os.Build.VERSION.SDK_INT < 16)
          {
            h264DecoderSupport = Support.UNSUPPORTED;
          }

            if (android.os.Build.VERSION.SDK_INT < 18)
            {
                h264EncoderSupport = Support.UNSUPPORTED;
                CameraClient.enableGpuRender(false);
            }

          LoadHevcConfig();
        }

      } catch (Exception e) {
        YCLog.error("HwCodecConfig","Load Error " + e.getMessage());
      }
      finally{
    	  doCodecConfigOnce(channelSession);
      }
    }


    void LoadPrevCrash() {
      try
      {
          long t1 = getRunTimeStamp("H264DecRenderCrashTsFirst");
          long t2 = getRunTimeStamp("H264DecRenderCrashTsSecond");
        // A missing second timestamp is treated as 1, so any recorded first crash time counts as
        // an earlier crash, while two zeros give false.
        if (t2 == 0) t2 = 1;
        isH264DecoderPrevCrashed =  t1 > t2;
      } catch (Exception e)
      {
        YCLog.error("HwCodecConfig","LoadPrevCrash " + e.getMessage());
      }
    }

    JSONObject getJsonConfig()
    {
      JSONObject object = null;
      try
      {
          String doc = readRawRes(mCtx, com.dallevex.sdk.R.raw.hw264config);
        object = new JSONObject(doc);
      } catch (Exception e)
      {
        YCLog.error("HwCodecConfig","getJsonConfig " + e.getMessage());
      }
      return object;
    }
    
    /**
     * Matches Build.MODEL exactly and case-sensitively against each entry's model field; a missing
     * list or malformed entry is logged and gives false.
     */
    boolean IsInList(JSONObject js, String listName)
    {
      boolean ret = false;
      try
      {
        JSONArray list = js.getJSONArray(listName);
        if (list != null && list.length() != 0)
        {
          int cnt = list.length();
          for (int i = 0; i < cnt; i++)
          {
            JSONObject h = list.getJSONObject(i);
            String model = h.getString("model");
            if (android.os.Build.MODEL.equals(model))
              return true;
          }
       }
      } catch (Exception e)
      {
        YCLog.error("HwCodecConfig","IsInList " + e.getMessage());
      }
      return ret;
    }

      void LoadHevcConfig() {
          String doc = readRawRes(mCtx, com.dallevex.sdk.R.raw.omx_hevc_config);
          sLocalHEVCConfigs = parseOMXHEVCConfig(doc);
          int i = 0;
          for (Json.OMXHEVCConfigInfo info : sLocalHEVCConfigs) {
              i++;
          }

      }

      /**
       * Keeps only entries whose valid check passes, and returns an empty list when parsing
       * returns null so the HEVC lookup never walks a null list.
       */
      List<Json.OMXHEVCConfigInfo> parseOMXHEVCConfig(String json) {
          Json.OMXHEVCConfigInfo[] cfgs = parseJson(json, Json.OMXHEVCConfigInfo[].class);
          if (cfgs != null) {
              List<Json.OMXHEVCConfigInfo> infos = FP.toList(cfgs);
              List<Json.OMXHEVCConfigInfo> ok = FP.filter(new FP.Pred<Json.OMXHEVCConfigInfo>() {
                  @Override public boolean pred(Json.OMXHEVCConfigInfo v) {
                      return v.valid();
                  }
              }, infos);
              return ok;
          } else {
              return new ArrayList<>();
          }
      }

  }
}
