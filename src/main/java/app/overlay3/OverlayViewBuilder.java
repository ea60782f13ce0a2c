/*
 * Creates the views for template elements inside the container held by a ViewConfig. Each
 * element's design-space size and offset is converted to screen pixels, and its anchor is handed
 * to applyGravity for placement. The avatar path picks an image, a render surface or a plain view
 * and records it in viewsById. getAvatarView and getAvatarFrameView later search that map by the
 * element stored in each view's tag. The image path may first add a frame image, kept in
 * overlayViews, and bitmaps from ImageLoader callbacks are applied by posting to the main handler.
 */
package app.overlay3;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.kiwi.webp.WebpAnimImageView;
import com.dallevex.anchor.framerender.RenderSurfaceView;
import com.dallevex.anchor.themesdk.api.ImageLoaderListener;
import com.dallevex.anchor.themesdk.themeview.manager.ThemeViewControl;
import com.dallevex.anchor.vap.ScaleType;
import com.dallevex.anchor.vap.VapRender;

import app.template.Template;
import app.util.BitmapUtils2;
import cartoon.CartoonManager;
import themeconfig.ThemeConfigLoader;
import avatar.AvatarConfig;
import app.theme.LayerType;
import app.theme.ThemeAnimFlag;
import app.theme.ThemeManager;
import imageloader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverlayViewBuilder extends AnchorHelper {
    /**
     * Frame views added by addFrameImage, in insertion order; nothing in this class removes them.
     */
    public List<View> overlayViews = new ArrayList<>();
    /**
     * Avatar views keyed by element id; a second view with the same id replaces the earlier entry.
     */
    public Map<Integer, View> viewsById = new HashMap<>();


    /**
     * Returns null for a null or hidden element; otherwise the view is already attached to the
     * container when returned. Sets ThemeManager's current source from the element's sync flag
     * before building.
     */
    public View buildAvatarView(Template.TemplateElement item, ViewConfig config, int pos, ThemeViewControl.IThemeViewControl themeViewControl) {
        if (item == null) {
            return null;
        }
        if (!item.isVisible()) {
            return null;
        }
        AvatarConfig avatarConfig = ThemeManager.getAvatarConfig();
        ThemeManager.setCurrentSource(item.isSync());

        View view;
        // An animated avatar with a non-empty path gets a RenderSurfaceView. The smart_assist
        // render mode instead gets a plain View that only reports its bounds. Any other avatar
        // config gets an ImageView.
        if ("anim".equals(avatarConfig.getType()) && !TextUtils.isEmpty(avatarConfig.getPath())) {
            if ("smart_assist".equals(avatarConfig.getRenderMode())) {
                L.debug("ImageBuilder", "buildAvatarView: RenderSurfaceView");
                view = new View(config.getContext());
            } else {
                view = new RenderSurfaceView(config.getContext());
            }
        } else {
            L.debug("ImageBuilder", "buildAvatarView: ImageView");
            view = new ImageView(config.getContext());
        }

        //根据屏幕分辨率进行换算
        float wRatio = config.getScreenWidth() * 1.0f / config.getDesignWidth();
        float hRatio = config.getScreenHeight() * 1.0f / config.getDesignHeight();
        // Editable or preview elements take the smaller ratio on both axes so they keep their
        // shape. Example: a 1080x2400 screen over a 720x1280 design gives 1.5 and 1.875, both
        // become 1.5, and a 200x100 element becomes 300x150.
        if (item.getCanEdit() == 1 || 1 == item.getPreview()) {
            // 宽高使用相同比例
            wRatio = Math.min(wRatio, hRatio);
            hRatio = wRatio;
        }

        final int w = (int) (item.getWidth() * wRatio);
        final int h = (int) (item.getHeight() * hRatio);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);

        int marginX = (int) (item.getX() * wRatio);
        int marginY = (int) (item.getY() * hRatio);
        String anchor = item.getPosition();

        applyGravity(anchor, lp, marginX, marginY);

        // A pos of -1 appends the view above the container's children; any other value is the
        // child index it is inserted at.
        if (pos == -1) {
            config.getContainer().addView(view, lp);
        } else {
            config.getContainer().addView(view, pos, lp);
        }

        // The view is attached before its content is set up, so the background and render listener
        // work on a view that already has its layout params.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setMaxWidth(w);
            imageView.setMaxHeight(h);
            applyBackground(imageView, item, config, w, h);
        } else if (view instanceof RenderSurfaceView) {
            ((RenderSurfaceView) view).addRenderListener(
                    new RenderSurfaceView.RenderListener() {
                        @Override
                        public void onRenderSurfaceDestroy() {
                            L.info("ImageBuilder", "onRenderSurfaceDestroy: ");
                        }

                        @Override
                        public void onRenderReady() {
                            // When the surface is ready, a VAP renderer goes into slot 0. It is
                            // given the avatar config's path, the whole surface as its region (0,0
                            // to 1,1) and the scaled pixel size.
                            VapRender vapRender = new VapRender(Integer.MAX_VALUE, ScaleType.TYPE_CENTER_CROP);
                            ((RenderSurfaceView) view).addRenderObject(0, vapRender);
                            RectF rectRegion = new RectF(0, 0, 1, 1);
                            VapRender.VapRenderData renderData = new VapRender.VapRenderData(rectRegion, avatarConfig.getPath(), false, ArkValue.gContext, w, h);
                            ((RenderSurfaceView) view).updateRenderData(0, renderData);
                        }
                    }
            );
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first layout, so themeViewControl hears
                    // the view's bounds once, in container coordinates.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (themeViewControl != null) {
                        themeViewControl.onLayoutChanged(new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
                    }
                }
            });
        }

        // The tag holds the element, which is how getAvatarView and getAvatarFrameView tell avatar
        // views from frame views.
        view.setTag(item);
        viewsById.put(item.getId(), view);

        view.setVisibility(item.isVisible() ? View.VISIBLE : View.INVISIBLE);
        view.setId(item.getId());
        return view;
    }

    /**
     * Unlike the avatar and webp paths, this has no null or visibility check, does not set the
     * view id and is not recorded in viewsById. The image URL loads asynchronously and the bitmap
     * is applied on the main thread with CENTER_CROP. With an empty URL the view stays blank.
     */
    public ImageView buildImageView(final Template.TemplateElement item, ViewConfig config, int pos) {
        final ImageView imageView = new ImageView(config.getContext());

        /**
         * 根据屏幕分辨率进行换算
         */
        final int w = config.getScreenWidth() * item.getWidth() / config.getDesignWidth();
        final int h = config.getScreenHeight() * item.getHeight() / config.getDesignHeight();

        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);

        final int marginX = config.getScreenWidth() * item.getX() / config.getDesignWidth();
        final int marginY = config.getScreenHeight() * item.getY() / config.getDesignHeight();
        final String anchor = item.getPosition();
        applyGravity(anchor, lp, marginX, marginY);
        if (pos == -1) {
            config.getContainer().addView(imageView, lp);
        } else {
            config.getContainer().addView(imageView, pos, lp);
        }

        if (!TextUtils.isEmpty(config.getImageUrl())) {
            ImageLoader.getInstance().loadImage(ArkValue.gContext, config.getImageUrl(), new ImageLoaderListener() {
                @Override
                public boolean onLoadSuccess(final Bitmap bitmap) {
                    if (bitmap != null) {
                        ArkValue.gMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                    return true;
                }

                @Override
                public boolean onFail() {
                    return false;
                }
            });
        }

        imageView.setVisibility(item.isVisible() ? View.VISIBLE : View.INVISIBLE);
        return imageView;
    }
    /**
     * Returns null for a null or hidden element, and hands clip elements to buildImageView.
     * Otherwise the view is attached at pos with its id set to the element id.
     */
    public ImageView buildImageOrWebpView(Template.TemplateElement item, ViewConfig config, int pos) {
        if (item == null) {
            return null;
        }
        if (!item.isVisible()) {
            return null;
        }
        if (item.getClip() == 1) {
            return buildImageView(item, config, pos);
        }

        final ImageView imageView;
        // Webp animation needs the global flag, a webp path on the element and canUseWebp. The
        // animation itself plays from the config's image URL, not from the webp path.
        if (ThemeAnimFlag.webpEnabled.get() && !TextUtils.isEmpty(item.getWebpPath()) && canUseWebp(item)) {
            imageView = new WebpAnimImageView(config.getContext());
        } else {
            imageView = new ImageView(config.getContext());
        }

        //根据屏幕分辨率进行换算
        float wRatio = config.getScreenWidth() * 1.0f / config.getDesignWidth();
        float hRatio = config.getScreenHeight() * 1.0f / config.getDesignHeight();
        // Elements whose group contains text keep per-axis scaling even when editable or
        // previewed.
        if ((TextUtils.isEmpty(item.getGroup()) || !item.getGroup().contains("text")) && (item.getCanEdit() == 1 || 1 == item.getPreview())) {
            // 宽高使用相同比例
            wRatio = Math.min(wRatio, hRatio);
            hRatio = wRatio;
        }

        int w = (int) (item.getWidth() * wRatio);
        int h = (int) (item.getHeight() * hRatio);

        // These caps are taken before the keepAspect adjustment below, so they keep the unadjusted
        // size.
        imageView.setMaxWidth(w);
        imageView.setMaxHeight(h);
        // keepAspect derives one side from the other through the config's ratio. With w = 300 and
        // ratio 0.5625, scale h gives h = 168; scale w with h = 168 gives w = 298. The frame image
        // is added here, before this view, so with pos -1 it sits beneath it in the container.
        if (config.isKeepAspect()) {
            if ("h".equals(item.getVideoScale())) {
                h = (int) (w * config.getRatio());
            } else if ("w".equals(item.getVideoScale())) {
                w = (int) (h / config.getRatio());
            }
            addFrameImage(item, config);
        }
        Drawable drawable = null;
        // Animated views loop, stretched with FIT_XY. Nine-pic elements decode a drawable scaled
        // to the final w and h, while others decode at natural size. Static images are set as the
        // background, not as the image content.
        if (imageView instanceof WebpAnimImageView && !TextUtils.isEmpty(config.getImageUrl())) {
            final WebpAnimImageView webpAnimImageView = ((WebpAnimImageView) imageView);
            webpAnimImageView.setPlayLoop(true);
            webpAnimImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            webpAnimImageView.startAnimation(config.getImageUrl());
        } else if (item.getNinePic() == 1 && !TextUtils.isEmpty(config.getImageUrl())) {
            drawable = BitmapUtils2.decodeScaledDrawable(w, h, config.getImageUrl());
        } else if (!TextUtils.isEmpty(config.getImageUrl())) {
            drawable = BitmapUtils2.decodeDrawable(config.getImageUrl());
        }

        if (drawable != null) {
            imageView.setBackground(drawable);
        }

        final int marginX = (int) (item.getX() * wRatio);
        final int marginY = (int) (item.getY() * hRatio);
        final String anchor = item.getPosition();
        // Layout params use the size after the keepAspect adjustment.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        applyGravity(anchor, lp, marginX, marginY);
        if (pos == -1) {
            config.getContainer().addView(imageView, lp);
        } else {
            config.getContainer().addView(imageView, pos, lp);
        }

        imageView.setVisibility(item.isVisible() ? View.VISIBLE : View.INVISIBLE);
        imageView.setId(item.getId());
        return imageView;
    }
    /**
     * Adds the config's frame element as a separate image view in the container and in
     * overlayViews; does nothing when the config has no frame element.
     */
    public final void addFrameImage(Template.TemplateElement item, ViewConfig config) {
        final Template.TemplateElement frame = config.getItem();
        if (frame == null) return;
        final ImageView frameView = new ImageView(config.getContext());
        // The frame file is resolved against the theme resource directory and loaded
        // asynchronously, and the bitmap is applied on the main thread.
        ImageLoader.getInstance().loadImage(config.getContext(), ThemeManager.getResourceDir() + File.separator + frame.getAdrPath(), new ImageLoaderListener() {
            @Override
            public boolean onLoadSuccess(final Bitmap bitmap) {
                if (bitmap != null) {
                    ArkValue.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            frameView.setImageBitmap(bitmap);
                        }
                    });
                }
                return true;
            }

            @Override
            public boolean onFail() {
                return false;
            }
        });
        int w, h;
        // Frame size follows the same integer scaling and scale-axis rules as the image path,
        // always per axis with no shared ratio.
        w = config.getScreenWidth() * frame.getWidth() / config.getDesignWidth();
        h = config.getScreenHeight() * frame.getHeight() / config.getDesignHeight();
        if ("h".equals(frame.getVideoScale())) {
            h = (int) (w * config.getRatio());
        } else if ("w".equals(frame.getVideoScale())) {
            w = (int) (h / config.getRatio());
        }

        frameView.setMaxWidth(w);
        frameView.setMaxHeight(h);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        int marginX = config.getScreenWidth() * frame.getX() / config.getDesignWidth();
        int marginY = config.getScreenHeight() * frame.getY() / config.getDesignHeight();
        String anchor = frame.getPosition();
        applyGravity(anchor, lp, marginX, marginY);
        // Appended at the end rather than at an index, so it lands above the existing children.
        config.getContainer().addView(frameView, lp);
        overlayViews.add(frameView);
    }

    /**
     * Builds only the element's background child and appends it; returns null when that child is
     * null or hidden.
     */
    public ImageView buildView(Template.TemplateElement rootItem, ViewConfig config) {
        ImageView imageView = buildImageOrWebpView(rootItem.getBg(), config, -1);
        return imageView;
    }


    /**
     * Picks a source bitmap in order: the cached image file if it exists, else the cartoon bitmap
     * scaled to w by h, else the decoded image URL. With no mask but a source, the source becomes
     * the background and false is returned. With both, their merge becomes the background and true
     * is returned, even if the merge yields null. The mask path is also stored in
     * ThemeConfigLoader.currentPath.
     */
    public final boolean applyBackground(ImageView imageView, Template.TemplateElement item, ViewConfig config, int w, int h) {
        String currentBackMask = ThemeManager.getResourceDir() + File.separator + item.getMask();
        ThemeConfigLoader.currentPath = currentBackMask;
        Bitmap bitmap1 = BitmapUtils2.decodeBitmap(currentBackMask);
        String cartoonCacheImage = ThemeManager.getCachedImagePath();

        Bitmap cartoonCacheBitmap = null;
        File file = new File(cartoonCacheImage);
        if (file.exists()) {
            cartoonCacheBitmap = BitmapUtils2.decodeBitmap(cartoonCacheImage);
        } else {
            Bitmap cartoonBitmap = CartoonManager.getInstance().getBitmap();
            if (cartoonBitmap != null) {
                cartoonCacheBitmap = BitmapUtils2.scaleBitmap(cartoonBitmap, w, h);
            } else {
                cartoonCacheBitmap = BitmapUtils2.decodeBitmap(config.getImageUrl());
            }
        }
        if (bitmap1 == null && cartoonCacheBitmap != null) {
            imageView.setBackground(new BitmapDrawable(ArkValue.gContext.getResources(), cartoonCacheBitmap));
        }
        boolean hasBack = true;
        if (bitmap1 != null && cartoonCacheBitmap != null) {
            Bitmap bitmap = BitmapUtils2.mergeBitmaps(cartoonCacheBitmap, bitmap1);
            if (bitmap != null) {
                imageView.setBackground(new BitmapDrawable(ArkValue.gContext.getResources(), bitmap));
            }
        } else {
            hasBack = false;
        }
        return hasBack;
    }

    /**
     * Returns the first tagged view whose element has getAvatar() != 1, skipping untagged views.
     * viewsById is a HashMap, so when several views qualify, the one returned depends on its
     * iteration order.
     */
    public View getAvatarFrameView() {
        if (viewsById == null) {
            return null;
        }
        for (View view : viewsById.values()) {
            if (view == null) {
                continue;
            }
            Template.TemplateElement templateElement = (Template.TemplateElement) view.getTag();
            L.info("ImageBuilder", "getAvatarFrameView IsAvatar:" + templateElement);
            if (templateElement != null && templateElement.getAvatar() != 1) {
                return view;
            }
        }
        return null;
    }
    /**
     * Counterpart of getAvatarFrameView: returns a view whose element has getAvatar() == 1, or
     * null when none does.
     */
    public View getAvatarView() {
        if (viewsById == null) {
            return null;
        }
        for (View view : viewsById.values()) {
            if (view == null) {
                continue;
            }
            Template.TemplateElement templateElement = (Template.TemplateElement) view.getTag();
            L.info("ImageBuilder", "getAvatarView IsAvatar:" + templateElement);
            if (templateElement != null && templateElement.getAvatar() == 1) {
                return view;
            }
        }
        return null;
    }

    /**
     * Returns the live map rather than a copy, so changes by callers affect later lookups here.
     */
    public Map<Integer, View> getViewsById() {
        return viewsById;
    }

    /**
     * Returns the live list of frame views.
     */
    public List<View> getOverlayViews() {
        return overlayViews;
    }
    /**
     * Only editable image elements depend on the avatar config's enabled flag: canEdit must equal
     * LayerType.EDIT_IMAGE and the group must contain image. Every other element may use webp.
     */
    public boolean canUseWebp(Template.TemplateElement item) {
        if (LayerType.EDIT_IMAGE == item.getCanEdit() && item.getGroup() != null && item.getGroup().contains("image")) {
            return ThemeManager.getAvatarConfig().isEnabled();
        }
        return true;
    }
}
