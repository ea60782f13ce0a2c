/*
 * Gathers error codes into one static Gson JsonObject that every caller shares: report puts a key
 * mapped to an ErrorCode2's numeric code, and toJson serializes everything gathered so far. The
 * ErrorCode2 constants pair an index, a numeric code and a message name.
 */
package error.report;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public final class ErrorLogger {

    /**
     * Static, so all instances write to the same object; reporting a key again replaces its
     * earlier value, since addProperty overwrites an existing member.
     */
    public static JsonObject gson = new JsonObject();
    public static final ErrorCode2 UNKNOWN_ERROR = new ErrorCode2(0, 10000, "PROGRAM_ABNORAL_ERR_UNKNOWN");
    public static final ErrorCode2 PERMISSION_ERROR = new ErrorCode2(1, 10100, "PROGRAM_ABNORMAL_ERR_PERMISSION");
    public static final ErrorCode2 FILE_ERROR = new ErrorCode2(2, 10200, "PROGRAM_ABNORMAL_ERR_FILE");
    public static final ErrorCode2 SDK_LOW_ERROR = new ErrorCode2(3, 10301, "PROGRAM_ABNOMRAL_ERR_SDK_LOW");
    public static final ErrorCode2 SDK_HIGH_ERROR = new ErrorCode2(4, 10302, "PROGRAM_ABNORMAL_ERR_SDK_HIGHT");
    public static final ErrorCode2 JAVA_EXCEPTION_ERROR = new ErrorCode2(4, 10302, "PROGRAM_ABNOMRAL_ERR_JAVA_EXECPTION");

    public static String toJson() {
        return new Gson().toJson(gson);
    }

    public static ErrorLogger instance = new ErrorLogger();

    public static ErrorLogger getInstance() {
        if (instance == null) {
            instance = new ErrorLogger();
        }
        return instance;
    }

    public void report(String key, ErrorCode2 code) {
        // Only the numeric code is written; index and message stay out of the JSON.
        gson.addProperty(key, code.getCode());
    }

    public static class ErrorCode2 {
        public final int index;
        public final int code;
        public final String message;

        public ErrorCode2(int index, int code, String message) {
            this.index = index;
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }
    }

}
