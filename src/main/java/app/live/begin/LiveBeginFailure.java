package app.live.begin;

import com.dallevex.live.tracker.constant.PridaTorConstant;

/**
 * Why a live failed to begin, as a media tracker reports it: the start-live constant, the result
 * code, a short message and the full message shown to the anchor.
 */
public class LiveBeginFailure {
    public final PridaTorConstant constant;
    public final int code;
    public final String message;
    public final String fullMessage;

    public LiveBeginFailure(PridaTorConstant constant, int code, String message, String fullMessage) {
        this.constant = constant;
        this.code = code;
        this.message = message;
        this.fullMessage = fullMessage;
    }

    public static LiveBeginFailure create(PridaTorConstant constant, int code, String message, String fullMessage) {
        return new LiveBeginFailure(constant, code, message, fullMessage);
    }
}
