/*
 * Hosts the theme-editing screen. It inflates its layout, registers itself as callback for the
 * module list, resource preview and photo layout, and routes their events. Image-based avatar
 * choices follow one path: the bitmap is written as a PNG by saveBitmapToFile, an AvatarConfig
 * pointing at it is saved through ThemeManager, then the resources view rebuilds the avatar and
 * updateAvatarStroke sets the frame. Smart-assist and animated cartoon choices save an anim config
 * with a given path instead. Host actions go through the optional themeViewControl, and the edit
 * template, mask and back button switch visibility together when editing opens or closes.
 */
package com.dallevex.anchor.themesdk.themeview;

import app.util.BitmapUtils2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.anchor.themesdk.avatar.ThemeAssistLayout;
import com.dallevex.anchor.themesdk.avatar.ThemePhotoLayout;
import com.dallevex.anchor.themesdk.avatar.cartoon.IThemeCartoon;
import com.dallevex.anchor.themesdk.avatar.cartoon.IUpdateCallback;
import com.dallevex.anchor.themesdk.avatar.cartoon.ThemeCartoonLayout;
import com.dallevex.anchor.themesdk.bean.ThemeModuleTypeBean;
import com.dallevex.anchor.themesdk.edit.ThemeEditTemplate;
import com.dallevex.anchor.themesdk.edit.ThemeGroupView;
import com.dallevex.anchor.themesdk.themeview.inter.ITypeImageClick;
import com.dallevex.anchor.themesdk.themeview.manager.ThemeViewControl;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.mtp.utils.StringUtils2;

import java.io.File;
import java.util.List;

import cartoon.CartoonManager;

import avatar.AvatarConfig;

import bitmap.BitmapLoader;

import app.template.FontEntry;
import app.template.MediaResource;
import app.template.Template;
import app.template.TextOverlay;

import app.theme.ThemeManager;

import theme.report.ThemeReporter;

import templateloader.ThemeLoader;

import throttle.ClickThrottle;

/**
 * Implements the callback interfaces of the module list, resources view, photo, cartoon and assist
 * layouts, so those children call into the methods below.
 */
public class ThemeLayout extends FrameLayout implements View.OnClickListener,
        ThemeModuleTypeView.OnCallback, ITypeImageClick, ThemeResourcesView.IResViewCallback,
        ThemePhotoLayout.Callback, ThemeCartoonLayout.ICallback, ThemeAssistLayout.ICallback {

    public TextView editTextView;
    public ImageView backImage;
    //资源下载view
    public ThemeModuleTypeView moduleTypeView;
    public ThemeResourcesView resourcesView;
    //拍照上传头像
    public ThemePhotoLayout photoLayout;
    //智能抠图
    public ThemeAssistLayout assistLayout;
    public ThemeEditTemplate editTemplate;
    public View maskView;
    /**
     * Optional host bridge set by setIThemeViewControl; while null, reporting, loading, title and
     * navigation requests are skipped.
     */
    public ThemeViewControl.IThemeViewControl themeViewControl;

    public ThemeLayout(Context context) {
        this(context, null);
    }

    public ThemeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // With attachToRoot true, inflate returns this layout, so every lookup below searches this
        // view's own children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.hyzs_layout_theme, this, true);
        // Taps on the main container close the photo layout and edit template; see onClick.
        rootView.findViewById(R.id.cl_main).setOnClickListener(this);
        editTextView = rootView.findViewById(R.id.tv_edit_layout);
        editTextView.setOnClickListener(this);
        backImage = rootView.findViewById(R.id.iv_theme_layout_back);
        backImage.setOnClickListener(this);
        //资源下载view
        moduleTypeView = rootView.findViewById(R.id.layout_theme_module_type);
        moduleTypeView.setOnCallback(this);
        resourcesView = rootView.findViewById(R.id.layout_theme_container);
        resourcesView.setTypeImageClick(this);
        resourcesView.setIResCallback(this);
        //智能抠图
        assistLayout = rootView.findViewById(R.id.layout_theme_smart_assist);
        //拍照上传头像
        photoLayout = rootView.findViewById(R.id.layout_theme_photo_layout);
        photoLayout.setCallback(this);
        editTemplate = rootView.findViewById(R.id.layout_theme_edit_template);
        editTemplate.setCallback(new ThemeEditTemplate.OnCallback() {
            @Override
            public void onBack() {
                hideEditTemplate();
                backImage.setVisibility(View.VISIBLE);
            }
        });
        editTemplate.setOnItemCallback(new ThemeGroupView.ItemCallback() {
            @Override
            public void onSelectionChanged(List<FontEntry> groups) {
                // Group changes apply to the template currently shown: it is updated, saved under
                // the resource path and the preview rebuilt from it; with no template loaded
                // nothing happens.
                Template template = resourcesView.getCurResConfig();
                if (template == null) {
                    return;
                }
                ThemeLoader.applyGroupSelection(template, groups);
                ThemeLoader.saveTemplate(ThemeManager.getResourcePath(), resourcesView.getCurResConfig());
                resourcesView.setResourcesView(resourcesView.getCurResConfig());
            }
        });
        maskView = rootView.findViewById(R.id.v_edit_layout_mask);
        maskView.setOnClickListener(this);
        // The background is decoded from an app asset using the application context rather than
        // the view's context.
        rootView.findViewById(R.id.cl_main).setBackground(new BitmapDrawable(ArkValue.gContext.getResources(),
                BitmapLoader.decodeAsset(ArkValue.gContext, "hyzs/theme/hyzs_theme_bg_layout.png")));
    }

    /**
     * Handles a picker or camera result for any request code except 4098: hides the photo layout,
     * then returns early when there is no avatar view or the crop path is empty.
     */
    public void setPhotoDone(int requestCode, int resultCode, Intent data) {
        if (requestCode != 4098) {
            photoLayout.setVisibility(GONE);
            String path = photoLayout.getCropImagePath(requestCode, resultCode, data);
            View avatarView = resourcesView.getImageBuilder().getAvatarView();
            if (avatarView == null) {
                return;
            }
            L.info("ThemeLayout", "setPhotoDone: " + path);
            if (TextUtils.isEmpty(path)) {
                L.info("ThemeLayout", "setPhotoDone: path empty return");
                return;
            }
            // Frame stroke is applied first, then the image is re-encoded as PNG at ThemeManager's
            // output path and saved as a downloaded photo avatar in image mode.
            updateAvatarStroke(View.VISIBLE);
            Bitmap bitmap = BitmapUtils2.decodeBitmap(path);
            path = saveBitmapToFile(bitmap);
            ThemeManager.saveConfig(new AvatarConfig()
                    .setType("photo")
                    .setMode("image")
                    .setPath(path)
                    .setDownloaded(true));
            resourcesView.rebuildAvatar();
            L.info("ThemeLayout", "setPhotoDone: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
            // Keeps the tab that produced the image selected: 4096 the photos tab, 4097 the
            // take-picture tab; other codes leave tabs unchanged.
            if (requestCode == 4096) {
                photoLayout.selectFromPhotosTab();
            } else if (requestCode == 4097) {
                photoLayout.selectTakePictureTab();
            }
        }
    }

    /**
     * Loads the groups of ThemeManager's current template into the editor; hiding the edit button
     * and showing the mask lets a tap outside close it via onClick.
     */
    public final void showEditTemplate() {
        if (editTemplate != null) {
            editTextView.setVisibility(INVISIBLE);
            editTemplate.setVisibility(VISIBLE);
            Template template = ThemeManager.getTemplate();
            editTemplate.setList(template.getGroups());
            maskView.setVisibility(VISIBLE);
        }
    }

    /**
     * 资源重新加载
     */
    public void refreshResources() {
        // Resets the module list, then reloads the resources view: the first runnable regenerates
        // the avatar from the saved config, the second re-applies the frame stroke only when the
        // avatar view exists and is visible.
        moduleTypeView.resetState();
        resourcesView.initialize(
                new Runnable() {
                    @Override
                    public void run() {
                        updateAvatar();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        View avatarView = resourcesView.getImageBuilder().getAvatarView();
                        if (avatarView == null || avatarView.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        AvatarConfig config = ThemeManager.getCurrentConfig();
                        // Counts as animated, so no stroke, only when the config is unavailable
                        // and either in anim mode or not downloaded; e.g. unavailable, image mode
                        // and downloaded still gets the stroke.
                        boolean isAnim = !config.isAvailable() && ("anim".equals(config.getMode()) || !config.isDownloaded());
                        updateAvatarStroke(isAnim ? View.INVISIBLE : View.VISIBLE);
                    }
                },
                themeViewControl);
    }

    /**
     * Finds the cartoon whose type matches the saved config and asks it to regenerate the avatar;
     * with no saved type the host is told to dismiss instead.
     */
    public final void updateAvatar() {
        IThemeCartoon cartoon = null;
        final AvatarConfig config = ThemeManager.getCurrentConfig();
        final String type = config.getType();
        if (TextUtils.isEmpty(type)) {
            L.info("ThemeLayout", "updateAvatar: TextUtils.isEmpty(type)");
            if (themeViewControl != null) {
                themeViewControl.onDismiss();
            }
            return;
        }
        for (IThemeCartoon item : CartoonManager.getInstance().getCartoonMap().values()) {
            if (item == null) {
                // A null entry ends the search, so cartoons after it in the map's iteration order
                // are not checked.
                break;
            }
            if (StringUtils2.isSameType(type, item.getType())) {
                cartoon = item;
                break;
            }
        }
        if (cartoon != null) {
            // The result arrives through the callback; a null bitmap or a missing avatar view
            // discards it.
            cartoon.update(type, new IUpdateCallback() {
                @Override
                public void onUpdateResult(String type, boolean isAnim, String animPath, Bitmap bitmap, String captureUrl) {
                    if (bitmap == null) {
                        return;
                    }
                    View avatarView = resourcesView.getImageBuilder().getAvatarView();
                    if (avatarView == null) {
                        return;
                    }
                    // Scaled to the avatar view's current pixel size before saving, so the stored
                    // PNG matches the slot.
                    Bitmap scaled = BitmapUtils2.scaleBitmap(bitmap, avatarView.getWidth(), avatarView.getHeight());
                    String path = saveBitmapToFile(scaled);
                    // Updates the already loaded config object, switching it to image mode with
                    // the capture URL as extra, instead of building a new config.
                    ThemeManager.saveConfig(config.setExtra(captureUrl).setMode("image").setPath(path));
                    resourcesView.rebuildAvatar();
                }
            });
        }
    }

    public final void updateAvatarStroke(int visibility) {
        // Both branches rebuild the avatar frame; only VISIBLE adds the stroke background, and
        // any other value, including GONE, leaves the frame without it.
        if (visibility == View.VISIBLE) {
            resourcesView.rebuildAvatarFrame();
            View frameView = resourcesView.getImageBuilder().getAvatarFrameView();
            if (frameView != null) {
                // The frame view is fetched after the rebuild so the stroke goes on the frame that
                // exists now.
                frameView.setBackgroundResource(R.drawable.hyzs_theme_bg_stroke);
            }
        } else {
            resourcesView.rebuildAvatarFrame();
        }
    }

    public void setDownloadList(List<MediaResource> list) {
        moduleTypeView.setDownloadList(list);
    }

    public void setIThemeViewControl(ThemeViewControl.IThemeViewControl control) {
        this.themeViewControl = control;
    }

    /**
     * Only acts when the editor is visible, so repeated calls do nothing; restoring the back
     * button is left to callers.
     */
    public final void hideEditTemplate() {
        if (editTemplate != null && editTemplate.getVisibility() == VISIBLE) {
            editTemplate.setVisibility(GONE);
            editTextView.setVisibility(VISIBLE);
            maskView.setVisibility(GONE);
        }
    }

    /**
     * Adds a host-created view filling the smart-assist area; nothing is added without a control
     * or when it returns null, and each call adds another child.
     */
    public void addAssistView() {
        if (themeViewControl != null) {
            View assistView = themeViewControl.createAssistView(this);
            if (assistView != null) {
                assistLayout.addView(assistView,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                //空白布局
                assistLayout.setOnClickListener(this);
            }
        }
    }

    public void dismissLoading() {
        // The loading view is looked up by id each time; when it is absent only the log line runs.
        View view = this.findViewById(R.id.vs_loading_inflate);
        L.info("ThemeLayout", "dismissLoading " + view);
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    /**
     * @param width  特制设计稿
     * @param height
     */
    public void setResourcesSize(final int width, final int height) {
        resourcesView.setDesignSize(width, height);
    }

    public void setResource(final TextOverlay overlay) {
        if (resourcesView != null) {
            resourcesView.updateTextView(overlay);
        }
    }

    @Override
    public void onImageClick(View view, int position) {
        // Any image click opens the photo layout for the current avatar view; the clicked view and
        // position are not used.
        photoLayout.setVisible(resourcesView.getImageBuilder().getAvatarView());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_theme_layout_back) {
            // Back clicks that ClickThrottle.isFastClick rejects with an 800 ms window are logged
            // and dropped.
            if (ClickThrottle.isFastClick(800L)) {
                L.warn("ThemeLayout", "onClick: too fast!!");
                return;
            }
            // Renders the layout and reports, then passes the render result to the host as its
            // loading flag.
            boolean isVisible = reportAndCheckSelection();
            if (themeViewControl != null) {
                themeViewControl.setLoading(isVisible);
            }
        } else if (id == R.id.cl_main || id == R.id.v_edit_layout_mask) {
            if (photoLayout != null && photoLayout.getVisibility() == VISIBLE) {
                photoLayout.setVisibility(GONE);
            }
            backImage.setVisibility(VISIBLE);
            hideEditTemplate();
        } else if (id == R.id.tv_edit_layout) {
            if (photoLayout != null && photoLayout.getVisibility() == View.VISIBLE) {
                photoLayout.setVisibility(View.GONE);
            }
            // The back button stays hidden while editing until the mask tap or the editor's onBack
            // restores it.
            backImage.setVisibility(INVISIBLE);
            // Pending text edits are saved before the editor reads groups from the template.
            resourcesView.saveTextConfigs();
            showEditTemplate();
        } else if (id == R.id.layout_theme_smart_assist) {
            // Tapping the smart-assist area hides it; onCartoonSelected shows it again.
            if (assistLayout != null && assistLayout.getVisibility() == View.VISIBLE) {
                assistLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 横向列表点击事件。
     *
     * @param bean
     * @param position
     */
    @Override
    public boolean onItemIntercept(ThemeModuleTypeBean bean, int position) {
        // Saves pending text edits before switching; a null file path is stored in ThemeManager as
        // an empty string.
        resourcesView.saveTextConfigs();
        String filePath = bean.getFilePath() == null ? "" : bean.getFilePath();
        ThemeManager.setCurrentPath(filePath);
        // Type 0 loads a template and returns whether it loaded; type 1 hides the preview layouts
        // and avatar and asks the host to refresh; other types only record the path. Only a failed
        // type 0 load returns false.
        if (bean.getType() == 0) {
            Template template = ThemeLoader.loadTemplate(bean.getFilePath());
            resourcesView.setResourcesView(template);
            updateEditTextVisibility(View.VISIBLE);
            return template != null;
        } else {
            if (bean.getType() == 1) {
                dismissLoading();
                resourcesView.getBottomLayout().setVisibility(View.INVISIBLE);
                resourcesView.getTopLayout().setVisibility(View.INVISIBLE);
                if (themeViewControl != null) {
                    themeViewControl.onRefresh();
                }
                resourcesView.hideAvatar();
                updateEditTextVisibility(View.INVISIBLE);
            }
            return true;
        }
    }

    /**
     * The edit button appears only when requested and a resource path, a template and at least one
     * text group all exist; any value other than INVISIBLE counts as a request to show.
     */
    public void updateEditTextVisibility(int visibility) {
        if (visibility == View.INVISIBLE) {
            editTextView.setVisibility(View.INVISIBLE);
        } else {
            if (TextUtils.isEmpty(ThemeManager.getResourcePath())) {
                editTextView.setVisibility(View.INVISIBLE);
                return;
            }
            Template template = ThemeManager.getTemplate();
            if (template == null) {
                editTextView.setVisibility(View.INVISIBLE);
                return;
            }
            List<FontEntry> groups = template.getGroups();
            if (groups == null || groups.size() == 0) {
                editTextView.setVisibility(View.INVISIBLE);
            } else {
                editTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTextClick(TextOverlay overlay, int position) {
        if (themeViewControl != null) {
            // Text selection is handed to the host; without a control the click does nothing.
            themeViewControl.onItemSelected(overlay, position);
        }
    }


    @Override
    public void decorateText(SpannableString text, float fontSize) {
        if (themeViewControl != null) {
            // Title display is delegated to the host; without a control nothing happens.
            themeViewControl.showTitle(text, fontSize);
        }
    }

    /**
     * @param path 素材路径
     */
    @Override
    public void onAssistStart(final String path) {
        // Starts a smart-assist avatar, only when the top layout is visible and an avatar view
        // exists.
        L.info("ThemeLayout", "addAssistAvatar: ");
        photoLayout.setVisibility(View.GONE);
        View topLayout = resourcesView.getTopLayout();
        if (topLayout.getVisibility() != View.VISIBLE) {
            L.info("ThemeLayout", "addAssistAvatar: is not visible");
            return;
        }
        final View avatarView = resourcesView.getImageBuilder().getAvatarView();
        if (avatarView == null) {
            return;
        }

        // Saved as unavailable and not downloaded in anim mode, with the avatar view's layout
        // bounds within its parent and the resources view size.
        ThemeManager.saveConfig(new AvatarConfig()
                .setAvailable(false)
                .setDownloaded(false)
                .setViewWidth(resourcesView.getViewWidth())
                .setViewHeight(resourcesView.getViewHeight())
                .setLeft(avatarView.getLeft())
                .setTop(avatarView.getTop())
                .setRight(avatarView.getRight())
                .setBottom(avatarView.getBottom())
                .setType("smart_assist")
                .setMode("anim")
                .setPath(path));

        // INVISIBLE matches refreshResources' rule that an unavailable anim config gets no stroke.
        updateAvatarStroke(View.INVISIBLE);
        resourcesView.rebuildAvatar();
        photoLayout.selectCartoonTab();

    }

    @Override
    public void onImageLoaded(final int width, final int height) {
        if (photoLayout != null) {
            photoLayout.setCropSize(width, height);
        }
    }

    @Override
    public void onAssistResult(String effectPath) {
        // Installs the effect as a default avatar only when a path is given and no avatar type is
        // saved yet, so an existing choice is kept.
        if (TextUtils.isEmpty(effectPath)) {
            L.error("ThemeLayout", "addDefaultAvatar: effectPath=" + effectPath);
            return;
        }
        String type = ThemeManager.getCurrentConfig().getType();
        if (!TextUtils.isEmpty(type)) {
            L.info("ThemeLayout", "addDefaultAvatar: type=" + type);
            return;
        }
        ThemeManager.saveConfig(new AvatarConfig()
                .setAvailable(false)
                .setDownloaded(false)
                .setType("smart_assist")
                .setMode("anim")
                .setPath(effectPath));
        // Unlike onAssistStart, no bounds are saved and the avatar is rebuilt before the frame;
        // the cartoon tab also reloads its icon.
        resourcesView.rebuildAvatar();
        updateAvatarStroke(View.INVISIBLE);
        photoLayout.selectCartoonTab();
        photoLayout.loadCartoonIcon();
    }

    @Override
    public String getAssistIconPath() {
        // Null when there is no host control.
        return themeViewControl == null ? null : themeViewControl.getAssistIconPath();
    }

    @Override
    public void onPickerRequested(int action) {
        if (themeViewControl != null) {
            Bundle bundle = new Bundle();
            // restoreNavigation reads this same key to reopen the picker after the activity is
            // recreated.
            bundle.putInt("KEY_NAVIGATION_ACTION", action);
            themeViewControl.openThemeActivity(bundle);
        }
    }

    public void restoreNavigation(Bundle savedInstanceState) {
        if (savedInstanceState != null && photoLayout != null) {
            // getInt yields 0 when the key is absent, so the picker is then opened with action 0.
            int action = savedInstanceState.getInt("KEY_NAVIGATION_ACTION");
            photoLayout.openPicker(action);
        }
    }

    @Override
    public void onCartoonSelected() {
        // Without a control, zeros are reported for uid, game id and type.
        long uid = themeViewControl != null ? themeViewControl.getUid() : 0;
        long pid = themeViewControl != null ? themeViewControl.getGameId() : 0;
        int type = themeViewControl != null ? themeViewControl.getThemeType() : 0;
        ThemeReporter.reportCartoonIconClick(pid, uid, type);
        if (themeViewControl != null) {
            themeViewControl.reportEntranceClick();
        }
        // Shows the smart-assist area; tapping it hides it again in onClick.
        assistLayout.setVisibility(View.VISIBLE);
    }

    @Override
    @Deprecated
    public void onCartoonAction(IThemeCartoon.IView view, boolean isAnim, String avatarResUrl, Object obj, String type) {
        // Saves a cartoon avatar; a Bitmap payload is scaled to the avatar view and written as
        // PNG, any other payload leaves path empty, which is only used in image mode.
        L.info("ThemeLayout", "addCartoonAvatar: iView = " + view + " isAnim = " + isAnim + " animPath = " + avatarResUrl + " bitmap = " + obj + " extra = " + type);
        photoLayout.setVisibility(GONE);
        View avatarView = resourcesView.getImageBuilder().getAvatarView();
        if (avatarView == null) {
            return;
        }
        String path = "";
        if (obj instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) obj;
            bitmap = BitmapUtils2.scaleBitmap(bitmap, avatarView.getWidth(), avatarView.getHeight());
            path = saveBitmapToFile(bitmap);
        }

        // Available only when downloaded and either available or static; e.g. downloaded,
        // unavailable and anim gives false. Anim mode stores the resource URL, image mode the
        // saved PNG, and the last argument goes into extra.
        ThemeManager.saveConfig(new AvatarConfig()
                .setAvailable(view.isDownloaded() && (view.isAvailable() || !isAnim))
                .setDownloaded(view.isDownloaded())
                .setViewWidth(resourcesView.getViewWidth())
                .setViewHeight(resourcesView.getViewHeight())
                .setLeft(avatarView.getLeft())
                .setTop(avatarView.getTop())
                .setRight(avatarView.getRight())
                .setBottom(avatarView.getBottom())
                .setType(view.getType())
                .setMode(isAnim ? "anim" : "image")
                .setPath(isAnim ? avatarResUrl : path)
                .setExtra(type));

        // Uses the same test as setAvailable, so the stroke shows exactly when the saved config is
        // available.
        updateAvatarStroke(view.isDownloaded() && (view.isAvailable() || !isAnim) ? View.VISIBLE : View.INVISIBLE);
        resourcesView.rebuildAvatar();
        photoLayout.selectCartoonTab();
    }

    @Override
    public boolean onUseAvatarsClick() {
        photoLayout.setVisibility(GONE);
        View avatarView = resourcesView.getImageBuilder().getAvatarView();
        if (avatarView == null) {
            ToastHelper.getToastApi()
                    .setType(1)
                    .showToast(photoLayout.getContext().getString(R.string.hyzs_theme_sdk_image_view_null));
            return false;
        }
        Bitmap currentBitmap = CartoonManager.getInstance().getCurrentBitmap();
        String path = "";
        // Without a current cartoon bitmap, falls back to the template element's image under the
        // resource path; with no tag, adrPath stays empty and only the directory plus a separator
        // is decoded.
        if (currentBitmap == null) {
            Template.TemplateElement element = (Template.TemplateElement) avatarView.getTag();
            String adrPath = "";
            if (element != null) {
                adrPath = element.getAdrPath();
            }
            Bitmap bitmap = BitmapUtils2.decodeBitmap(ThemeManager.getResourcePath() + File.separator + adrPath);
            path = saveBitmapToFile(bitmap);
        } else {
            currentBitmap = BitmapUtils2.scaleBitmap(currentBitmap, avatarView.getWidth(), avatarView.getHeight());
            path = saveBitmapToFile(currentBitmap);
        }

        ThemeManager.saveConfig(new AvatarConfig()
                .setType("avatar")
                .setMode("image")
                .setPath(path)
                .setDownloaded(true));
        updateAvatarStroke(View.VISIBLE);
        resourcesView.rebuildAvatar();
        photoLayout.selectAvatarTab();
        // Reads the avatar view again after rebuildAvatar so the head portrait loads into whatever
        // view exists after the rebuild.
        photoLayout.loadHeadPortrait(resourcesView.getImageBuilder().getAvatarView());
        return true;
    }

    /**
     * Each call asks ThemeManager for an output path and writes the bitmap there as PNG; the path
     * is returned regardless of saveBitmap's outcome.
     */
    public String saveBitmapToFile(Bitmap bitmap) {
        String path = ThemeManager.createOutputPath();
        BitmapUtils2.saveBitmap(bitmap, Bitmap.CompressFormat.PNG, path);
        return path;
    }

    /**
     * Runs the same type search as updateAvatar and passes the saved path to the matching cartoon;
     * returns quietly on a null config or no match.
     */
    public final void callAvatarUpdate() {
        L.info("ThemeLayout", "callAvatarUpdate: ");
        final AvatarConfig config = ThemeManager.getCurrentConfig();
        if (config == null) {
            return;
        }
        IThemeCartoon cartoon = null;
        final String type = config.getType();
        for (IThemeCartoon item : CartoonManager.getInstance().getCartoonMap().values()) {
            if (item == null) {
                break;
            }
            if (StringUtils2.isSameType(type, item.getType())) {
                cartoon = item;
                break;
            }
        }

        if (cartoon != null) {
            L.info("ThemeLayout", "callAvatarUpdate: afterSave " + config.getPath());
            // The boolean result of isSupported is not used.
            cartoon.isSupported(config.getPath());
        }
    }

    /**
     * Reports whether a resource path is selected, renders the layout to a bitmap, then notifies
     * the avatar cartoon; returns the render result that onClick hands to the host.
     */
    public boolean reportAndCheckSelection() {
        // Reporting is skipped when no FeaturesReportApi is registered; the API is fetched again
        // for the call.
        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).report("ZT", !TextUtils.isEmpty(ThemeManager.getResourcePath()));
        }
        boolean isVisible = resourcesView.layoutToBitmap();
        callAvatarUpdate();
        return isVisible;
    }
}
