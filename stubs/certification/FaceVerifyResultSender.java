package certification;

import com.dallevex.live.common.verify.api.TokenParams;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import wb.params.FaceVerifyResult;

/*
 * Stand-in for the certification (identity verification) service that the app reports face
 * verification results to; the service is not rebuilt and no such server runs here: each user's
 * last reported result is only kept, and no one is verified by it.
 */
public class FaceVerifyResultSender {

    private static final Map<Long, FaceVerifyResult> sLastResults = new ConcurrentHashMap<>();

    public static void send(long uid, String client, String info, FaceVerifyResult result, TokenParams tokenParams) {
        if (result != null) {
            sLastResults.put(uid, result);
        }
    }
}
