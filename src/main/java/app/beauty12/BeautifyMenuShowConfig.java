package app.beauty12;

/**
 * Which parts of the beauty menu a caller asks for. The entrance flags (showBeauty .. showMaterial) are
 * what the panel filter reads (FeatureSwitchChecker, by the entry's special flag); the others describe
 * the panel's layout and sub-tabs as the callers set them. Every flag starts false.
 */
public class BeautifyMenuShowConfig {
    public boolean showBeauty;
    public boolean showEffect;
    public boolean showTemplate;
    public boolean showVirtual;
    public boolean showGestureMagic;
    public boolean showSmartAssist;
    public boolean showMaterial;

    public boolean showFaceBeauty;
    public boolean showOutdoor;
    public boolean showFilter;
    public boolean showMakeup;
    public boolean showLiveStyle;
    public boolean showBottom;
    public boolean showGesture;
    public boolean showSticker;
    public boolean showBeautyDetail;
    public boolean isLandscape;

    public boolean isEnableBeauty;
    public boolean isHorizontal;
    public boolean isEnableImageQuality;
    public boolean isEnableFilter;
    public boolean isEnableGesture;
    public boolean isEnableSkinMaterial;
    public boolean isEnableMakeup;
    public boolean isEnableStyleMakeup;
    public boolean isEnableSticker;

    public boolean hostDialogFragment;
    public boolean gameLandscape;
    public boolean defaultShow;
}
