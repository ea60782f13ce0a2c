/*
 * Holds render settings as public fields that the players fill. copyFrom folds each alias group
 * into one value and writes that value back to every name in the group, so the aliases agree after
 * a copy. A null source leaves this config unchanged.
 */
package app.render7;

/**
 * Settings of one video render: target and video sizes, VR style, surface mode and feature
 * switches. The players set them, the render copies them in with copyFrom.
 * Some switches are written under more than one name by the player versions (pluginFilterMode and
 * pluginEnabled, enhanceEnabled and enableEnhance, renderEnabled, enableRender and enabled, and the
 * render-start-once names); copyFrom takes each group as one switch.
 */
public class RenderConfig {
    public int width;
    public int height;
    public int videoWidth;
    public int videoHeight;
    public int vrStyle;
    public int style;
    public int renderFlag;
    public long nativeHandle;
    public boolean ready;
    /**
     * The defaults give one surface, single mode, and render and frame drawing switched on.
     */
    public int surfaceCount = 1;
    public boolean duplicateMode;
    public boolean multipleMode;
    public boolean singleMode = true;
    public boolean multiMode;
    public boolean hdrMode;
    public boolean pluginFilterMode;
    public boolean pluginEnabled;
    public boolean enhanceEnabled;
    public boolean enableEnhance;
    public boolean renderEnabled = true;
    public boolean enableRender = true;
    public boolean enabled = true;
    public boolean frameDrawEnabled = true;
    public boolean deferredRenderStart;
    public boolean renderStartOnce;
    public boolean callbackRenderStartOnce;
    public boolean onlyCallbackOnRenderStartOnce;
    public boolean onlyCallbackRenderStartOnce;
    public boolean altRenderMode;
    public boolean extendedRender;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void copyFrom(RenderConfig other) {
        if (other == null) {
            return;
        }
        width = other.width;
        height = other.height;
        videoWidth = other.videoWidth;
        videoHeight = other.videoHeight;
        vrStyle = other.vrStyle;
        // A zero style falls back to vrStyle: with style 0 and vrStyle 2, style becomes 2, while
        // vrStyle stays 2.
        style = other.style != 0 ? other.style : other.vrStyle;
        renderFlag = other.renderFlag;
        nativeHandle = other.nativeHandle;
        ready = other.ready;
        surfaceCount = other.surfaceCount;
        duplicateMode = other.duplicateMode;
        // Either multi alias being on turns multi mode on.
        multipleMode = other.multipleMode || other.multiMode;
        multiMode = multipleMode;
        // Multi mode overrides single mode: singleMode true with multiMode true gives singleMode
        // false.
        singleMode = other.singleMode && !multipleMode;
        hdrMode = other.hdrMode;
        // The plugin and enhance groups use OR, so one name switched on is enough.
        pluginFilterMode = other.pluginFilterMode || other.pluginEnabled;
        pluginEnabled = pluginFilterMode;
        enhanceEnabled = other.enhanceEnabled || other.enableEnhance;
        enableEnhance = enhanceEnabled;
        // The render group uses AND because its names default to true; enabled false alone turns
        // rendering off.
        renderEnabled = other.renderEnabled && other.enableRender && other.enabled;
        enableRender = renderEnabled;
        enabled = renderEnabled;
        frameDrawEnabled = other.frameDrawEnabled;
        // Any of the four render-start-once names being on sets all four.
        renderStartOnce = other.renderStartOnce || other.callbackRenderStartOnce
                || other.onlyCallbackOnRenderStartOnce || other.onlyCallbackRenderStartOnce;
        callbackRenderStartOnce = renderStartOnce;
        onlyCallbackOnRenderStartOnce = renderStartOnce;
        onlyCallbackRenderStartOnce = renderStartOnce;
        deferredRenderStart = other.deferredRenderStart;
        // Either altRenderMode or extendedRender being on sets both.
        altRenderMode = other.altRenderMode || other.extendedRender;
        extendedRender = altRenderMode;
    }

    @Override
    public String toString() {
        // Lists one name per alias group and leaves out style, renderFlag, nativeHandle, ready,
        // singleMode, frameDrawEnabled and deferredRenderStart.
        return "RenderConfig{width=" + width + ", height=" + height + ", videoWidth=" + videoWidth
                + ", videoHeight=" + videoHeight + ", vrStyle=" + vrStyle + ", surfaceCount=" + surfaceCount
                + ", duplicateMode=" + duplicateMode + ", multipleMode=" + multipleMode + ", hdrMode=" + hdrMode
                + ", pluginFilterMode=" + pluginFilterMode + ", enhanceEnabled=" + enhanceEnabled
                + ", renderEnabled=" + renderEnabled + ", renderStartOnce=" + renderStartOnce + "}";
    }
}
