package cn.fly.verify.common.exception;

/*
 * Stand-in for the MobTech carrier verification SDK's failure (cn.fly.verify, not served by any
 * registry): a code, a message and a longer description.
 */
public class VerifyException extends Exception {
    private final int code;
    private final String extraDesc;

    public VerifyException(int code, String message, String extraDesc) {
        super(message);
        this.code = code;
        this.extraDesc = extraDesc;
    }

    public int getCode() {
        return code;
    }

    public String getExtraDesc() {
        return extraDesc;
    }
}
