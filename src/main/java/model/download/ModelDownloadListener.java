/*
 * Wraps another loader listener for a model or background download and forwards every event to it
 * when it is non-null. On finish it first checks whether the bean's files are ready, using the
 * model check for 2D models and the download check for 2D backgrounds, and logs the result before
 * forwarding.
 */
package model.download;

import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.virtualbase.bean.VirtualBKG2DBean;
import com.dallevex.live.virtualbase.bean.VirtualBean2DBase;
import com.dallevex.live.virtualbase.bean.VirtualModel2DBean;

import app.virtual.delegate.VirtualLogDelegate;
import app.virtualmodel.VirtualModelDownloadChecker;

public class ModelDownloadListener implements AbstractLoader.LoaderListener {

    /**
     * May be null; events are then dropped after any logging.
     */
    public AbstractLoader.LoaderListener listener;

    /**
     * Read only in onFinish to choose the readiness check.
     */
    public VirtualBean2DBase bean;

    public ModelDownloadListener(AbstractLoader.LoaderListener listener, VirtualBean2DBase bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onQueue(AbstractLoader loader) {
        if (listener != null) {
            listener.onQueue(loader);
        }
    }

    @Override
    public void onStart(AbstractLoader loader) {
        if (listener != null) {
            listener.onStart(loader);
        }
    }

    @Override
    public void onFinish(AbstractLoader loader) {
        // Stays false for other bean types; the result is only logged and never changes whether
        // onFinish is forwarded.
        boolean modelReady = false;
        if (bean instanceof VirtualModel2DBean) {
            VirtualModel2DBean virtualModel2DBean = (VirtualModel2DBean) this.bean;
            modelReady = VirtualModelDownloadChecker.isModelReady(virtualModel2DBean);
        } else if (bean instanceof VirtualBKG2DBean) {
            VirtualBKG2DBean bkg2DBean = (VirtualBKG2DBean) this.bean;
            modelReady = VirtualModelDownloadChecker.isBkgDownloaded(bkg2DBean);
        }

        VirtualLogDelegate.info("ModelItemDownLoadListen", "loadModelConfig=" + modelReady + "--type = " + bean.getType());

        if (listener != null) {
            listener.onFinish(loader);
        }
    }

    @Override
    public void onProgressUpdate(float progress) {
        if (listener != null) {
            listener.onProgressUpdate(progress);
        }
    }

    @Override
    public void onCancel(AbstractLoader loader) {
        if (listener != null) {
            listener.onCancel(loader);
        }
    }
}
