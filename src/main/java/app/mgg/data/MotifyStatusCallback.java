package app.mgg.data;

import com.duowan.HUYA.MicOperationType;

/**
 * The result of a seat operation (LinkModule.onMotifyStatus): whether it succeeded, the server's
 * text, and the seat position, user and operation of the request it answers.
 */
public class MotifyStatusCallback {
    public boolean flag;
    public String text;
    public int position;
    public long uid;
    public MicOperationType type;

    public MotifyStatusCallback(boolean flag, String text, int position, long uid, MicOperationType type) {
        this.flag = flag;
        this.text = text;
        this.position = position;
        this.uid = uid;
        this.type = type;
    }
}
