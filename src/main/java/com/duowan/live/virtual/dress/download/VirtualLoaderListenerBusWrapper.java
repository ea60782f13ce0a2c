/*
 * Passes each loader event on to a list of listeners, and fires a single bus callback once
 * finished loaders have emptied that list. Listeners come in through addDownloadListener. onFinish
 * forwards the event, drops the listeners named by the finished Virtual2DMaterialDownloader's
 * wrapper, and calls callBack.onResponse(null) when none remain. Every read and change of the list
 * happens inside a block synchronized on this instance, so adds and event handling do not
 * interleave.
 */
package com.duowan.live.virtual.dress.download;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.dress.callback.VirtualLiveBusCallBack;
import com.dallevex.live.downloader.AbstractLoader;

import java.util.ArrayList;
import java.util.List;

public class VirtualLoaderListenerBusWrapper implements  AbstractLoader.LoaderListener{
    private static final String TAG = "VirtualLoaderListenerBu";

    /**
     * Pending listeners; onFinish shrinks this list and treats an empty list as the signal that
     * the work is done.
     */
    private List<AbstractLoader.LoaderListener>  loaderListenerList  = new ArrayList<>();

    /**
     * Optional; without it the list drains and no response is sent.
     */
    private VirtualLiveBusCallBack callBack;

    public void addDownloadListener(AbstractLoader.LoaderListener listener){
        synchronized (this){
            loaderListenerList.add(listener);
        }
    }

    @Override
    public void onCancel(AbstractLoader loader) {
        synchronized (this){
            if(loaderListenerList.size() > 0){
                for (int i = 0; i < loaderListenerList.size(); i++) {
                    AbstractLoader.LoaderListener loaderListener = loaderListenerList.get(i);
                    if(loaderListener != null){
                        loaderListener.onCancel(loader);
                    }
                }
            }
            loaderListenerList.remove(loader);
        }
    }

    /**
     * Listeners are notified before any removal, so a finished loader's own listeners still see
     * its finish. Example: the list holds A and B, and the finished loader's wrapper names only A.
     * A is removed, the size is 1 and nothing more happens. When a later loader whose wrapper
     * names B finishes, the size drops to 0 and the callback fires.
     */
    @Override
    public void onFinish(AbstractLoader loader) {
        synchronized (this){
            if(loaderListenerList.size() > 0){
                for (int i = 0; i < loaderListenerList.size(); i++) {
                    AbstractLoader.LoaderListener loaderListener = loaderListenerList.get(i);
                    if(loaderListener != null){
                        loaderListener.onFinish(loader);
                    }
                }
            }

            // For any other loader type nothing is removed here, so those finishes cannot bring
            // the list to zero.
            if (loader instanceof Virtual2DMaterialDownloader) {
                Virtual2DMaterialLoaderWrapper wrapper = ((Virtual2DMaterialDownloader) loader).getWrapper();

                if(wrapper != null){
                    List<AbstractLoader.LoaderListener> listenerListTmp = wrapper.getLoaderListenerList();
                    if(listenerListTmp != null){
                        for (int i = 0; i < listenerListTmp.size(); i++) {
                            AbstractLoader.LoaderListener listener = listenerListTmp.get(i);
                            if(listener != null && loaderListenerList.contains(listener)){
                                loaderListenerList.remove(listener);
                            }
                        }
                    }
                }

            }

            int size = loaderListenerList.size();
            L.info(TAG, "onFinish size=" + size);

            if(callBack != null && size == 0){
                callBack.onResponse(null);
                loaderListenerList.clear();
            }


        }
    }

    /**
     * Progress carries no loader argument, so it reaches every listener in the list.
     */
    @Override
    public void onProgressUpdate(float progress) {
        synchronized (this){
            if(loaderListenerList.size() > 0){
                for (int i = 0; i < loaderListenerList.size(); i++) {
                    AbstractLoader.LoaderListener loaderListener = loaderListenerList.get(i);
                    if(loaderListener != null){
                        loaderListener.onProgressUpdate(progress);
                    }
                }
            }
        }
    }

    @Override
    public void onQueue(AbstractLoader loader) {
        synchronized (this){
            if(loaderListenerList.size() > 0){
                for (int i = 0; i < loaderListenerList.size(); i++) {
                    AbstractLoader.LoaderListener loaderListener = loaderListenerList.get(i);
                    if(loaderListener != null){
                        loaderListener.onQueue(loader);
                    }
                }
            }
        }

    }

    @Override
    public void onStart(AbstractLoader loader) {
        synchronized (this){
            if(loaderListenerList.size() > 0){
                for (int i = 0; i < loaderListenerList.size(); i++) {
                    AbstractLoader.LoaderListener loaderListener = loaderListenerList.get(i);
                    if(loaderListener != null){
                        loaderListener.onStart(loader);
                    }
                }
            }
        }

    }

    public void setCallBack(VirtualLiveBusCallBack callBack) {
        this.callBack = callBack;
    }
}
