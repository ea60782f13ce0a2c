/*
 * Turns download lifecycle callbacks into status updates on a single reused DownloadTaskInfo. Each
 * callback records its data, stamps a numeric code through setRetryCount, and then passes
 * getExtras() to the delivery object. Because the instance is shared, later callbacks overwrite
 * earlier values. onStarted is the exception: it sets its code but reports straight to the
 * callback given at construction instead of through delivery. Several callbacks share a code: a
 * and onDownloadPaused use 106, b and onDownloadCanceled use 107, and f and g use 108.
 */
package download.status;

import com.dallevex.mtp.multithreaddownload.CallBack;
import com.dallevex.mtp.multithreaddownload.DownloadException;
import com.dallevex.mtp.multithreaddownload.architecture.DownloadResponse;
import com.dallevex.mtp.multithreaddownload.architecture.DownloadStatusDelivery;

import download.task.DownloadTaskInfo;

public class DownloadStatusReporter implements DownloadResponse {


    public DownloadStatusDelivery delivery;
    public DownloadTaskInfo builder;

    public DownloadStatusReporter(DownloadStatusDelivery delivery,
                                  CallBack callback) {
        this.delivery = delivery;
        // Created once here and changed by every callback, so the delivered extras always reflect
        // the latest call.
        builder = new DownloadTaskInfo();
        builder.setCallback(callback);
    }

    @Override
    public void c(long previousBytes, long totalBytes, boolean supportRangeRequests) {
        // The previous byte count is stored as the file size, and the range support flag is stored
        // as the paused flag.
        builder.setFileSize(previousBytes);
        builder.setPaused(supportRangeRequests);
        builder.setRetryCount(103);
        delivery.a(builder.getExtras());
    }

    @Override
    public void a() {
        builder.setRetryCount(106);
        delivery.a(builder.getExtras());
    }

    @Override
    public void b() {
        builder.setRetryCount(107);
        delivery.a(builder.getExtras());
    }

    @Override
    public void onDownloadCanceled() {
        builder.setRetryCount(107);
        delivery.a(builder.getExtras());

    }

    @Override
    public void onDownloadPaused() {
        builder.setRetryCount(106);
        delivery.a(builder.getExtras());
    }

    @Override
    public void d() {
        builder.setRetryCount(105);
        delivery.a(builder.getExtras());
    }

    @Override
    public void e(long startTime, long downloadedBytes, float progress) {
        builder.setStartTime(startTime);
        builder.setDownloadedBytes(downloadedBytes);
        builder.setProgress(progress);
        builder.setRetryCount(104);
        delivery.a(builder.getExtras());
    }

    @Override
    public void f(DownloadException exception) {
        builder.setError(exception);
        builder.setRetryCount(108);
        delivery.a(builder.getExtras());
    }

    @Override
    public void g(DownloadException exception) {
        builder.setError(exception);
        builder.setRetryCount(108);
        delivery.a(builder.getExtras());
    }

    @Override
    public void onConnecting() {
        builder.setRetryCount(102);
        delivery.a(builder.getExtras());
    }


    @Override
    public void onStarted() {
        builder.setRetryCount(101);
        builder.getCallback().onStarted();
    }
}
