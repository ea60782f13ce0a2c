package app.live.begin;

import com.dallevex.live.tracker.constant.PridaTorConstant;

/**
 * Why a live failed to begin (or how it began), as the trackers report it: the start-live constant,
 * the result code (a server or sub code, 0 when there is none), a short message and the full
 * message shown to the anchor, and the live type of a success.
 */
public class LiveBeginFailure {
    public final PridaTorConstant constant;
    public final int code;
    public final String message;
    public final String fullMessage;
    public int liveType;

    public LiveBeginFailure(PridaTorConstant constant, int code, String message, String fullMessage) {
        this.constant = constant;
        this.code = code;
        this.message = message;
        this.fullMessage = fullMessage;
    }

    public static LiveBeginFailure create(PridaTorConstant constant, int code, String message, String fullMessage) {
        return new LiveBeginFailure(constant, code, message, fullMessage);
    }

    public static LiveBeginFailure create(PridaTorConstant constant) {
        return fromConstant(constant);
    }

    public static LiveBeginFailure createWithType(PridaTorConstant constant, int liveType) {
        LiveBeginFailure result = fromConstant(constant);
        result.liveType = liveType;
        return result;
    }

    public static LiveBeginFailure fromConstant(PridaTorConstant constant) {
        return new LiveBeginFailure(constant, 0, constant.msg(), "");
    }

    public static LiveBeginFailure fromServerResponse(PridaTorConstant constant, int svrRespCode, String msg) {
        return new LiveBeginFailure(constant, svrRespCode, msg, "");
    }

    public static LiveBeginFailure fromConstantWithExtra(PridaTorConstant constant, int extra) {
        return of(constant, extra);
    }

    public static LiveBeginFailure failure(PridaTorConstant constant, int code, String message) {
        return new LiveBeginFailure(constant, code, message, "");
    }

    /** The message is the constant's text for this second code, else its own message. */
    public static LiveBeginFailure of(PridaTorConstant constant, int secondCode) {
        String message = constant.data() != null ? constant.data().get(secondCode) : null;
        return new LiveBeginFailure(constant, secondCode, message != null ? message : constant.msg(), "");
    }
}
