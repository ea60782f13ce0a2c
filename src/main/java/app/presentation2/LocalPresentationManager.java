/*
 * Keeps one virtual display and HPresentation per surface tag and exposes them to other processes
 * through a Binder bridge. addSurface creates the display and presentation on the first use of a
 * tag; on later uses it reattaches the new surface and refreshes the data. removeSurface drops the
 * session and releases its display. The bridge's mutating calls are posted to the main looper,
 * while queryState and dispatchMotionEvent run on the calling Binder thread against the concurrent
 * map. setContext must be called before any surface is added, because preparation is skipped when
 * no context is set.
 */
package app.presentation2;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.Display;
import android.view.MotionEvent;

import com.dallevex.sm.bridge.HPresentationBridge;
import com.dallevex.sm.bridge.IPresentationBridgeCallback;
import com.dallevex.sm.model.HSurfaceModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.display2.DisplaySession;
import app.hsm.Lazy;
import app.log.LogManager;

public class LocalPresentationManager {
    /**
     * presentation的缓存
     */
    public Map<String, DisplaySession> presentations = new ConcurrentHashMap<>();
    public Context context;
    /**
     * Main-looper handler that runs the bridge's add, remove and callback requests one at a time
     * in posting order.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static final Lazy<LocalPresentationManager> FACTORY  = new Lazy<LocalPresentationManager>() {
        @Override
        public LocalPresentationManager createValue() {
            return new LocalPresentationManager();
        }
    };

    public static LocalPresentationManager getInstance() {
        return FACTORY.get();
    }

    /**
     * 虚拟屏数据制备请求
     */
    public void prepare(HSurfaceModel surfaceModel, Context context) {
        // A null context makes the call a no-op, which is what happens when dispatchPrepare runs
        // before setContext.
        if (context == null) {
            return;
        }
        // A first request for a tag builds a new display and presentation, while a repeat request
        // reuses the stored session.
        if (presentations.get(surfaceModel.mTag) == null) { // 新的presentation，新建
            DisplayManager displayManager =  (DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE);
            if(displayManager == null){
                return;
            }
            LogManager.getInstance().getLogger().error("HLocalPresentationManager", "prepare"+surfaceModel);
            // The virtual display uses the texture view's pixel size and the context's screen
            // density, with no flags, and renders into the model's surface.
            int density = context.getResources().getDisplayMetrics().densityDpi;
            VirtualDisplay surface = displayManager.createVirtualDisplay(surfaceModel.mSurface+"hservice-vd", surfaceModel.mTextureViewWidth, surfaceModel.mTextureViewHeight, density, surfaceModel.mSurface, 0);
            Display[] displays = displayManager.getDisplays();
            LogManager.getInstance().getLogger().debug("HLocalPresentationManager", "displays:"+displays.length);
            HPresentation presentation = new HPresentation(context, surface.getDisplay(), surfaceModel.mLayoutId, surfaceModel.mBundle);
            presentation.show();
            // The session is stored only after show returns, so if show throws, no entry is left
            // for the tag.
            presentations.put(surfaceModel.mTag, new DisplaySession(surfaceModel, surface, presentation));
        } else {
            LogManager.getInstance().getLogger().debug("HLocalPresentationManager", "prepare");
            // A repeated prepare points the existing display at the new surface, then pushes the
            // model's bundle and shows again.
            presentations.get(surfaceModel.mTag).getVirtualDisplay().setSurface(surfaceModel.mSurface);
            presentations.get(surfaceModel.mTag).getCaptureState().updateData(surfaceModel.mBundle);// 更新数据
            presentations.get(surfaceModel.mTag).getCaptureState().show();
        }
    }

    /**
     * 取得Presentation并且缓存到内存中，一个tag只对应一个Presentation
     */
    public void dispatchPrepare(HSurfaceModel surfaceModel) {
        LogManager.getInstance().getLogger().error("HRemote", "dispatchOnPrepare");
        prepare(surfaceModel, context);
    }

    public boolean dispatchTouchEvent2(HSurfaceModel surfaceModel, MotionEvent event) {
        // Returns false when the model is null, the tag has no session, or the session has no
        // capture state; otherwise returns the result of the dispatch.
        if (surfaceModel != null && presentations.get(surfaceModel.mTag) != null && presentations.get(surfaceModel.mTag).getCaptureState() != null) {
            return presentations.get(surfaceModel.mTag).getCaptureState().dispatchTouchEvent(event);
        }
        return false;
    }

    public final void applyBundle(HSurfaceModel surfaceModel){
        // Unknown tags are ignored.
        if(presentations.get(surfaceModel.mTag) != null){
            presentations.get(surfaceModel.mTag).getCaptureState().updateData(surfaceModel.mBundle);
        }
    }

    public final Bundle getBundle(HSurfaceModel surfaceModel){
        // Null for an unknown tag; otherwise whatever state the session reports.
        if(presentations.get(surfaceModel.mTag) != null){
            return presentations.get(surfaceModel.mTag).getCaptureState().getPresentationData();
        }
        return null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new stub, but every stub acts on the singleton's map and on this
     * instance's main-thread handler.
     */
    public IBinder createBridge(){
        return new HPresentationBridge.Stub() {
            @Override
            public void addSurface(final HSurfaceModel surfaceModel) throws RemoteException {
                // Posted so that the display and presentation are created on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LocalPresentationManager.getInstance().dispatchPrepare(surfaceModel);
                    }
                });
            }

            @Override
            public void removeSurface(final HSurfaceModel surfaceModel) throws RemoteException {
                // Removal is posted as well, so it runs after any earlier addSurface for the same
                // tag.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DisplaySession session = LocalPresentationManager.getInstance().presentations.remove(surfaceModel.mTag);
                        if (session != null) {
                            // Releasing the display also dismisses the presentation shown on it.
                            session.getVirtualDisplay().release();
                        }
                    }
                });
            }

            @Override
            public Bundle queryState(HSurfaceModel surfaceModel) throws RemoteException {
                // Answered directly on the Binder thread without posting, so it can run while a
                // posted addSurface for the same tag is still pending and then return null.
                return LocalPresentationManager.getInstance().getBundle(surfaceModel);
            }

            @Override
            public boolean dispatchMotionEvent(HSurfaceModel surfaceModel, MotionEvent event) throws RemoteException {
                // Also runs on the Binder thread, so it returns false until the posted creation of
                // the tag's session has run.
                return LocalPresentationManager.getInstance().dispatchTouchEvent2(surfaceModel, event);
            }

            @Override
            public void bindCallback(final HSurfaceModel surfaceModel, final IPresentationBridgeCallback callback) throws RemoteException {
                    // Posting keeps this in order with an earlier addSurface, so a callback bound
                    // right after adding finds the session.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LocalPresentationManager.getInstance().setCallback(surfaceModel, callback);
                        }
                    });
            }
        };
    }

    public final void setCallback(HSurfaceModel surfaceModel, IPresentationBridgeCallback callback){
        // Ignored when the tag has no session.
        if(presentations.get(surfaceModel.mTag) != null){
            presentations.get(surfaceModel.mTag).getCaptureState().setBridgeCallback(callback);
        }
    }
}
