/*
 * Sends a diff-URL request through the NS service layer and adapts NS callbacks to a
 * RequestCallback that also receives the original request. getDiffUrl obtains the MidExtDiffUI
 * service from NS, enqueues the call, and wraps the caller's callback in NSCallbackProxy. The
 * proxy routes a response, a cancellation or an error to callback.onResponse or callback.onError.
 * The class-level lock on getDiffUrl covers only building and enqueueing the call, not the later
 * callback.
 */
package com.dallevex.hybrid.react.net;

import com.duowan.MidExtDiff.GetDiffUrlReq;
import com.duowan.MidExtDiff.GetDiffUrlRsp;
import com.dallevex.hybrid.react.net.jce.MidExtDiff.api.MidExtDiffUI;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;

public class NetService {

    public synchronized static void getDiffUrl(GetDiffUrlReq req, RequestCallback<GetDiffUrlReq, GetDiffUrlRsp> requestCallback) {
        NS.get(MidExtDiffUI.class).getDiffUrl(req).enqueue(
                new NSCallbackProxy<>(req, requestCallback)
        );
    }

    public static class NSCallbackProxy<Req, Resp> implements NSCallback<Resp> {

        final Req mRequest;
        final RequestCallback<Req, Resp> callback;
        public NSCallbackProxy(Req req, RequestCallback<Req, Resp> callback) {
            mRequest = req;
            this.callback = callback;
        }

        /**
         * A null NSResponse and a response whose data is null are both reported as
         * ResponseNullPointerException, so RequestCallback.onResponse only receives non-null data.
         */
        @Override
        public void onResponse(NSResponse<Resp> nsResponse) {
            if (nsResponse != null) {
                Resp resp = nsResponse.getData();
                if (resp != null) {
                    callback.onResponse(mRequest, resp);
                    return;
                }
            }
            this.callback.onError(mRequest, new ResponseNullPointerException());
        }

        @Override
        public void onCancelled() {
            // Cancellation is reported through onError as RequestCancelledException, so callers
            // handle it the same way as a failure.
            callback.onError(mRequest, new RequestCancelledException());
        }

        @Override
        public void onError(NSException nsException) {
            this.callback.onError(mRequest, nsException);
        }
    }
}
