/*
 * Registers HYRNEmptyView with React Native as "HYRNTEmptyView". It maps the view's handleOnClick
 * event to the onClick prop and turns the emptyState map into calls for text, icon name or icon
 * type.
 */
package com.dallevex.live.rn.ui.empty;

import com.duowan.auk.util.L;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class HYRNEmptyViewManager extends SimpleViewManager<HYRNEmptyView> {

    final static String REACT_CLASS = "HYRNTEmptyView";
    private static final String TAG = "HYRNEmptyViewManager";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public HYRNEmptyView createViewInstance(ThemedReactContext themedReactContext) {
        return new HYRNEmptyView(themedReactContext);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name to the registrationName "onClick", so an onClick prop in
        // JavaScript receives taps on the text.
        return MapBuilder.<String, Object>builder()
                .put(HYRNEmptyView.OnClickEvent.EVENT_NAME, MapBuilder.of("registrationName", "onClick"))
                .build();
    }

    /**
     * Any failure in one step is logged and not rethrown, so the steps before it still take
     * effect.
     */
    @ReactProp(name = "emptyState")
    public void setEmptyState(HYRNEmptyView emptyView, ReadableMap stateMap) {
        // 优先设置文字
        try {
            emptyView.setEmptyText(stateMap.getString("text"));
        } catch (Exception e) {
            L.error(TAG,"[RN]can not get empty state text");
        }

        // 尝试读取名称
        try {
            emptyView.setEmptyIcon((stateMap.getString("drawable")));
            // If reading and applying the drawable name complete normally, the method returns here
            // and "type" is never read, even when the name is empty and setEmptyIcon ignores it.
            // "type" is used only if this step throws.
            return;
        } catch (Exception e) {
            L.error(TAG,"[RN]can not get empty state name");
        }

        // 尝试读取类型
        try {
            // Reached only when the drawable step failed, so the numeric type is a fallback for
            // the icon.
            emptyView.setEmptyIconType(stateMap.getInt("type"));
        } catch (Exception e) {
            L.error(TAG,"[RN]can not get empty state type");
        }
    }
}
