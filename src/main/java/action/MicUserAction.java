package action;

/**
 * One entry of the action list shown for a mic seat: what it does (type) and the string shown for
 * it (textRes, 0 for none).
 */
public class MicUserAction {
    public final int type;
    public final int textRes;

    public MicUserAction(int type, int textRes) {
        this.type = type;
        this.textRes = textRes;
    }
}
