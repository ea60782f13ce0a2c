/*
 * Shows a theme template as stacked bottom and top layers of image, avatar and text views, lets
 * the user pick editable images and texts, and flattens the finished layout into PNG files plus a
 * JSON record of where the video goes. initialize posts a setup step that sizes both layers from
 * the measured width and the design aspect ratio, then loads the selected theme. That load calls
 * applyResources, which applies stored text overrides and rebuilds every view through
 * OverlayViewBuilder and TextBuilder. Much of the state lives in ThemeManager's shared store: the
 * selected theme path, text configs, sync texts, avatar config and the video layout that
 * layoutToBitmap writes. setDesignSize must run before the posted setup does, and the layers exist
 * only after that setup has run.
 */
package com.dallevex.anchor.themesdk.themeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.google.gson.Gson;
import com.dallevex.anchor.themesdk.themeview.inter.ITypeImageClick;
import com.dallevex.anchor.themesdk.themeview.manager.ThemeViewControl;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.mtp.utils.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import avatar.AvatarConfig;
import app.overlay3.OverlayViewBuilder;
import app.overlay3.TextBuilder;
import app.overlay3.ViewConfig;
import app.theme.ThemeDownloadUtil;
import templateloader.ThemeLoader;
import theme.report.ReportEvents;
import theme.report.ThemeReporter;
import app.template.Template;
import app.template.TextInfo;
import app.template.TextOverlay;
import app.template.VideoLayoutInfo;
import app.theme.ThemeManager;
import app.util.BitmapUtils2;
import app.sticker7.StickerFileUtils;

public class ThemeResourcesView extends FrameLayout {

    public Context context;
    /**
     * Set by applyResources from the template's video layer. layoutToBitmap fails and returns
     * false while it is still null.
     */
    public Template.TemplateElement videoLayer;

    /**
     * Design size read from the loaded template. It is the base for mapping the video layer's
     * coordinates into view pixels. It is separate from designWidth and designHeight, which only
     * feed scale.
     */
    public int configWidth;
    public int configHeight;

    public ITypeImageClick typeImageClick;


    public int viewWidth;
    public int viewHeight;

    /**
     * Height-to-width ratio from setDesignSize, for example 1280 / 720 = 1.777. It stays 0 until
     * setDesignSize is called, and then the layers get a height of 0.
     */
    public float scale;

    public int designWidth;
    public int designHeight;


    public IResViewCallback callback;
    public FrameLayout topLayout;
    public FrameLayout bottomLayout;
    public ThemeViewControl.IThemeViewControl themeViewControl;
    public Template resConfig;
    /**
     * Every text view the TextBuilder registered. layoutToBitmap walks it to reset each text from
     * its span tag.
     */
    public List<TextView> textViewList;
    public OverlayViewBuilder imageBuilder;

    public TextBuilder textBuilder;

    /**
     * Makes initialize run once. Later calls are ignored, together with their runnables and
     * control.
     */
    public boolean initialized;

    public Runnable onFinish;
    public Runnable onPostLayout;
    public View avatarFrame;
    /**
     * Text views keyed by layer id. One entry is written for each text layer, even when the
     * builder returned null.
     */
    public Map<Integer, TextView> textViews;

    public ThemeResourcesView(Context context) {
        this(context, null);
    }

    public ThemeResourcesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeResourcesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Builds the views in a posted runnable, so getMeasuredWidth already holds the laid-out width.
     * onPostLayout runs after the saved theme has been loaded.
     */
    public void initialize(Runnable onPostLayout, Runnable onFinish,
                           ThemeViewControl.IThemeViewControl themeViewControl) {
        if (initialized) {
            return;
        }
        initialized = true;
        // The collections and builders are created here, not in the constructor. Any call that
        // touches them before initialize throws a NullPointerException.
        textViews = new HashMap<>();
        textViewList = new ArrayList<>();
        imageBuilder = new OverlayViewBuilder();
        textBuilder = new TextBuilder();

        this.onPostLayout = onPostLayout;
        this.onFinish = onFinish;
        this.themeViewControl = themeViewControl;
        post(new Runnable() {
            @Override
            public void run() {
                viewWidth = getMeasuredWidth();
                // The height comes from the aspect ratio, not from the measured height. For
                // example, a width of 360 with scale 1.777 gives 640.
                viewHeight = (int) (viewWidth * scale);
                bottomLayout = new FrameLayout(context);
                topLayout = new FrameLayout(context);
                if (ThemeResourcesView.this.themeViewControl != null) {
                    avatarFrame = ThemeResourcesView.this.themeViewControl.createPreviewView(viewWidth, viewHeight);
                }
                // Bottom is added first, then top, then the avatar preview frame, so later
                // children draw above earlier ones.
                addView(bottomLayout, new FrameLayout.LayoutParams(viewWidth, viewHeight));
                addView(topLayout, new FrameLayout.LayoutParams(viewWidth, viewHeight));

                if (avatarFrame != null) {
                    addView(avatarFrame, new FrameLayout.LayoutParams(viewWidth, viewHeight));
                }
                // Runs only after both layers exist, because applyResources clears and fills them.
                loadSavedResources();
                if (ThemeResourcesView.this.onPostLayout != null) {
                    ThemeResourcesView.this.onPostLayout.run();
                }
            }
        });
    }

    /**
     * Rewrites each text element of source in place with its override. Non-text elements are left
     * alone.
     */
    public final void applyTextOverrides(List<Template.TemplateElement> source, Map<Integer, TextInfo> textOverrides) {
        for (int i = 0; i < source.size(); i++) {
            Template.TemplateElement eleInfo = source.get(i);
            if ("text".equals(eleInfo.getType())) {
                TextInfo result = textOverrides != null ? textOverrides.get(eleInfo.getId()) : null;
                // A sync element that has a non-empty group takes the group's shared text, which
                // replaces any per-id override.
                if (eleInfo.isSync() && !TextUtils.isEmpty(eleInfo.getGroup())) {
                    TextInfo sync = ThemeManager.getSyncText(eleInfo.getGroup());
                    if (sync != null) {
                        result = sync;
                    }
                }
                if (result != null) {
                    // Content and typeface are replaced even when the override holds null. Color
                    // is replaced only when the override gives a non-empty string.
                    eleInfo.setContent(result.getContent());
                    eleInfo.setTypefacePath(result.getTypefacePath());
                    if (!TextUtils.isEmpty(result.getColor())) {
                        eleInfo.setColor(result.getColor());
                    }
                    L.info("ThemeResourcesView", "layer id:%d, content:%s", eleInfo.getId(), result.getContent());
                }
            }
        }
    }

    /**
     * Uses the text configs that saveTextConfigs last stored, so edits from an earlier session
     * come back onto a newly loaded template.
     */
    public final void applyOverridesToLayers(Template config) {
        Map<Integer, TextInfo> textOverrides = ThemeManager.getTextConfigs();
        applyTextOverrides(config.getTopLayer(), textOverrides);
        applyTextOverrides(config.getBottomLayer(), textOverrides);
    }

    /**
     * Rebuilds all views for config. Order matters: overrides go into the elements before views
     * are built from them, and the old views and registries are cleared so that ids from the
     * previous template don't remain.
     */
    public final void applyResources(Template config) {
        ThemeManager.setCurrentTemplate(config);
        applyOverridesToLayers(config);
        configWidth = config.getDesignWidth();
        configHeight = config.getDesignHeight();
        videoLayer = config.getVideoLayer();

        // These builder registries hold preview views and editable views. They must be emptied
        // with the layers, or layoutToBitmap and the click lookups would reach removed views.
        getImageBuilder().getViewsById().clear();
        getImageBuilder().getOverlayViews().clear();
        textViews.clear();
        textViewList.clear();

        bottomLayout.removeAllViews();
        topLayout.removeAllViews();
        if (themeViewControl != null) {
            themeViewControl.onRefresh();
        }
        addBottomLayers(config.getBottomLayer());
        // Built between bottom and top, with topLayout as its container, so the top layers are
        // added after it.
        addBackgroundLayer(config.getVideoLayer());
        addTopLayers(config.getTopLayer());
        if (onFinish != null) {
            onFinish.run();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Touches bottomLayout before anything else, so it needs initialize's posted setup to have
     * run. A null config only updates resConfig and visibility, and the old views stay.
     */
    public void setResourcesView(Template config) {
        bottomLayout.setVisibility(VISIBLE);
        topLayout.setVisibility(VISIBLE);
        resConfig = config;
        if (config != null) {
            applyResources(config);
        }
    }

    public void setDesignSize(int designWidth, int designHeight) {
        this.designWidth = designWidth;
        this.designHeight = designHeight;
        // Float division. A designWidth of 0 gives an infinite or NaN scale instead of an
        // exception, so callers must pass a width above 0.
        this.scale = designHeight * 1.0f / designWidth * 1.0f;
    }

    public void setTypeImageClick(ITypeImageClick typeImageClick) {
        this.typeImageClick = typeImageClick;
    }

    /**
     * Reloads the template of the selected theme folder. If loading returns null, resConfig and
     * the current views are left unchanged.
     */
    public final void loadSavedResources() {
        final String themeFolder = ThemeManager.getSelectThemePath();
        Template config = ThemeLoader.loadTemplate(themeFolder);
        if (config == null) {
            return;
        }
        resConfig = config;
        applyResources(config);
    }

    /**
     * A bg image is built through buildView and keeps its aspect. Without one, the video preview
     * image is stretched, with keepAspect false, and added to the overlay views, which
     * layoutToBitmap hides while it captures.
     */
    public final void addBackgroundLayer(Template.TemplateElement bgLayer) {
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.setContext(context);
        viewConfig.setScreenWidth(viewWidth);
        viewConfig.setScreenHeight(viewHeight);
        viewConfig.setDesignWidth(configWidth);
        viewConfig.setDesignHeight(configHeight);
        viewConfig.setContainer(topLayout);
        viewConfig.setKeepAspect(true);
        viewConfig.setRatio(scale);
        viewConfig.setItem(bgLayer.getVideoPreview());
        if (bgLayer.getBg() != null) {
            viewConfig.setImageUrl(ThemeManager.getSelectThemePath() + File.separator
                    + bgLayer.getBg().getAdrPath());
            getImageBuilder().buildView(bgLayer, viewConfig);
        } else if (bgLayer.getVideoPreview() != null) {
            viewConfig.setKeepAspect(false);
            viewConfig.setImageUrl(ThemeManager.getSelectThemePath() + File.separator
                    + bgLayer.getVideoPreview().getAdrPath());
            ImageView imageView = getImageBuilder().buildImageOrWebpView(
                    bgLayer.getVideoPreview(), viewConfig, -1);
            if (imageView != null) {
                getImageBuilder().getOverlayViews().add(imageView);
            }
        }

    }

    /**
     * Sorts the caller's list in place by the elements' natural order, so it also reorders the
     * template's own list. Views are then added in that order, and later elements draw above
     * earlier ones.
     */
    public final void addTopLayers(List<Template.TemplateElement> topLayer) {
        if (topLayer == null || topLayer.isEmpty()) {
            return;
        }
        Collections.sort(topLayer);
        for (Template.TemplateElement part : topLayer) {
            // The avatar flag wins over the type, so an avatar element of any type goes through
            // addLayer. Types other than image and text are skipped.
            if (part.getType().equals("image") || part.getAvatar() == 1) {
                addLayer(part, topLayout, -1);
            } else if (part.getType().equals("text")) {
                addTextLayer(part, topLayout);
            }
        }
    }

    /**
     * index is passed to the builder. It is -1 for normal builds, and the rebuild methods pass the
     * old child index of the removed view.
     */
    public final void addLayer(final Template.TemplateElement layer,
                               FrameLayout container, int index) {

        ViewConfig config = new ViewConfig();
        config.setContext(context);
        config.setScreenWidth(viewWidth);
        config.setScreenHeight(viewHeight);
        config.setDesignWidth(configWidth);
        config.setDesignHeight(configHeight);
        config.setContainer(container);

        String adrPath = layer.getAdrPath();
        // A non-empty webp path is used in place of adrPath only when the builder accepts webp for
        // this layer. Either path is relative to the selected theme folder.
        if (!TextUtils.isEmpty(layer.getWebpPath()) && getImageBuilder().canUseWebp(layer)) {
            adrPath = layer.getWebpPath();
        }
        String image = ThemeManager.getSelectThemePath() + File.separator + adrPath;
        config.setImageUrl(image);

        if (1 == layer.getAvatar()) {
            final View v = getImageBuilder().buildAvatarView(layer, config, index, themeViewControl);
            if (v == null) {
                return;
            }
            if (callback != null) {
                // Reports the layer's design width and height, not pixels, and only when an avatar
                // view was actually built.
                callback.onImageLoaded(layer.getWidth(), layer.getHeight());
            }
            bindViewClick(layer, v);
        } else {
            final ImageView v = getImageBuilder().buildImageOrWebpView(layer, config, index);
            if (v == null) {
                return;
            }
            bindViewClick(layer, v);
        }
    }

    /**
     * Views of preview layers go into the overlay list, which is hidden during capture. Editable
     * images get the layer as their tag, are registered by id, and forward clicks with that id.
     */
    public final void bindViewClick(final Template.TemplateElement layer, final View v) {
        if (1 == layer.getPreview()) {
            getImageBuilder().getOverlayViews().add(v);
        }
        if (app.theme.LayerType.EDIT_IMAGE == (layer.getCanEdit())) {
            // rebuildAvatar and rebuildAvatarFrame cast this tag back to a TemplateElement to
            // rebuild the view.
            v.setTag(layer);
            getImageBuilder().getViewsById().put(layer.getId(), v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (typeImageClick != null) {
                        typeImageClick.onImageClick(view, layer.getId());
                    }
                }
            });
        }
    }

    public final void addTextLayer(final Template.TemplateElement layer,
                                   FrameLayout container) {

        ViewConfig config = new ViewConfig();
        config.setContext(context);
        config.setScreenWidth(viewWidth);
        config.setScreenHeight(viewHeight);
        config.setDesignWidth(configWidth);
        config.setDesignHeight(configHeight);
        config.setContainer(container);

        // The builder receives textViewList, and the text it sets is then decorated by the
        // callback.
        final TextView textView = textBuilder.buildIconTextView(layer, config, textViewList);
        if (textView != null) {
            applySpannableCallback(textView);
        }
        if (layer.getCanEdit() == app.theme.LayerType.EDIT_TEXT && textView != null) {
            textView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The 40 limit is passed to onTextClick when the layer lets the user change
                    // color or typeface or use a marquee. Otherwise -1 is passed.
                    int titleContentLimit = -1;
                    // The current shown text is sent trimmed, which may differ from the element's
                    // content after updateTextView.
                    String content = textView.getText().toString().trim();
                    if (layer.isCanChangeColor() || layer.isCanChangeTypeface() || layer.isCanMarquee()) {
                        titleContentLimit = 40;
                    } else {
                        L.info("ThemeResourcesView", "generateTypeText,click id:"
                                + layer.getId());
                    }
                    if (callback != null) {
                        TextOverlay overlay = new TextOverlay(layer.getId());
                        overlay.content = content;
                        overlay.color = textView.getCurrentTextColor();
                        overlay.colorStr = layer.getColor();
                        overlay.typefacePath = layer.getTypefacePath();
                        overlay.canChangeColor = layer.isCanChangeColor();
                        overlay.canChangeTypeface = layer.isCanChangeTypeface();
                        overlay.canMarquee = layer.isCanMarquee();
                        callback.onTextClick(overlay, titleContentLimit);
                    }
                }
            });
        }
        // Stored even when textView is null. updateTextView checks for that case.
        textViews.put(layer.getId(), textView);
    }

    /**
     * Works the same way as addTopLayers, but fills bottomLayout, and it also sorts the list in
     * place.
     */
    public final void addBottomLayers(List<Template.TemplateElement> bottomLayer) {
        if (bottomLayer == null || bottomLayer.isEmpty()) {
            return;
        }

        Collections.sort(bottomLayer);
        for (Template.TemplateElement part : bottomLayer) {
            if (part.getType().equals("image") || part.getAvatar() == 1) {
                addLayer(part, bottomLayout, -1);
            } else if (part.getType().equals("text")) {
                addTextLayer(part, bottomLayout);
            }
        }
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public OverlayViewBuilder getImageBuilder() {
        return imageBuilder;
    }

    public Template getCurResConfig() {
        return resConfig;
    }

    /**
     * Searches the top layer first, so if the same id and type appear in both lists, the top
     * element is returned. Returns null before any template is set.
     */
    public Template.TemplateElement findLayer(int id, String type) {
        if (resConfig == null) {
            return null;
        }
        Template.TemplateElement element = findLayerInList(resConfig.getTopLayer(), id, type);
        if (element == null) {
            element = findLayerInList(resConfig.getBottomLayer(), id, type);
        }
        return element;
    }

    /**
     * layers must not be null, or the loop throws. Returns the first element whose id and type
     * both match.
     */
    public final Template.TemplateElement findLayerInList(List<Template.TemplateElement> layers,
                                                          int id, String type) {
        for (Template.TemplateElement ele : layers) {
            if (ele.getId() == id && StringUtils2.isEqual(ele.getType(), type)) {
                return ele;
            }
        }
        return null;
    }

    public FrameLayout getBottomLayout() {
        return bottomLayout;
    }

    public FrameLayout getTopLayout() {
        return topLayout;
    }

    /**
     * Removes the avatar and adds it again from the layer stored in its tag, at its old index, so
     * it keeps its place among the top views. onRefresh runs in between, as it does in
     * applyResources before building.
     */
    public void rebuildAvatar() {
        View avatarView = getImageBuilder().getAvatarView();
        if (avatarView == null) {
            return;
        }
        int index = indexInParent(avatarView);
        L.debug("ThemeResourcesView", "rebuildAvatar: " + index);
        topLayout.removeView(avatarView);
        if (themeViewControl != null) {
            themeViewControl.onRefresh();
        }
        // Goes through addLayer again, so the callback gets onImageLoaded again and the click
        // binding is set up again.
        addLayer((Template.TemplateElement) avatarView.getTag(), topLayout, index);
    }

    /**
     * Rebuilds the avatar frame in the same way, but without calling onRefresh.
     */
    public void rebuildAvatarFrame() {
        View avatarFrame = getImageBuilder().getAvatarFrameView();
        if (avatarFrame == null) {
            return;
        }
        int index = indexInParent(avatarFrame);
        L.info("ThemeResourcesView", "rebuildAvatarFrame: " + index);
        topLayout.removeView(avatarFrame);
        addLayer((Template.TemplateElement) avatarFrame.getTag(), topLayout, index);
    }

    /**
     * Returns -1 for a null view or a view with no parent. Otherwise it returns the view's
     * position among its parent's children.
     */
    public final int indexInParent(View targetView) {
        if (targetView == null) {
            return -1;
        }
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent == null) {
            return -1;
        }
        int index = -1;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            if (targetView == childAt) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 为TextView 赋值。包含span，color，typeface等。
     *
     * @param info textLabel的显示信息
     */
    public void updateTextView(TextOverlay info) {
        // Returns without changes when either the view or its text layer is missing. This happens
        // for ids that addTextLayer never built.
        TextView textView = textViews.get(info.elementId);
        if (textView == null) {
            return;
        }
        Template.TemplateElement textLayer = findLayer(info.elementId, "text");
        if (textLayer == null) {
            return;
        }
        TextBuilder.TextSpanTag tag = (TextBuilder.TextSpanTag) textView.getTag();
        // Text that has an icon span is rebuilt through applyIconSpan, so the icon and its
        // alignment stay around the new content. Plain text is just wrapped.
        if(tag == null || tag.getSpan() == null){
            SpannableString spannableString = new SpannableString(info.content);
            IResViewCallback callback = this.callback;
            if (callback != null) {
                callback.decorateText(spannableString, textView.getTextSize());
            }
            textView.setText(spannableString);
        }else {
            TextBuilder textBuilder = new TextBuilder();
            SpannableString applySpan = textBuilder.applyIconSpan(textView, tag.getAlignment(), info.content, tag.getSpan());
            IResViewCallback callback = this.callback;
            if (callback != null) {
                callback.decorateText(applySpan, textView.getTextSize());
            }
            textView.setText(applySpan);
        }
        textView.setTypeface(StickerFileUtils.loadTypeface(info.typefacePath));
        textView.setTextColor(info.color);
        // Color and typeface are written back to the layer so saveTextConfigs stores them. The
        // content is stored later from the view's text.
        textLayer.setColor(info.colorStr);
        textLayer.setTypefacePath(info.typefacePath);
    }

    /**
     * Captures the layers for composition. Returns true when there is nothing to capture or the
     * capture succeeds, and false after it reports a failure.
     */
    public boolean layoutToBitmap() {
        Template config = resConfig;
        String selectThemePath = ThemeManager.getSelectThemePath();
        if (TextUtils.isEmpty(selectThemePath) || config == null) {
            L.info("ThemeResourcesView", "layout2Bitmap: getSelectThemePath isEmpty");
            // With no theme selected or no template, no bitmaps are written and the apply is
            // reported under the name NONE.
            reportResult(null, null);
            return true;
        }
        if (videoLayer == null) {
            L.error("ThemeResourcesView", "layout2Bitmap mVideoLayer == null");
            HashMap<String, Object> map = new HashMap<>();
            map.put("msg", "mVideoLayer == null");
            map.put("name", config.getThemeName());
            Func.report(ReportEvents.ReportType.LAYOUT_BITMAP_FAIL, map);
            return false;
        }
        L.info("ThemeResourcesView", "layout2Bitmap: ");
        // Resets every text to its tagged spannable and decorates it again, so the captured pixels
        // show the text as the builder laid it out.
        for (TextView textView : textViewList) {
            TextBuilder.TextSpanTag tag = (TextBuilder.TextSpanTag) textView.getTag();
            if (tag != null) {
                textView.setText(tag.getSpannable());
                applySpannableCallback(textView);
            }
        }
        // Hides marquee texts and saves the other texts as PNGs. It must run before the capture,
        // so the hidden marquee texts are left out of the layer bitmaps.
        saveStaticTexts();
        // Preview-only views, such as the stretched video preview, are hidden so they don't appear
        // in the saved bitmaps.
        for (View view : getImageBuilder().getOverlayViews()) {
            view.setVisibility(View.GONE);
        }

        AvatarConfig avatarConfig = ThemeManager.getAvatarConfig();
        if (avatarConfig == null) {
            // no avatar config.
        } else if (!avatarConfig.isReturnNative()) {
            View customerAvatar = getImageBuilder().getAvatarView();
            if (customerAvatar != null && customerAvatar.getVisibility() == View.VISIBLE) {
                customerAvatar.setVisibility(View.GONE);
                ThemeManager.setAvatarConfig(ThemeManager.getAvatarConfig()
                        .setViewWidth(getViewWidth()).setViewHeight(getViewHeight())
                        .setLeft(customerAvatar.getLeft())
                        .setTop(customerAvatar.getTop())
                        .setRight(customerAvatar.getRight())
                        .setBottom(customerAvatar.getBottom()));
            } else {
                L.info("ThemeResourcesView", "setThemeCartoonConfig return_native ");
                ThemeManager.setAvatarConfig(new AvatarConfig()
                        .setAvatarIs("")
                        .setReturnNative(true));

                String avatarImg = ThemeManager.getAvatarImagePath();
                L.info("ThemeResourcesView", "deleteAvatarOfRemote : " + new File(avatarImg).delete());
            }
            View avatarFrame = getImageBuilder().getAvatarFrameView();
            if (avatarFrame != null) {
                avatarFrame.setVisibility(View.GONE);
            }
        } else {
            try {
                View customerAvatar = getImageBuilder().getAvatarView();
                L.debug("ThemeResourcesView", "layout2Bitmap: avatar_is " + customerAvatar);

                if (customerAvatar != null && customerAvatar.getVisibility() == View.VISIBLE) {

                    String avatarIs = avatarConfig.getAvatarIs();
                    // A null avatarIs becomes "avatar" and an empty one becomes "other". Any other
                    // value is kept.
                    avatarIs = avatarIs == null ? "avatar" : (TextUtils.isEmpty(avatarIs) ? "other" : avatarIs);

                    ThemeManager.setAvatarConfig(new AvatarConfig()
                            .setShape(avatarConfig.getShape())
                            .setReturnNative(avatarConfig.isReturnNative())
                            .setViewWidth(avatarConfig.getViewWidth())
                            .setViewHeight(avatarConfig.getViewHeight())
                            .setLeft(avatarConfig.getLeft())
                            .setTop(avatarConfig.getTop())
                            .setRight(avatarConfig.getRight())
                            .setBottom(avatarConfig.getBottom())
                            .setAvatarIs(avatarIs)
                            .setOffsetY(avatarConfig.getOffsetY())
                            .setOffsetX(avatarConfig.getOffsetX())
                            .setRadius(avatarConfig.getRadius()));

                    L.info("ThemeResourcesView", "layout2Bitmap avatar_is:" + avatarIs);

                    // Only a BitmapDrawable background can be saved. Other drawables leave the
                    // avatar image file unchanged.
                    Drawable drawable = customerAvatar.getBackground();
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bd = (BitmapDrawable) drawable;
                        String avatarImg = ThemeManager.getAvatarImagePath();
                        BitmapUtils2.saveBitmap(bd.getBitmap(), Bitmap.CompressFormat.PNG, avatarImg);
                    }
                } else {
                    ThemeManager.setAvatarConfig(new AvatarConfig()
                            .setAvatarIs("")
                            .setReturnNative(true));
                    L.info("ThemeResourcesView", "avatar_is:none");
                }
            } catch (Exception e) {
                L.error("ThemeResourcesView", e);
            }

        }

        // Top is captured before bottom. Each failure below reports the theme name and returns
        // false before the visibility restores further down, so the views hidden above stay
        // hidden.
        Bitmap topBitmap = BitmapUtils2.createBitmapFromView(topLayout);
        if (topBitmap == null) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("err", "topBitmap == null");
            map.put("name", config.getThemeName());
            Func.report(ReportEvents.ReportType.LAYOUT_BITMAP_FAIL, map);
            return false;
        }
        Bitmap bottomBitmap = BitmapUtils2.createBitmapFromView(bottomLayout);
        if (topBitmap == null || bottomBitmap == null) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("err", "topBitmap == null || bottomBitmap == null");
            map.put("name", config.getThemeName());
            Func.report(ReportEvents.ReportType.LAYOUT_BITMAP_FAIL, map);
            return false;
        }
        // Fixed file names in the theme config dir, so each capture overwrites the previous pair.
        String topPath = ThemeDownloadUtil.getThemeConfigDir()
                + File.separator + app.theme.LayerType.TOP_IMAGE_FILE;
        boolean topSave = BitmapUtils2
                .saveBitmap(topBitmap,
                        Bitmap.CompressFormat.PNG, topPath);
        if (topSave) {
            // 上层
        } else {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("err", "topSave false");
            map.put("name", config.getThemeName());
            map.put("path", topPath);
            Func.report(ReportEvents.ReportType.LAYOUT_BITMAP_FAIL, map);
            return false;
        }
        String bottomPath = ThemeDownloadUtil.getThemeConfigDir()
                + File.separator + app.theme.LayerType.BOTTOM_IMAGE_FILE;
        boolean bottomSave = BitmapUtils2
                .saveBitmap(bottomBitmap,
                        Bitmap.CompressFormat.PNG, bottomPath);
        if (bottomSave) {
            //下层
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("err", "bottomSave false");
            map.put("name", config.getThemeName());
            map.put("path", bottomPath);
            Func.report(ReportEvents.ReportType.LAYOUT_BITMAP_FAIL, map);
            return false;
        }
        for (TextView textView:textViewList) {
            TextBuilder.TextSpanTag tag = (TextBuilder.TextSpanTag) textView.getTag();
            if (tag !=null) {
                textView.setText(tag.getSpannable());
                applySpannableCallback(textView);
            }
        }
        // Shows again only the marquee texts whose layers are visible, which are exactly the ones
        // saveStaticTexts hid.
        for (Map.Entry<Integer, TextView> entry : textViews.entrySet()) {
            Template.TemplateElement layer = findLayer(entry.getKey(), "text");
            if(layer == null || !layer.isCanMarquee() || !layer.isVisible()){
                continue;
            }
            entry.getValue().setVisibility(VISIBLE);
        }
        // Runs after the texts are reset, so the stored content matches what was captured.
        saveTextConfigs();
        for (View view : getImageBuilder().getOverlayViews()) {
            view.setVisibility(View.VISIBLE);
        }

        // the avatar config may have been replaced above, so read it again
        AvatarConfig currentAvatarConfig = ThemeManager.getAvatarConfig();
        // Re-read, because the branches above may have replaced the config. A config that was
        // switched to native here leaves the avatar views hidden.
        if (currentAvatarConfig == null) {
            // no avatar config.
        } else if (!currentAvatarConfig.isReturnNative()) {

            View avatar = getImageBuilder().getAvatarView();
            if (avatar != null) {
                avatar.setVisibility(View.VISIBLE);
            }
            View avatarFrame = getImageBuilder().getAvatarFrameView();
            if (avatarFrame != null) {
                avatarFrame.setVisibility(View.VISIBLE);
            }
        }

        VideoLayoutInfo info = new VideoLayoutInfo();
        info.setTopBitmapPath(topPath);
        info.setBottomBitmapPath(bottomPath);

        // Maps design coordinates to view pixels for each axis. For example, x = 100 with a design
        // width of 720 and a view width of 360 gives 50.
        int x = (int) (videoLayer.getX() * 1.0f
                / configWidth * 1.0f
                * viewWidth);
        int y = (int) (videoLayer.getY() * 1.0f
                / configHeight * 1.0f
                * viewHeight);
        int videoWidth = (int) (videoLayer.getWidth()
                * 1.0f / configWidth * 1.0f
                * viewWidth);
        int videoHeight = (int) (videoLayer.getHeight()
                * 1.0f / configHeight * 1.0f
                * viewHeight);

        // "h" derives the height from the width using the view's ratio, and "w" derives the width
        // from the height. For example, width 300 with scale 1.777 gives height 533.
        if ("h".equals(videoLayer.getVideoScale())) {
            videoHeight = (int) (videoWidth * scale);
        } else if ("w".equals(videoLayer.getVideoScale())) {
            videoWidth = (int) (videoHeight / scale);
        }

        info.setVideoX(x);
        info.setVideoY(y);
        info.setVideoWidth(videoWidth);
        info.setVideoHeight(videoHeight);
        L.info("ThemeResourcesView", "x:%d,y:%d,videoWidth:%d,videoHeight:%d,mViewWidth:%d,mViewHeight:%d", x, y, videoWidth, videoHeight, viewWidth, viewHeight);
        // The rectangle and the two bitmap paths are stored as JSON in ThemeManager.
        String videoInfo = new Gson().toJson(info);
        ThemeManager.setVideoLayoutInfo(videoInfo);

        reportResult(config, currentAvatarConfig);
        return true;
    }

    /**
     * Wraps non-SpannableString text into a SpannableString, so decorateText always receives a
     * SpannableString it can mark in place. The text is then set again, with or without a
     * callback.
     */
    public final void applySpannableCallback(TextView textView) {
        CharSequence text = textView.getText();
        if (!(text instanceof SpannableString)) {
            text = new SpannableString(text);
        }
        IResViewCallback callback = this.callback;
        if (callback != null) {
            callback.decorateText((SpannableString) text, textView.getTextSize());
        }
        textView.setText(text);
    }

    /**
     * Without a template, the apply is reported under the name NONE. Otherwise ThemeReporter fills
     * the parameters from the template and the avatar config.
     */
    public final void reportResult(Template resConfig, AvatarConfig avatarConfig) {

        if (resConfig == null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", "NONE");
            Func.report(ReportEvents.ReportType.APPLY_THEME, map);
        } else {
            HashMap<String, Object> reportMap = new HashMap<>();
            ThemeReporter.fillReportParams(reportMap, resConfig, avatarConfig);
            Func.report(ReportEvents.ReportType.APPLY_THEME, reportMap);
        }
    }

    /**
     * 保存不需要跑马灯的文字，动态合成贴图过程中，依然显示原本的布局。
     */
    public final void saveStaticTexts(){
        // Both collections are rebuilt on each call and replace the stored ones, so texts from an
        // earlier template are not kept.
        List<TextOverlay> dynamicElements = new ArrayList<>();
        Map<Integer, String> staticTextsOfPath = new HashMap<>();
        for (Map.Entry<Integer, TextView> entry : textViews.entrySet()) {
            Template.TemplateElement layer = findLayer(entry.getKey(), "text");
            // Missing and invisible layers are left out of both the static and the dynamic sets.
            if(layer == null || !layer.isVisible()){
                continue;
            }
            TextView textView = entry.getValue();
            if(layer.isCanMarquee()) {
                // INVISIBLE keeps the view's position and size, which are read just below for the
                // overlay.
                textView.setVisibility(INVISIBLE);
                TextOverlay overlay = new TextOverlay(layer.getId());
                overlay.x = textView.getX();
                overlay.y = textView.getY();
                overlay.maxWidth = textView.getWidth();
                overlay.height = textView.getHeight();
                overlay.textSize = textView.getTextSize();
                overlay.color = textView.getCurrentTextColor();
                overlay.content = textView.getText().toString().trim();
                overlay.colorStr = layer.getColor();
                overlay.typefacePath = layer.getTypefacePath();
                dynamicElements.add(overlay);
            }else {
                Bitmap bitmap = BitmapUtils2.createBitmapFromView(textView);
                // Each static text goes to its own file named after the layer id, for example
                // 12_static_text.png. The result of the save is not checked.
                String staticText = ThemeDownloadUtil.getThemeConfigDir() + File.separator + layer.getId() + "_static_text.png";
                BitmapUtils2.saveBitmap(bitmap, Bitmap.CompressFormat.PNG, staticText);
                staticTextsOfPath.put(layer.getId(), staticText);
            }
        }
        ThemeManager.setStaticTextPaths(staticTextsOfPath);
        ThemeManager.setDynamicTexts(dynamicElements);
    }

    /**
     * An empty map returns before setTextConfigs runs, so earlier stored configs stay in place.
     */
    public void saveTextConfigs() {
        if (textViews == null || textViews.isEmpty()) {
            return;
        }
        Map<Integer, TextInfo> textConfigs = new HashMap<>();
        for (Map.Entry<Integer, TextView> entry : textViews.entrySet()) {
            Integer key = entry.getKey();
            TextView textView = entry.getValue();

            TextInfo textInfo = new TextInfo();
            textInfo.setId(key);
            textInfo.setType("text");
            // The untrimmed shown text is stored. applyOverridesToLayers writes it back as content
            // on the next load.
            textInfo.setContent(textView.getText().toString());
            Template.TemplateElement layer = findLayer(key, "text");
            if(layer != null) {
                textInfo.setColor(layer.getColor());
                textInfo.setTypefacePath(layer.getTypefacePath());
                // Sync layers also publish to their group, which applyTextOverrides reads for
                // every sync element in that group.
                if (layer.isSync()) {
                    ThemeManager.putSyncText(layer.getGroup(),textInfo);
                }
            }

            textConfigs.put(key, textInfo);

        }
        ThemeManager.setTextConfigs(textConfigs);
    }

    /**
     * INVISIBLE, not GONE, so the avatar keeps its space in the layout.
     */
    public void hideAvatar() {
        View avatarView = getImageBuilder().getAvatarView();
        if (avatarView == null) {
            return;
        }
        avatarView.setVisibility(INVISIBLE);
    }

    public void setIResCallback(IResViewCallback callback) {
        this.callback = callback;
    }

    /**
     * onTextClick receives the clicked overlay and the length limit, 40 or -1. decorateText
     * changes the given SpannableString in place, because the caller sets that same object on the
     * view afterwards.
     */
    public interface IResViewCallback {
        void onImageLoaded(int width, int height);

        void onTextClick(TextOverlay textOverlay, int i);

        void decorateText(SpannableString content, float textSize);
    }

}
