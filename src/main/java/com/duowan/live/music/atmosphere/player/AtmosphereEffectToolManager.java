/*
 * Shows an atmosphere animation as a full-screen overlay added to the WindowManager while an
 * atmosphere plays. On a play event it adds the overlay if none is present and picks the landscape
 * or portrait frame directory from the stored orientation. It reads fps and loop count from
 * anim.json in the effect directory, or falls back to 15 fps, then starts the animation and
 * schedules the overlay's removal after the event's duration. A stop event, the scheduled task and
 * onDestroy all end in removeToolView, which cancels any pending removal and drops toolView and
 * animView so the next play inflates afresh. Events reach play and stop only after onCreate has
 * registered the instance.
 */
package com.duowan.live.music.atmosphere.player;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.music.atmosphere.data.Atmosphere;
import com.dallevex.live.common.ui.FrameAnimationImageView;
import com.dallevex.live.service.LifecycleHandlerManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import app.files.FileListing;
import app.window.LayoutParamsFactory;

import org.json.JSONException;
import org.json.JSONObject;

import events.AtmospherePlayEvent;
import events.AtmosphereStopEvent;

public class AtmosphereEffectToolManager extends LifecycleHandlerManager {

    public Context context;
    public WindowManager windowManager;
    public View toolView;
    public Atmosphere atmosphere;
    public Runnable hideTask;
    public FrameAnimationImageView animView;
    public boolean landscape;

    public AtmosphereEffectToolManager(WindowManager windowManager, Context context){
        this.windowManager = windowManager;
        // Orientation is captured once here; afterwards only handleOrientationChange updates it,
        // and getAnimPaths reads it to choose the frame set.
        landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.context = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before removal keeps a late play event from adding the overlay again after
        // it has been taken down.
        ArkUtils.unregister(this);
        removeToolView();
        super.onDestroy();
    }

    @IASlot(executorID = 1)
    public void play(AtmospherePlayEvent event){
        // If the overlay already exists this only cancels the pending removal, so repeated plays
        // reuse one view; animView stays null when inflation fails, hence the early return.
        addToolView();
        if (animView == null) {
            return;
        }
        atmosphere = event.atmosphere;
        String[] animPaths = getAnimPaths(atmosphere);
        if(animPaths != null){
            animView.setAnimationPath(animPaths);
            // The 15 fps default applies only when anim.json is absent or unreadable, and the loop
            // count is then left unchanged.
            if (!loadAnimConfig(atmosphere, animView)) {
                animView.setFps(15);
            }
            animView.setEndStrategy(2);
            animView.startAnimation();
            // The overlay is removed after the event's duration in milliseconds, whatever the
            // animation's own loop count.
            scheduleRemoveToolView(event.durationMs);
        }else{
            // With no frames for the current orientation, the overlay that addToolView just added
            // is closed again.
            removeToolView();
        }
    }

    public final String[] getAnimPaths(Atmosphere atmosphere) {
        if (atmosphere == null) {
            return null;
        }
        // For example, with landscape true the horizontal path is used, otherwise the vertical
        // one; an empty path yields null.
        String animPath = landscape ? atmosphere.getEffectHAnimPath() : atmosphere.getEffectVAnimPath();
        if(TextUtils.isEmpty(animPath)){
            return null;
        }
        return FileListing.listSortedFiles(animPath);
    }

    /**
     * 读取动画配置文件参数
     */
    public final boolean loadAnimConfig(Atmosphere configFileName, FrameAnimationImageView frameAnimationImageView) {
        if (frameAnimationImageView == null || configFileName == null || TextUtils.isEmpty(configFileName.getEffectPath())) {
            return false;
        }
        // For an effect path of "/x/rain" this reads "/x/rain/anim.json".
        String configFilePath = configFileName.getEffectPath() + File.separator + "anim.json";
        File configFile = new File(configFilePath);
        if (!configFile.exists() || !configFile.isFile()) {
            return false;
        }

        try (FileInputStream stream = new FileInputStream(configFile);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream))) {
            StringBuilder sb = new StringBuilder();
            String temp;
            // Lines are joined without separators, which JSON parsing does not need.
            while ((temp = bufferedReader.readLine()) != null) {
                sb.append(temp);
            }
            if (TextUtils.isEmpty(sb)) {
                return false;
            }
            String animeConfigParams = sb.toString();
            JSONObject paramsJson = new JSONObject(animeConfigParams);
            // Both keys must be present: a missing "fps" or "LoopNum" throws JSONException before
            // either setter runs, so the view is left untouched and false is returned.
            double fps = paramsJson.getDouble("fps");
            int loopTime = paramsJson.getInt("LoopNum");
            frameAnimationImageView.setFps(fps);
            frameAnimationImageView.setLoopTime(loopTime);
            return true;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void handleOrientationChange(Configuration newConfig) {
        boolean newLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Work is done only when the orientation actually flips and something is playing.
        if (newLandscape != landscape) {
            this.landscape = newLandscape;
            if (animView != null && atmosphere != null) {
                String[] animPaths = getAnimPaths(atmosphere);
                if (animPaths != null) {
                    // The current frame index is carried over so the swapped frame set resumes at
                    // the same point instead of restarting.
                    int lastIndex = animView.getCurrentFrameIndex();
                    animView.setAnimationPath(animPaths);
                    animView.setCurrentFrameIndex(lastIndex);
                    animView.startAnimation();
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void stop(AtmosphereStopEvent event){
        removeToolView();
    }

    public final void addToolView(){
        cancelRemoveToolView();
        // The toolView null check keeps a second play from adding another window.
        if(windowManager != null && toolView == null){
            toolView = LayoutInflater.from(context).inflate(R.layout.hyzs_music_container_attmosphere_effect_tool_player, null);
            try{
                animView = toolView.findViewById(R.id.iv_anim);
                windowManager.addView(toolView, LayoutParamsFactory.createPopupParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT));
            }catch (Exception e){
                L.error("AtmosphereEffectToolManager", Log.getStackTraceString(e));
            }
        }
    }

    public final void scheduleRemoveToolView(int duration){
        // The task is created once and reused, so cancelRemoveToolView can remove it from the
        // handler by identity.
        if(hideTask == null){
            hideTask = new Runnable() {
                @Override
                public void run() {
                    removeToolView();
                }
            };
        }
        // This is posted on the handler inherited from the base class; play reaches it only after
        // addToolView has cancelled any earlier post, so at most one removal is pending.
        mHandler.postDelayed(hideTask, duration);
    }

    public final void cancelRemoveToolView(){
        if(hideTask != null){
            mHandler.removeCallbacks(hideTask);
        }
    }

    public final void removeToolView(){
        cancelRemoveToolView();
        if(windowManager != null && toolView != null){
            try{
                windowManager.removeView(toolView);
            }catch (Exception e){
                L.error("AtmosphereEffectToolManager", Log.getStackTraceString(e));
            }
            // Both references are cleared even when removeView throws, so the next addToolView
            // inflates a new view.
            toolView = null;
            animView = null;
        }
    }
}
