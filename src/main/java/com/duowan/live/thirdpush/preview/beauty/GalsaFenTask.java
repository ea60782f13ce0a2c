/*
 * Collects beauty and filter settings in maps, turns them into a JSON key map, and sends
 * start/update and stop requests for a remote stream task through the IThirdPushWup service.
 * startTask stores the stream name, uid and bitrate, fixes the output name and start time via
 * ensureOutStreamName, then calls updateTask. updateTask sends buildGalsaFenKeyMap, which is built
 * on buildControlData, unless the caller passes a non-empty map. The class is its own
 * LifecycleOwner, so RxLife binds both network subscriptions to it, and dispatching ON_DESTROY
 * ends them. The updating flag drops an update while one is in flight, and started decides whether
 * a failed reply shows the quit dialog.
 */
package com.duowan.live.thirdpush.preview.beauty;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.duowan.HUYA.StartMCTafCtrTaskReq;
import com.duowan.HUYA.StartMCTafCtrTaskRsp;
import com.duowan.HUYA.StopMCTafCtrTaskReq;
import com.duowan.HUYA.StopMCTafCtrTaskRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.thirdpush.ThirdPushConfig;
import com.duowan.live.thirdpush.wup.IThirdPushWup;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.ThreadUtils;
import com.rxjava.rxlife.RxLife;

import app.report4.ReportUtils2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;
import util.SafeMaps;
import util.SafeSets;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalsaFenTask implements LifecycleOwner {
    public static final String LOG_TAG = ThirdPushConfig.TAG;

    public Context context;
    public long startTime;
    public String streamName;
    public String outStreamName;

    public long uid;
    public int bitrate;

    /**
     * Set to true by updateTask before it sends, and cleared in onNext or onError, which run on
     * the main thread; while it is true, further updateTask calls return without sending.
     */
    public volatile boolean updating;

    /**
     * Becomes true after the first reply with result code 1 and is never reset here, so after
     * that, failed updates no longer show the alert.
     */
    public boolean started;

    /**
     * Returned by getLifecycle and used by RxLife.as(this); both dispatch methods post their
     * events through ThreadUtils.runOnMainThread.
     */
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public Map<String, BeautyItem2> entries = new HashMap<>();

    /**
     * Keyed by item key; "face_none" never shares the map with other keys (see putBeautyItem).
     */
    public Map<String, BeautyItem2> beautyItems = new HashMap<>();
    /**
     * Holds at most one entry, because putFilterItem clears the map before every insert.
     */
    public Map<String, BeautyItem2> filterItems = new HashMap<>();

    private void dispatchCreate() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void dispatchCreateAsync() {
        ThreadUtils.runOnMainThread(this::dispatchCreate);
    }

    public void dispatchDestroyAsync() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Catches and logs any exception thrown while dispatching ON_DESTROY, so it does
                // not escape the posted Runnable on the main thread.
                try {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                } catch (Exception e) {
                    L.error(GalsaFenTask.this.getClass().getName(), "errorStack: %s, error class: %s"
                            , Log.getStackTraceString(e), GalsaFenTask.this.getClass().getName());
                }
            }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public GalsaFenTask(Context context) {
        this.context = context;
    }

    /**
     * The key "face_none" wipes every other beauty item, and any other key removes "face_none".
     * Example: {smooth, whiten} plus face_none gives {face_none}, and then smooth gives {smooth}.
     * An existing item is updated in place rather than replaced.
     */
    public void putBeautyItem(String key, String name, float value) {
        if (key.equals("face_none")) {
            SafeMaps.clear(beautyItems);
        } else {
            SafeMaps.remove(beautyItems, "face_none");
        }

        BeautyItem2 beautyItem2;
        if (SafeMaps.containsKey(beautyItems, key, false)) {
            beautyItem2 = SafeMaps.get(beautyItems, key, null);
        } else {
            beautyItem2 = new BeautyItem2();
            SafeMaps.put(beautyItems, key, beautyItem2);
        }

        beautyItem2.key = key;
        beautyItem2.name = name;
        beautyItem2.value = value;
    }

    public void applyBeautyValues(Map<LiveBeautyKey, Float> values) {
        for (Map.Entry<LiveBeautyKey, Float> entry : SafeMaps.entrySet(values)) {
            LiveBeautyKey key = entry.getKey();
            // The key's raw value is used as both the item key and its display name.
            putBeautyItem(key.getRawValue(), key.getRawValue(), entry.getValue());
        }
    }

    public void putFilterItem(String key, String name, float value) {
        // Exact float comparison: the same key with the same value is a no-op. Anything else
        // replaces the whole map with one new item, so picking a new filter drops the old one.
        if (SafeMaps.containsKey(filterItems, key, false) &&
                SafeMaps.get(filterItems, key, null).value == value) {
            return;
        }

        BeautyItem2 beautyItem2 = new BeautyItem2();
        beautyItem2.key = key;
        beautyItem2.name = name;
        beautyItem2.value = value;
        SafeMaps.clear(filterItems);
        SafeMaps.put(filterItems, key, beautyItem2);
    }

    /**
     * Shape is {"galsafen":{"filter":[...],"beauty":[...]}}. Array order follows HashMap
     * iteration, not insertion order. Returns null if any put fails.
     */
    public JSONObject buildControlData() {
        JSONObject controlData = new JSONObject();
        JSONObject galsaFen;
        JSONArray filterArray;
        JSONArray beautyArray;
        try {
            galsaFen = new JSONObject();
            filterArray = new JSONArray();
            // filterItems yields at most one element, so the "filter" array has zero or one entry.
            Iterator<Map.Entry<String, BeautyItem2>> filterIterator =
                    SafeSets.iterator(SafeMaps.entrySet(filterItems));
            while (filterIterator.hasNext()) {
                BeautyItem2 beautyItem2 = filterIterator.next().getValue();
                JSONObject filteObj = new JSONObject();
                filteObj.put("key", beautyItem2.key);
                filteObj.put("name", beautyItem2.name);
                filteObj.put("value", beautyItem2.value);
                filterArray.put(filteObj);
            }

            beautyArray = new JSONArray();
            Iterator<Map.Entry<String, BeautyItem2>> beautyIterator =
                    SafeSets.iterator(SafeMaps.entrySet(beautyItems));
            while (beautyIterator.hasNext()) {
                BeautyItem2 beautyItem2 = beautyIterator.next().getValue();
                JSONObject beautyObj = new JSONObject();
                beautyObj.put("key", beautyItem2.key);
                beautyObj.put("name", beautyItem2.name);
                beautyObj.put("value", beautyItem2.value);
                beautyArray.put(beautyObj);
            }

            galsaFen.put("filter", filterArray);
            galsaFen.put("beauty", beautyArray);
            controlData.put("galsafen", galsaFen);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return controlData;
    }

    /**
     * Returns a map holding only "galsafen_key". The map is empty unless both stream arrays were
     * filled, and the method returns null on a JSON error.
     */
    public final Map<String, String> buildGalsaFenKeyMap() {
        try {
            JSONArray inputStreams = new JSONArray();
            JSONArray outStreams = new JSONArray();
            JSONArray compositors = new JSONArray();
            JSONObject controlData = new JSONObject();
            Map<String, String> content = new HashMap<>();

            // 构建 input stream
            JSONObject inputStreamObj = new JSONObject();
            inputStreamObj.put("stream_name", streamName);

            JSONObject videoConfig = new JSONObject();
            // A bitrate of 0 leaves "kbps" out, and the video config stays an empty object.
            if (bitrate != 0) {
                videoConfig.put("kbps", bitrate);
            }
            JSONObject audioConfig = new JSONObject();
            JSONObject codec = new JSONObject();
            codec.put("video", videoConfig);
            codec.put("audio", audioConfig);

            JSONObject outStreamObj = new JSONObject();
            outStreamObj.put("codec", codec);
            outStreamObj.put("stream_name", outStreamName);

            JSONObject keymap = new JSONObject();
            // The same debuggable-based choice is used for iAppId in updateTask and stopTask.
            int appId = ArkValue.debuggable() ? 67 : 66;
            keymap.put("appid", appId);
            // Takes the uid from LoginApi.getUid(), not from the uid field set by startTask.
            keymap.put("uid", LoginApi.getUid());
            keymap.put("node_type", 306);
            keymap.put("input_stream", inputStreamObj);
            keymap.put("out_stream", outStreamObj);
            // If buildControlData returns null, put stores no mapping for this key, so
            // getJSONObject("control_data") on the clone below throws, and the method returns
            // null.
            keymap.put("control_data", buildControlData());

            Map<String, String> existingLinks = new HashMap<>();
            // The round trip through a string gives a deep copy, so the edits below to out_stream
            // and input_stream do not touch keymap.
            JSONObject cloned = new JSONObject(keymap.toString());
            JSONObject outStreamObj3 = cloned.getJSONObject("out_stream");
            outStreamObj3.put("link", "galsafen");
            outStreams.put(outStreamObj3);

            JSONObject inputStreamObj2 = cloned.getJSONObject("input_stream");
            String streamNameInner = inputStreamObj2.getString("stream_name");
            // inputStreams starts empty here, so this always creates the entry. The link merge
            // still handles a prior value: "a" becomes "a|galsafen".
            JSONObject streamConfig = StreamConfigUtil.findOrCreateStreamConfig(inputStreams, streamNameInner);
            String link = streamConfig.optString("link", "");
            if (TextUtils.isEmpty(link)) {
                link = "galsafen";
            } else {
                link += "|galsafen";
            }

            streamConfig.put("link", link);
            // Containers are created only when missing, so an existing config keeps its plugins,
            // and "galsafen" is appended to its video list.
            JSONObject pluginsObj = streamConfig.optJSONObject("plugins");
            if (pluginsObj == null) {
                pluginsObj = new JSONObject();
                streamConfig.put("plugins", pluginsObj);
            }
            JSONArray videoPlugins = pluginsObj.optJSONArray("video");
            if (videoPlugins == null) {
                videoPlugins = new JSONArray();
                pluginsObj.put("video", videoPlugins);
            }
            videoPlugins.put("galsafen");

            // The final control_data keeps only the "galsafen" object, shaped
            // {"filter":[...],"beauty":[...]}.
            JSONObject controlDataSrc = cloned.getJSONObject("control_data");
            controlData.put("galsafen", controlDataSrc.getJSONObject("galsafen"));

            // Unlike keymap, this object holds the streams as arrays, adds an always-empty
            // compositor array, and has no uid.
            JSONObject final_keymap = new JSONObject();
            try {
                final_keymap.put("node_type", 306);
                final_keymap.put("appid", appId);
                final_keymap.put("input_stream", inputStreams);
                final_keymap.put("compositor", compositors);
                final_keymap.put("out_stream", outStreams);
                final_keymap.put("control_data", controlData);
            } catch (JSONException e) {
                // A failure here is only logged; the length check below still decides whether the
                // key is added.
                e.printStackTrace();
            }

            // Both arrays get one element above, so the key is added whenever no exception was
            // thrown.
            if (inputStreams.length() > 0 && outStreams.length() > 0) {
                String key = final_keymap.toString();
                Log.i(LOG_TAG, "key=" + key);
                SafeMaps.put(content, "galsafen_key", key);
            }
            return content;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends one report for the filter and one for the beauty items, skipping each when its map is
     * empty. Values are scaled by 100 and truncated to int: 0.756 becomes 75.
     */
    public void reportBeautyStats() {
        if (!filterItems.isEmpty()) {
            JSONObject object = new JSONObject();
            // The isEmpty check above ensures next() has an element, and filterItems holds only
            // one item anyway.
            BeautyItem2 next = SafeMaps.values(filterItems).iterator().next();
            try {
                object.put("game name", "");
                object.put("filterid", next.key);
                object.put("filter name", next.name);
                object.put("parameter", (int) (next.value * 100));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ReportUtils2.reportEventWithFields("usr/click/VRbeautyview/beautyfilter",
                    "用户/点击/开启VR美颜预览/调整滤镜", "", object.toString());
        }

        if (!beautyItems.isEmpty()) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, BeautyItem2> entry : SafeMaps.entrySet(beautyItems)) {
                try {
                    // Each beauty key becomes its own field. For example, {smooth: 0.5} reports
                    // {"smooth":50}.
                    object.put(entry.getKey(), (int) (entry.getValue().value * 100));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            ReportUtils2.reportEventWithFields("usr/click/VRbeautyview/beautystyle",
                    "usr/click/VRbeautyview/beautystyle", "", object.toString());
        }
    }

    /**
     * The first call fixes startTime and outStreamName, and later calls keep both until a stop
     * reply with code 1 clears them. The parameter is used only while outStreamName is empty, so
     * "abc" gives "abc-vr-beauty".
     */
    public final String ensureOutStreamName(String streamName) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        if (TextUtils.isEmpty(outStreamName)) {
            outStreamName = new StringBuilder(streamName)
                    .append("-vr-beauty")
                    .toString();
        }

        return outStreamName;
    }

    public void startTask(String streamName, long uid, int bitrate, Map<String, String> stgJson) {
        L.info(LOG_TAG, "startBeautyTask { streamName = " + streamName + " uid = " + uid + "}");
        this.streamName = streamName;
        this.uid = uid;
        this.bitrate = bitrate;
        // Runs before updateTask so the request carries a non-empty output name and a non-zero
        // start time.
        ensureOutStreamName(streamName);
        updateTask(stgJson);
    }

    /**
     * Takes the uid and stream name from its arguments, not from the fields. uStmpc repeats the
     * startTime sent by updateTask.
     */
    public void stopTask(Long uid, String streamName) {
        L.info(LOG_TAG, "stopBeautyTask");
        StopMCTafCtrTaskReq req = new StopMCTafCtrTaskReq();
        req.iType = 2;
        req.sStreamName = streamName;
        req.lUid = uid;
        req.iAppId = ArkValue.debuggable() ? 67 : 66;
        req.uStmpc = startTime;
        L.info(LOG_TAG, "stopBeautyTask " + req);
        NS.get(IThirdPushWup.class).stopMCTafCtrTask(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<StopMCTafCtrTaskRsp>() {
                    @Override
                    public void onNext(StopMCTafCtrTaskRsp stopMCTafCtrTaskRsp) {
                        L.info(LOG_TAG, "stopBeautyTask success " + stopMCTafCtrTaskRsp.iResCode);
                        // Only result code 1 resets startTime and outStreamName, so the next
                        // ensureOutStreamName call takes a fresh time and rebuilds the name. Other
                        // codes keep them.
                        if (stopMCTafCtrTaskRsp.iResCode == 1) {
                            startTime = 0;
                            outStreamName = "";
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.info(LOG_TAG, "stopBeautyTask error " + e.getMessage());
                    }
                });
    }

    public void updateTask(Map<String, String> stgJson) {
        // A call made while a request is pending is dropped, not queued, so its stgJson is lost.
        if (updating) {
            return; // 正在更新中
        }
        updating = true;
        StartMCTafCtrTaskReq req = new StartMCTafCtrTaskReq();
        req.sStreamName = streamName;
        req.lUid = uid;
        req.sOutStreamName = outStreamName;
        // A null or empty stgJson falls back to the built key map, which may itself be null or
        // empty (see buildGalsaFenKeyMap).
        req.mStgJson = (stgJson == null || stgJson.isEmpty()) ? buildGalsaFenKeyMap() : stgJson;
        req.uStmpc = startTime;
        req.iType = 2;
        req.iAppId = ArkValue.debuggable() ? 67 : 66;
        L.info(LOG_TAG, "updateBeautyTask " + req);
        NS.get(IThirdPushWup.class).startMCTafCtrTask(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<StartMCTafCtrTaskRsp>() {
                    @Override
                    public void onNext(StartMCTafCtrTaskRsp startMCTafCtrTaskRsp) {
                        L.info(LOG_TAG, "startBeautyTask result code =  " +
                                ((startMCTafCtrTaskRsp == null) ? -1 : startMCTafCtrTaskRsp.iResCode));
                        // A null response is logged as -1 and shows no dialog, but still clears
                        // updating below.
                        if (startMCTafCtrTaskRsp != null) {
                            if (startMCTafCtrTaskRsp.iResCode != 1) {
                                // The alert appears only if no request has succeeded yet. The
                                // positive button casts context to Activity and finishes it, so
                                // this path needs an Activity context.
                                if (!started) {
                                    new LiveAlert.Builder(context)
                                            .setMessage(R.string.hyzs_thirdpush_vr_start_beauty_fail)
                                            .setPositiveButton(R.string.hyzs_thirdpush_quit_preview)
                                            .setCancelable(true)
                                            .setButtonListener(new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                                        ((Activity) context).finish();
                                                    }
                                                }
                                            })
                                            .create()
                                            .show();
                                }
                            } else {
                                started = true;
                            }
                        }
                        // Cleared after every reply so the next updateTask can send; onError does
                        // the same.
                        updating = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.info(LOG_TAG, "startBeautyTask error " + e.getMessage());
                        updating = false;
                    }
                });
    }

    /**
     * Plain holder: value is serialized as-is into the control data, and multiplied by 100 in the
     * reports.
     */
    public static final class BeautyItem2 {
        public String key;
        public String name;
        public float value;
    }
}
