/*
 * Holds danmaku display settings: an on/off flag, an interval and separate scroll speeds for
 * landscape and portrait, each set through a chained setter that returns this instance so calls
 * can be strung together. The setters accept any value, and the getters repair a zero or negative
 * interval or speed by writing the default back into the field before returning it.
 */
package com.dallevex.ciku.danmaku.config;

public class DanmakuConfiguration {

    //控制弹幕是否显示
    private boolean isEnabled=false;
    private long interval=DEFAULT_INTERVAL;
    public static final long DEFAULT_INTERVAL=2000L;
    //默认弹幕移动速度
    public static final float DEFAULT_SPEED=1.2f;


    private float speedInLandscape=DEFAULT_SPEED;
    private float speedInPortrait=DEFAULT_SPEED;

    public DanmakuConfiguration enabled(boolean isEnabled) {
        this.isEnabled=isEnabled;
        return this;
    }

    public long getInterval() {
        // A non-positive interval is replaced for good, so interval(-5) then getInterval() returns
        // 2000 and later reads no longer see -5.
        if(interval<=0){
            interval=DEFAULT_INTERVAL;
        }
        return interval;
    }

    public float getSpeedInLandscape() {
        // Same repair as getInterval, so speedInLandscape(0f) reads back as 1.2f; the portrait
        // getter below behaves the same way.
        if(speedInLandscape<=0){
            speedInLandscape=DEFAULT_SPEED;
        }
        return speedInLandscape;
    }

    public float getSpeedInPortrait() {
        if(speedInPortrait<=0){
            speedInPortrait=DEFAULT_SPEED;
        }
        return speedInPortrait;
    }

    public DanmakuConfiguration interval(long interval) {
        this.interval=interval;
        return this;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public DanmakuConfiguration speedInLandscape(float speedInLandscape) {
        this.speedInLandscape=speedInLandscape;
        return this;
    }

    public DanmakuConfiguration speedInPortrait(float speedInPortrait) {
        this.speedInPortrait=speedInPortrait;
        return this;
    }
}
