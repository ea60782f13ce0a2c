/*
 * Shared static settings for the leaf processing pipeline, held as Property objects that other
 * code reads and sets. Some setters add side effects before storing the value: leafOpenTaskName
 * reports the comic-effect feature when the task name moves into or out of "face-cartoon", and
 * isStartingLeafTask logs value changes. mediaProcessTypeProperty starts at 2, and every flag
 * property starts at true except isStartingLeafTask, which starts at false.
 */
package com.dallevex.live.leaf.api;

import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;

/**
 * 美颜属性集合
 */
public class LeafProcessorProperties {
    public static final String USE_COMIC_EFFECT = "MH";

    public static final String MarkVelvaLix = "velvaLix";

    public static final IntegerProperty mediaProcessTypeProperty = new IntegerProperty(2, "mediaProcessType");

    //开启leaf task的名字
    public static Property<String> leafOpenTaskName = new Property<String>("", MarkVelvaLix){
        @Override
        public boolean set(String obj) {
            // mValue still holds the old name here, so a report fires on entering face-cartoon
            // (true) or on leaving it (false), while switching between two other names reports
            // nothing.
            if (("face-cartoon".equals(mValue)|| "face-cartoon".equals(obj))
                    && BaseApi.getApi(FeaturesReportApi.class) != null){
                BaseApi.getApi(FeaturesReportApi.class).report(USE_COMIC_EFFECT, "face-cartoon".equals(obj));
            }
            return super.set(obj);
        }
    };
    public static Property<Boolean> landmarkEnable = new Property<Boolean>(true, MarkVelvaLix) {
        @Override
        public boolean set(Boolean obj) {
            return super.set(obj);
        }
    };

    public static Property<Boolean> cartoonEnable = new Property<Boolean>(true, MarkVelvaLix) {
        @Override
        public boolean set(Boolean obj) {
            super.get();
            return super.set(obj);
        }
    };

    public static Property<Boolean> fusionEnable = new Property<Boolean>(true, MarkVelvaLix) {
        @Override
        public boolean set(Boolean obj) {
            super.get();
            return super.set(obj);
        }
    };
    public static Property<Boolean> isStartingLeafTask = new Property<Boolean>(false, "isStartingLeafTask") {
        @Override
        public boolean set(Boolean object) {
            // Logs only when the incoming value differs from the stored one, and does so before
            // storing it.
            if (super.get() != object){
                L.info("StartingLeafTask:", "isStartingLeafTask set " + object);
            }
            return super.set(object);
        }
    };
}
