/*
 * Plain Gson data classes for bridge messages; the underscore field names match the JSON keys
 * exactly.
 */
package com.duowan.jssdk;

public class EventModel {

    static public class Event {

        public String __event_id;
        public String __msg_type;
        public String func;
        public Object params;
        public String __callback_id;
        public Object __params;

        /**
         * Values for __msg_type; EventManager acts only on CALL.
         */
        public static final String CALL = "call";
        public static final String ON = "on";

        public static final String EVENT="event";
        public static final String CALLBACK = "callback";
        public static final String REGISTER = "register";

    }

    static public class Error{
        public String __err_code;
    }

}
