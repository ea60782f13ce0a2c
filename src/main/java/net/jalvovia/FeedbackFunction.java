/*
 * A multipart request that runs on the transport TransportManager returns for index 2. On error it
 * runs the parent's handling first, then logs the error message.
 */
package net.jalvovia;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;

public abstract class FeedbackFunction extends MultipartBodyFunction {
    public FeedbackFunction(MultipartBodyFunction.MultipartParams params) {
        super(params);
        setFunctionExecutor(TransportManager.getInstance().getTransport(2));
    }

    @Override
    public void onError(DataException error, boolean forceCallback) {
        super.onError(error, forceCallback);
        MTPApi.LOGGER.error("FeedbackBoundaryFunction", "AddDeviceDetails onFail msg=" + error.getMessage());
    }
}
