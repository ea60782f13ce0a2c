/*
 * Declares global dependency properties for network availability and network type, each with a
 * custom entity that controls notification. The availability entity broadcasts a
 * NetworkAvailableSet event through ArkUtils when a set needs notification.
 */
package com.duowan.ark.def;

import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;

public class Properties {

    /**
     * 全局网络状态
     */
    public static final DependencyProperty<Boolean> networkAvailable = new DependencyProperty<Boolean>(true) {
        @Override
        protected DependencyProperty.Entity<Boolean> initEntity(Boolean defVal) {
            return new Entity<Boolean>(defVal) {
                @Override
                protected synchronized void set(Boolean value) {
                    // needNotify is evaluated before super.set replaces the stored value, so the
                    // decision is made against the previous state.
                    boolean isNeedNotify = needNotify(value);
                    super.set(value);
                    if (isNeedNotify) { // 需不需要发通知,和bind相关
                        ArkUtils.send(new ArkProperties.NetworkAvailableSet(get(), value));
                    }
                }
            };
        }
    };

    /**
     * 当前网络类型
     */
    public static final DependencyProperty<String> networkType = new DependencyProperty<String>("unknown") {
        @Override
        protected Entity<String> initEntity(String defVal) {
            return new Entity<String>(defVal) {
                @Override
                protected boolean needNotify(String value) {
                    return true;
                }
            };
        }
    };

}
