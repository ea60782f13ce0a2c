package meeting;

import voicechat.CodedPayload;

public class CodedResult {
    public final CodedPayload value;
    public final int index;
    /**
     * Both fields are final. Value is kept as given, and index cannot change later.
     */
    public CodedResult(CodedPayload value, int index) {
        this.value = value;
        this.index = index;
    }
}
