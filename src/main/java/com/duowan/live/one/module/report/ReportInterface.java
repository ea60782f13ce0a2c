/*
 * Holds plain message classes sent as signals. HiidoModule's slots accept ReportActivity,
 * ReportEvent, ReportValue and ReportError and forward their fields to the statistics SDK. The
 * remaining classes carry two strings or no fields at all, and the class type alone identifies the
 * signal.
 */
package com.duowan.live.one.module.report;

import android.app.Activity;

public class ReportInterface {

    /**
     * HiidoModule maps resume true to onResume and false to onPause for this activity.
     */
    public static class ReportActivity {
        public Activity activity;
        public boolean resume;

        public ReportActivity(Activity activity, boolean resume) {
            this.activity = activity;
            this.resume = resume;
        }
    }

    public static class ReportEvent {
        public String id;
        public String type;
        /**
         * desc is stored but HiidoModule's event slot does not send it.
         */
        public String desc;

        /**
         * The one- and two-argument constructors leave type null, so the SDK gets a null type.
         */
        public ReportEvent(String id) {
            this(id, null);
        }

        public ReportEvent(String id, String desc) {
            this.id = id;
            this.desc = desc;
        }

        public ReportEvent(String id, String desc, String type) {
            this.id = id;
            this.type = type;
            this.desc = desc;
        }
    }

    public static class ReportValue {
        public String id;
        public String type;
        public int value;

        /**
         * This constructor leaves type null.
         */
        public ReportValue(String id, int value) {
            this(id, null, value);
        }

        public ReportValue(String id, String type, int value) {
            this.id = id;
            this.type = type;
            this.value = value;
        }
    }


    public static class ReportError {
        public String id;
        public String type;
        public String message;

        public ReportError(String id, String type, String message) {
            this.id = id;
            this.type = type;
            this.message = message;
        }
    }

    public static class ReportHuyaEvent {
        public String eid;
        public String eDes;

        public ReportHuyaEvent(String eid, String eDes) {
            this.eid = eid;
            this.eDes = eDes;
        }
    }


    /**
     * This class and the two after it have no fields; the signal's class is the whole message.
     */
    public static class StartHuyaHeartBeat {
        public StartHuyaHeartBeat() {
        }
    }

    public static class StopHuyaHeartBeat {
        public StopHuyaHeartBeat() {
        }
    }

    public static class ChangeHuyaSessionId {
        public ChangeHuyaSessionId() {
        }
    }
}
