/*
 * A settings panel for choosing the avatar photo source: use avatars, cartoon, take picture or
 * from photos. Construction inflates the layout, looks up the four tab views, sets the initial tab
 * visibility and selection from ThemeManager's config, and then wires clicks. Clicks either notify
 * the Callback or launch ImagePicker with request code 4096 for the album or 4097 for the camera.
 * The host passes the activity result back to getCropImagePath to read the cropped file path.
 * refreshTabs re-derives the highlighted tab and reloads the thumbnail images whenever setVisible
 * is called.
 */
package com.dallevex.anchor.themesdk.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.ImagePickerActivity;
import com.dallevex.anchor.themesdk.avatar.cartoon.IThemeCartoon;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.StringUtils2;

import app.device.ImagePicker;

import app.template.Template;

import java.io.File;
import java.util.TreeMap;

import cartoon.CartoonManager;

import app.theme.ThemeManager;

import avatar.AvatarConfig;

import app.util.BitmapUtils2;

import imageloader.ImageLoader;

public class ThemePhotoLayout extends FrameLayout implements View.OnClickListener {

    public interface Callback {
        boolean onUseAvatarsClick();
        void onCartoonSelected();
        void onPickerRequested(int pictype);
        String getAssistIconPath();
    }
    public ImageView cartoonIconView;
    public ImageView avatarImageView;
    public ImageView photoImageView;
    public Callback callback;
    /**
     * Crop size forwarded to ImagePicker.pick. The fields stay 0 until setCropSize is called, so
     * call it before any picker is opened.
     */
    public int cropWidth,cropHeight;
    public Context context;
    public View rootView;
    public TextView raldaDexNewText;

    public ThemePhotoLayout(Context context) {
        this(context, null);
    }

    public ThemePhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters here: initViews assigns the four tab view fields that bindClicks then
     * dereferences.
     */
    public ThemePhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        bindClicks();
    }

    public final void bindClicks() {
        useAvatarsView.setOnClickListener(this);
        cartoonView.setOnClickListener(this);
        takePictureView.setOnClickListener(this);
        fromPhotosView.setOnClickListener(this);
    }

    public View useAvatarsView;
    public View cartoonView;
    public View takePictureView;
    public View fromPhotosView;

    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.hyzs_layout_set_photo, this, true);
        useAvatarsView = rootView.findViewById(R.id.cl_use_avatars);
        fromPhotosView = rootView.findViewById(R.id.cl_from_photos);
        cartoonView = rootView.findViewById(R.id.cl_cartoon);
        takePictureView = rootView.findViewById(R.id.cl_take_picture);
        initTabState(rootView);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Opens a picker without the callback fallback, because showUI is false. When the context is
     * not an Activity, nothing happens. Type values other than album or camera are ignored.
     */
    public void openPicker(int type) {
        if(type==ImagePickerActivity.PICTYPE_ALBUM){
            pickFromAlbum(false);
        }else if(type==ImagePickerActivity.PICTYPE_CAMERA){
            pickFromCamera(false);
        }
    }

    /**
     * Pass the host activity's onActivityResult arguments here. A non-OK result, missing extras or
     * a request code other than 4096 (album) or 4097 (camera) yields an empty string. A valid
     * result with no crop-path extra yields whatever getString returns for a missing key.
     */
    public String getCropImagePath(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return "";
        }
        String imagePath = "";
        switch (requestCode) {
            case 4096:
                if (data == null || data.getExtras() == null) {
                    return "";
                }
                Bundle bundle_albums = data.getExtras();
                imagePath = bundle_albums.getString("key_crop_image_path");
                break;
            case 4097:
                if (data == null || data.getExtras() == null) {
                    return "";
                }
                Bundle bundle_camera = data.getExtras();
                imagePath = bundle_camera.getString("key_crop_image_path");
                break;
        }
        return imagePath;
    }

    /**
     * The four select methods each mark exactly one tab as selected and clear the other three, so
     * at most one tab appears highlighted at a time.
     */
    public void selectAvatarTab(){
        useAvatarsView.setSelected(true);
        cartoonView.setSelected(false);
        takePictureView.setSelected(false);
        fromPhotosView.setSelected(false);
    }

    public void selectCartoonTab(){
        useAvatarsView.setSelected(false);
        cartoonView.setSelected(true);
        takePictureView.setSelected(false);
        fromPhotosView.setSelected(false);
    }

    public void selectTakePictureTab(){
        useAvatarsView.setSelected(false);
        cartoonView.setSelected(false);
        takePictureView.setSelected(true);
        fromPhotosView.setSelected(false);
    }

    public void selectFromPhotosTab(){
        useAvatarsView.setSelected(false);
        cartoonView.setSelected(false);
        takePictureView.setSelected(false);
        fromPhotosView.setSelected(true);
    }

    /**
     * When the context is an Activity, the picker is launched directly with request code 4096 and
     * cropping enabled. Otherwise the request goes to callback.onPickerRequested, but only when
     * showUI is true and a callback is set, so the host can open the picker itself.
     */
    public void pickFromAlbum(boolean showUI) {
        if (context instanceof Activity) {
            ImagePicker.pick((Activity) context, 4096, ImagePickerActivity.PICTYPE_ALBUM,
                    true, cropWidth, cropHeight,"key_authorization_photo_livespecialeffects");
        }else if(showUI && callback != null){
            callback.onPickerRequested(ImagePickerActivity.PICTYPE_ALBUM);
        }
    }

    public final void pickFromCamera(boolean showUI) {
        if (context instanceof Activity) {
            ImagePicker.pick((Activity) context, 4097, ImagePickerActivity.PICTYPE_CAMERA,
                    true, cropWidth, cropHeight,"key_authorization_photo_livespecialeffects");
        }else if(showUI && callback != null){
            callback.onPickerRequested(ImagePickerActivity.PICTYPE_CAMERA);
        }
    }

    /**
     * The head bitmap held by CartoonManager wins. Only when it is null, and a content view is
     * given, is a file decoded from the avatar directory. The file name comes from the
     * TemplateElement stored as that view's tag, so the tag must be a TemplateElement or null.
     */
    public void loadHeadPortrait(View contentView){
        Bitmap bitmap = CartoonManager.getInstance().getHeadBitmap();
        if (bitmap == null && contentView != null) {
            Template.TemplateElement element = (Template.TemplateElement) contentView.getTag();
            String path = element != null ? element.getAdrPath() : "";
            bitmap = BitmapUtils2.decodeBitmap(ThemeManager.getAvatarDir() + File.separator + path);
        }
        // A bitmap that is still null falls back to the head-portrait drawable. Corners are
        // rounded by 4dp converted to pixels.
        ImageLoader.getInstance().displayRound(getContext(), avatarImageView, bitmap,
                null,R.drawable.hyzs_theme_photo_head_portrait, DensityUtil.dip2px(getContext(), 4.0f));
    }

    public void loadCartoonIcon(){
        // With no callback set, the path is null and the default cartoon drawable is shown
        // instead.
        ImageLoader.getInstance().displayRound(getContext(), cartoonIconView,
                callback != null ? callback.getAssistIconPath() : null,
                null,R.drawable.hyzs_theme_cartoon_default, DensityUtil.dip2px(getContext(), 4.0f));
    }

    public void loadCameraPhoto(){
        Bitmap bitmap =BitmapUtils2.decodeBitmap(ThemeManager.getCameraPhotoPath());
        ImageLoader.getInstance().displayRound(getContext(), photoImageView, bitmap,
                null,R.drawable.hyzs_theme_photo_camera,
                DensityUtil.dip2px(getContext(), 4.0f));
    }

    public void setVisible(View contentView) {
        setVisibility(VISIBLE);
        refreshTabs(contentView);
    }

    public void setCropSize(int cropWidth,int cropHeight){
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    /**
     * The cartoon tab shows only when CartoonManager has at least one cartoon registered. The
     * take-picture tab takes its place only when the cartoon tab is hidden, so exactly one of the
     * two is visible. This must run after the tab views are found, and it looks up the badge and
     * image views that onClick and the load methods use later.
     */
    public final void initTabState(View rootView) {
        TreeMap<Integer, IThemeCartoon> cartoonMap = CartoonManager.getInstance().getCartoonMap();
        cartoonView.setVisibility(cartoonMap!=null && cartoonMap.size() > 0 ? VISIBLE : GONE);
        raldaDexNewText = rootView.findViewById(R.id.tv_ai_comic_new);
        raldaDexNewText.setVisibility(ThemeManager.isRaldaDexNew()?VISIBLE:GONE);
        takePictureView.setVisibility(cartoonView.getVisibility() == GONE ? VISIBLE : GONE);
        cartoonIconView = rootView.findViewById(R.id.iv_cartoon);
        avatarImageView = rootView.findViewById(R.id.iv_use_avatars);//头像
        photoImageView = rootView.findViewById(R.id.iv_from_photos);//相册
        // With a null content view, the head portrait can come only from CartoonManager's bitmap.
        refreshTabs(null);
    }

    /**
     * Maps the config type to a tab. For example, "ai_comic" selects the cartoon tab and loads the
     * assist icon, "photo" selects from-photos and loads the camera photo, and "avatar" or any
     * unlisted type selects the avatar tab. The head portrait is reloaded in every case.
     */
    public final void refreshTabs(View contentView) {
        AvatarConfig config = ThemeManager.getConfig();
        if (StringUtils2.equals("avatar",config.getType())) {
            selectAvatarTab();
        } else if (StringUtils2.equals("SolriDex",config.getType())
                ||StringUtils2.equals("ai_comic",config.getType())
                ||StringUtils2.equals("random_image",config.getType())
                ||StringUtils2.equals("smart_assist",config.getType())) {
            selectCartoonTab();
            loadCartoonIcon();
        } else if(StringUtils2.equals("photo",config.getType())){
            selectFromPhotosTab();
            loadCameraPhoto();
        } else{
            selectAvatarTab();
        }
        loadHeadPortrait(contentView);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.cl_use_avatars){
            if(callback!=null){
                callback.onUseAvatarsClick();
            }
        }else if(view.getId()==R.id.cl_cartoon){
            if(callback!=null){
                callback.onCartoonSelected();
            }
            // Opening the cartoon tab clears the persisted new flag, and re-reading the flag hides
            // the badge.
            ThemeManager.setRaldaDexNew(false);
            raldaDexNewText.setVisibility(ThemeManager.isRaldaDexNew()?VISIBLE:GONE);
        }else if(view.getId()==R.id.cl_take_picture){
            // Both picker tabs pass showUI true, so a host that is not an Activity still gets
            // onPickerRequested.
            pickFromCamera(true);
        }else if(view.getId()==R.id.cl_from_photos){
            pickFromAlbum(true);
        }
    }
}
