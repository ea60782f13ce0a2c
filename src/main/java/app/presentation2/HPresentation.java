/*
 * Shows an inflated layout on a given Display as a non-focusable private presentation, and lets
 * the code inside that layout open its own windows without leaving that display. Window-manager
 * calls from the content go through a DialogAwareContext. Its WindowManager proxy turns addView,
 * removeView, updateViewLayout and removeViewImmediate into child operations on a FullScreenLayout
 * stacked above the content, except while an AlertDialog is being constructed. InputMethodContext
 * gives the presentation, and contexts derived from it, one shared InputMethodManager. Once
 * onCreate has run, contentView exposes state, data updates, bridge callbacks and back handling
 * through IPresentation when the inflated view implements it.
 */
package app.presentation2;

import android.app.AlertDialog;
import android.app.Presentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.dallevex.sm.bridge.IPresentationBridgeCallback;
import com.dallevex.sm.presentation.IPresentation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.log.LogManager;

public class HPresentation extends Presentation {

    /**
     * Stays null until onCreate, so every method that checks instanceof IPresentation silently
     * does nothing before the presentation has been created.
     */
    public View contentView;
    public int layoutId;
    public Bundle bundle;
    /**
     * Kept unwrapped because AlertDialogs built inside the content take their window manager from
     * it.
     */
    public Context hostContext;

    public HPresentation(Context context, Display display, int layoutId, Bundle bundle) {
        // The base context is wrapped so the presentation, and the display context derived from
        // it, answer INPUT_METHOD_SERVICE with the manager resolved from the passed context.
        super(new InputMethodContext(context), display);
        this.hostContext = context;
        this.layoutId = layoutId;
        this.bundle = bundle;
        LogManager.getInstance().getLogger().info("neo1946", "before presentation flags:" + getWindow().getAttributes().flags);
        // The flags are set in the constructor, before show. The window type is set to a private
        // presentation so the window can be shown on a private virtual display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setType(WindowManager.LayoutParams.TYPE_PRIVATE_PRESENTATION);
    }

    public Bundle getPresentationData() {
        // Returns null when the content does not implement IPresentation or onCreate has not run
        // yet.
        if (contentView instanceof IPresentation) {
            return ((IPresentation) contentView).getState();
        }
        return null;
    }

    /**
     * Called from onCreate with the DialogAwareContext, so views inflated here resolve
     * WINDOW_SERVICE through the proxy; the null root drops the layout root's own layout params.
     */
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    public void setBridgeCallback(IPresentationBridgeCallback bridgeCallback) {
        if (contentView instanceof IPresentation) {
            ((IPresentation) contentView).setBridgeCallback(bridgeCallback);
        }
    }

    /**
     * A null bundle is ignored before it reaches the content's show.
     */
    public void updateData(Bundle data) {
        if (data == null) {
            return;
        }
        if (contentView instanceof IPresentation) {
            ((IPresentation) contentView).show(data);
        }
    }

    @Override
    public void dismiss() {
        LogManager.getInstance().getLogger().error("HPresentation", "dismiss");
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * While the IPresentation content reports isPresenting as true, the back press is consumed;
     * otherwise the default handling runs.
     */
    @Override
    public void onBackPressed() {
        if (contentView instanceof IPresentation) {
            if (!((IPresentation) contentView).isPresenting()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FullScreenLayout mPresentationContainer = new FullScreenLayout(getContext());
        // The real window manager is captured here so that proxied calls which are not intercepted
        // still reach it.
        WindowManager clonedWm = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManagerProxyHandler proxy = new WindowManagerProxyHandler(
                clonedWm,
                mPresentationContainer
        );
        ViewGroup parent = new FrameLayout(getContext());
        // Only the content inflated with this context sees the proxy; the container and the
        // wrapping frames use the plain presentation context.
        Context dialogContext = new DialogAwareContext(getContext(), proxy, hostContext);
        final View view = createContentView(dialogContext);
        parent.addView(view);

        // Child order matters: the FullScreenLayout is added last, so windows redirected into it
        // draw above the content.
        FrameLayout presentationContentView = new ContentFrame(getContext(), view);
        presentationContentView.addView(parent);
        presentationContentView.addView(mPresentationContainer);


        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                LogManager.getInstance().getLogger().info("neo1946", "view3:"+view.getClass().getSimpleName()+"|hasfocus:"+b);
            }
        });

        // The frame is made focusable in touch mode and focus is requested on the content, so the
        // content can hold focus inside the presentation.
        presentationContentView.setFocusableInTouchMode(true);
        view.requestFocus();

        setContentView(presentationContentView);
        // contentView is assigned only after setContentView, and this assignment is what enables
        // the IPresentation-dependent methods.
        contentView = view;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDisplayRemoved() {
        LogManager.getInstance().getLogger().error("HPresentation", "onDisplayRemoved");
        super.onDisplayRemoved();
    }
    @Override
    public void onStart() {
        LogManager.getInstance().getLogger().error("HPresentation", "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        LogManager.getInstance().getLogger().error("HPresentation", "onStop");
        super.onStop();
    }

    @Override
    public void show() {
        LogManager.getInstance().getLogger().error("HPresentation", "show");
        super.show();
    }

    public static class ContentFrame extends FrameLayout {
        public final View view;

        public ContentFrame(Context context, View view) {
            super(context);
            this.view = view;
        }

        @Override
        public boolean requestSendAccessibilityEvent(View child, AccessibilityEvent event) {
            LogManager.getInstance().getLogger().info("neo1946", "requestSendAccessibilityEvent");
            return super.requestSendAccessibilityEvent(child, event);
        }
    }

    /**
     * InvocationHandler behind the WindowManager proxy: the four view-placement calls are applied
     * to the container, and everything else goes to the real window manager.
     */
    public static class WindowManagerProxyHandler implements InvocationHandler {
        public final WindowManager windowManager;
        /**
         * When container is null, each intercepted call is logged and dropped instead of reaching
         * the real window manager.
         */
        public FullScreenLayout container;
        public WindowManagerProxyHandler(WindowManager windowManager, FullScreenLayout container){
            this.windowManager = windowManager;
            this.container = container;
        }

        public final void proxyAddView(Object[] args){
            if(container == null){
                LogManager.getInstance().getLogger().info("PlatformViewsController",
                        "Embedded view called addView while detached from presentation");
                return;
            }
            // args[0] is the view and args[1] must be WindowManager.LayoutParams, because
            // FullScreenLayout casts each child's params to that type during layout.
            container.addView((View)args[0], (WindowManager.LayoutParams)args[1]);
        }
        public final void proxyRemoveView(Object[] args){
            if(container == null){
                LogManager.getInstance().getLogger().info("PlatformViewsController",
                        "Embedded view called removeView while detached from presentation");
                return;
            }
            container.removeView((View) args[0]);
        }
        public final void proxyUpdateViewLayout(Object[] args){
            if(container == null){
                LogManager.getInstance().getLogger().info("PlatformViewsController",
                        "Embedded view called updateViewLayout while detached from presentation");
                return;
            }
            container.updateViewLayout((View)args[0], (WindowManager.LayoutParams)args[1]);
        }
        public final void proxyRemoveViewImmediate(Object[] args){
            if(container == null){
                LogManager.getInstance().getLogger().info("PlatformViewsController",
                        "Embedded view called removeViewImmediate while detached from presentation");
                return;
            }
            View view = (View) args[0];
            // Any running animation is cleared before removal so the view leaves at once, in
            // keeping with the immediate variant.
            view.clearAnimation();
            container.removeView(view);
        }

        /**
         * Each call builds a new proxy; DialogAwareContext caches one so the content always sees a
         * single instance.
         */
        public WindowManager createProxy(){
            return (WindowManager) Proxy.newProxyInstance(
                    WindowManager.class.getClassLoader(),
                    new Class<?>[]{WindowManager.class},
                    this
            );
        }

        @Override
        public Object invoke(Object o, Method method, Object[] args) throws Throwable {
            // Dispatch is by method name only, so any overload carrying one of these names is
            // intercepted as well.
            switch (method.getName()){
                case "addView":
                    proxyAddView(args);
                    return null;
                case "removeView":
                    proxyRemoveView(args);
                    return null;
                case "updateViewLayout":
                    proxyUpdateViewLayout(args);
                    return null;
                case "removeViewImmediate":
                    proxyRemoveViewImmediate(args);
                    return null;
            }
            try {
                // Calls that are not intercepted, including Object methods such as equals and
                // hashCode, are forwarded to the real manager. InvocationTargetException is
                // unwrapped so callers see the original exception.
                return method.invoke(windowManager, args);
            }catch (InvocationTargetException e){
                throw e.getCause();
            }
        }
    }

    public static class DialogAwareContext extends ContextWrapper{

        public final WindowManagerProxyHandler handler;
        /**
         * Created lazily on the first WINDOW_SERVICE lookup and then reused.
         */
        public WindowManager cachedWindowManager;
        public final Context outerContext;

        public DialogAwareContext(Context base, WindowManagerProxyHandler handler, Context outerContext) {
            super(base);
            this.handler = handler;
            this.outerContext = outerContext;
        }

        public final WindowManager getWindowManager(){
            if(cachedWindowManager == null){
                cachedWindowManager = handler.createProxy();
            }
            return cachedWindowManager;
        }

        /**
         * Only the first 11 frames are examined, and they include getStackTrace and this method's
         * own callers, so the AlertDialog constructor must be only a few calls up the stack to be
         * matched.
         */
        public final boolean isCalledFromAlertDialog(){
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (int i = 0; i < stackTrace.length && i < 11; i++) {
                if (stackTrace[i].getClassName().equals(AlertDialog.class.getCanonicalName())
                        && stackTrace[i].getMethodName().equals("<init>")){
                    return true;
                }
            }
            return false;
        }

        @Override
        public Object getSystemService(String name) {
            // Window lookups made while an AlertDialog is being constructed get the host context's
            // real window manager, so the dialog builds an ordinary window instead of being
            // redirected into the container; all other window lookups get the proxy.
            if(Context.WINDOW_SERVICE.equals(name)){
                if(isCalledFromAlertDialog()){
                    return outerContext.getSystemService(name);
                }
                return getWindowManager();
            }
            return super.getSystemService(name);
        }
    }

    public static class InputMethodContext extends ContextWrapper{

        /**
         * Resolved once from the first base context and handed on to every display context derived
         * from it.
         */
        public final InputMethodManager inputMethodManager;

        public InputMethodContext(Context base) {
            this(base, null);
        }

        @Override
        public Context createDisplayContext(Display display) {
            Context context = super.createDisplayContext(display);
            return new InputMethodContext(context, inputMethodManager);
        }

        public InputMethodContext(Context base, InputMethodManager inputMethodManager) {
            super(base);
            // A null manager is replaced by the one resolved from base, which is how the
            // one-argument constructor obtains it.
            this.inputMethodManager = inputMethodManager == null ?
                    (InputMethodManager)base.getSystemService(Context.INPUT_METHOD_SERVICE):
                    inputMethodManager;
        }

        @Override
        public Object getSystemService(String name) {
            if(Context.INPUT_METHOD_SERVICE.equals(name)){
                return inputMethodManager;
            }
            return super.getSystemService(name);
        }
    }

    /**
     * Holds the windows redirected from the proxy, placing each child by its
     * WindowManager.LayoutParams gravity and x/y offsets, the way a window would be positioned.
     */
    public static class FullScreenLayout extends ViewGroup {

        /**
         * Scratch rect refilled for each child, reused so layout passes allocate nothing.
         */
        public final Rect bounds = new Rect();
        /**
         * Output rect for Gravity.apply, reused on every layout pass.
         */
        public final Rect outRect = new Rect();
        public FullScreenLayout(Context context) {
            super(context);
        }

        /**
         * Keeps the size but switches the mode to AT_MOST, e.g. EXACTLY 1080 becomes AT_MOST 1080,
         * so a child may be smaller than the container but not larger.
         */
        public static int toAtMostSpec(int i){
            int size = View.MeasureSpec.getSize(i);
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)child.getLayoutParams();
                bounds.set(left, top, right, bottom);
                // Gravity.apply positions the measured child within bounds and shifts it by x and
                // y; e.g. CENTER_HORIZONTAL with a 200 pixel wide child in bounds 0 to 1000 and x
                // 0 gives left 400 and right 600.
                Gravity.apply(
                        layoutParams.gravity,
                        child.getMeasuredWidth(),
                        child.getMeasuredHeight(),
                        bounds,
                        layoutParams.x, layoutParams.y,
                        outRect
                );

                child.layout(outRect.left, outRect.top, outRect.right, outRect.bottom);
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            for (int childIdx = 0; childIdx < getChildCount(); childIdx++) {
                View child = getChildAt(childIdx);
                int childWidthSpec = toAtMostSpec(widthMeasureSpec);
                int childHeightSpec = toAtMostSpec(heightMeasureSpec);
                child.measure(childWidthSpec, childHeightSpec);
            }
            // The container's own size follows the incoming specs through the default measurement,
            // not the sizes of its children.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
