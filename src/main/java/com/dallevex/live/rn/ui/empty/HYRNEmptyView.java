/*
 * A placeholder view for React Native that shows a text with an icon above it. The icon is chosen
 * either by a numeric type or by a drawable name. A tap on the text is sent back to JavaScript as
 * a handleOnClick event addressed to this view's id. All touches on the view are consumed. The
 * constructor sets a default text and the no-content icon before any property is applied.
 */
package com.dallevex.live.rn.ui.empty;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class HYRNEmptyView extends FrameLayout {

    private TextView mEmptyView;
    private static final int NO_CONTENT = 0;
    private static final int NO_NETWORK = 1;
    private static final int LOAD_FAILED = 2;

    /**
     * Casts without checking, so a context that is not a ReactContext throws ClassCastException.
     * The manager always passes a ThemedReactContext.
     */
    private ReactContext getReactContext() {
        return (ReactContext) getContext();
    }

    public HYRNEmptyView(Context context) {
        super(context);
        // Because attachToRoot is true, inflate returns this view, so findViewById searches inside
        // the newly attached layout.
        mEmptyView = (TextView) LayoutInflater.from(context).inflate(R.layout.hyzs_live_empty, this, true)
                .findViewById(R.id.empty);

        mEmptyView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // getId() is the React tag set on the view, which is what lets JavaScript route
                // the event to the right component.
                getReactContext().getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new OnClickEvent(getId()));
            }
        });

        setEmptyText("什么内容也没有");
        setEmptyIconType(NO_CONTENT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so views underneath the placeholder do not receive
        // taps.
        return true;
    }

    public void setEmptyIcon(String iconName) {
        if (TextUtils.isEmpty(iconName)) {
            return;
        }
        // The drawable is looked up by name in a fixed package, not in the app's own. An unknown
        // name gives id 0, and passing 0 removes the top icon.
        int resId = getContext().getResources().getIdentifier(iconName, "drawable", "com.duowan.kiwi");
        if (mEmptyView != null) {
            mEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        }
    }

    public void setEmptyIconType(int type) {
        if (mEmptyView == null) {
            return;
        }
        // NO_NETWORK and LOAD_FAILED share the failure icon. Any other value, such as 7, falls
        // through to the empty-list icon, just as NO_CONTENT does.
        switch (type) {
            case NO_NETWORK:
            case LOAD_FAILED:
                mEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hyzs_live_x_loading_failed, 0, 0);
                break;
            case NO_CONTENT:
            default:
                mEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hyzs_live_x_icon_list_empty, 0, 0);
                break;
        }
    }

    public void setEmptyText(String text) {
        // Null or empty text is ignored and the current text stays.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (mEmptyView != null) {
            mEmptyView.setText(text);
        }
    }

    static public class OnClickEvent extends Event<OnClickEvent> {

        public final static String EVENT_NAME = "handleOnClick";

        public OnClickEvent(int viewId) {
            super(viewId);
        }

        @Override
        public String getEventName() {
            return EVENT_NAME;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            // The event sends an empty map, so JavaScript learns only which view was tapped.
            WritableMap event = Arguments.createMap();
            rctEventEmitter.receiveEvent(getViewTag(), EVENT_NAME, event);
        }
    }
}
