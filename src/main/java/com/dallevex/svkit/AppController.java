/*
 * Holds process-wide settings for the kit: transition and image durations, default audio format
 * values, an arbitrary tag and the application Context. getInstance hands out one shared
 * controller created by the nested enum, and onAttachContext stores the Context in a static field
 * that every instance reads back through AppContext.
 */
package com.dallevex.svkit;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Keep;

@Keep
public class AppController implements AppSettings{
    @SuppressLint("StaticFieldLeak")
    public static Context mAppContext;
    public AppController(){

    }

    public Object tag;
    /**
     * Default returned by getTransitionDuration until setTransitionDuration replaces it.
     */
    public int transitionDuration = 1000;//转场默认的持续时间
    public int imageDuration = 2000;
    @Deprecated
    public int defaultSampleRate = 44100;
    @Deprecated
    public int defaultSampleFmt = 6;
    public int defaultChannels = 1;
    @Override
    public void setTag(Object o) {
        this.tag = o;
    }
    @Override
    public void setTransitionDuration(int duration){
        this.transitionDuration = duration;
    }
    @Override
    public void setImageDuration(int imageDuration) {
        this.imageDuration = imageDuration;
    }

    @Override
    public int getDefaultSampleRate() {
        return defaultSampleRate;
    }

    @Override
    public void setDefaultSampleRate(int defaultSampleRate) {
        this.defaultSampleRate = defaultSampleRate;
    }

    @Override
    public int getDefaultSampleFmt() {
        return defaultSampleFmt;
    }

    @Override
    public void setDefaultSampleFmt(int defaultSampleFmt) {
        this.defaultSampleFmt = defaultSampleFmt;
    }

    @Override
    public int getDefaultChannels() {
        return defaultChannels;
    }

    @Override
    public void setDefaultChannels(int defaultChannels) {
        this.defaultChannels = defaultChannels;
    }

    public Context AppContext() {
        return mAppContext;
    }
    @Override
    public void onAttachContext(Context context) {
        mAppContext = context;
    }
    /**
     * 获取标签
     */
    public Object getTag() {
        return tag;
    }
    /**
     * 获取转场动画默认的时长
     */
    public int getTransitionDuration() {
        return transitionDuration;
    }

    public int getImageDuration() {
        return imageDuration;
    }

    /**
     * The enum constant is created once, when the enum class is first initialized, which the JVM
     * does lazily and under a lock, so the controller field below exists exactly once.
     */
    public enum Instance{

        INSTANCE();
        public AppController controller = new AppController();
    }

    public static AppController getInstance() {
        return Instance.INSTANCE.controller;
    }
}
