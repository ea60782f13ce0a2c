package wb.params;

/**
 * The outcome of a face verification that is reported to the certification service: either a
 * cloud face check (orderNo and whether it passed) or the certification app's answer handed back
 * through the scheme (its app ids, order, source, params and signature).
 */
public class FaceVerifyResult {
    public final String orderNo;
    public final boolean success;
    public final String zmxyAppId;
    public final String appId;
    public final String appOrderId;
    public final String sourceType;
    public final String params;
    public final String sign;

    public FaceVerifyResult(String orderNo, boolean success) {
        this(orderNo, success, "", "", "", "", "", "");
    }

    public FaceVerifyResult(String zmxyAppId, String appId, String appOrderId, String sourceType, String params, String sign) {
        this(appOrderId, false, zmxyAppId, appId, appOrderId, sourceType, params, sign);
    }

    private FaceVerifyResult(String orderNo, boolean success, String zmxyAppId, String appId, String appOrderId,
                             String sourceType, String params, String sign) {
        this.orderNo = orderNo;
        this.success = success;
        this.zmxyAppId = zmxyAppId;
        this.appId = appId;
        this.appOrderId = appOrderId;
        this.sourceType = sourceType;
        this.params = params;
        this.sign = sign;
    }
}
