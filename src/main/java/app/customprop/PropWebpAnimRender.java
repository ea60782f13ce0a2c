/*
 * Draws a custom overlay of an avatar, a nickname and custom text on top of a WebP prop animation.
 * updateData first clears the previous overlay state. For a CustomPropItem with a bean, it then
 * starts the avatar load and builds both text layouts. onDrawOverlay reads these fields, scales
 * the canvas to a 375-unit-wide layout and places each element through applyAlignment. The avatar
 * shows a default circle bitmap until the download finishes, unless the drawer has been replaced
 * by then.
 */
package app.customprop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.props.render.custom.CustomPropBean;
import com.dallevex.live.props.render.custom.CustomPropElement;
import com.dallevex.live.props.render.custom.CustomPropImageElement;
import com.dallevex.live.props.render.custom.CustomPropTextElement;
import com.dallevex.live.utils.image.ImageLoaderListener;

import image.ImageLoader;
import props.PropData;
import app.render5.CropBitmapDrawer;
import app.render5.TypewriterLayout;
import app.render5.WebpAnimRender;

public class PropWebpAnimRender extends WebpAnimRender {

    /**
     * Null when the bean has no avatar URL; otherwise a new drawer is created on each loadAvatar
     * call, and the async callback uses this to detect stale loads.
     */
    public CropBitmapDrawer avatarImage;
    public TypewriterLayout nicknameText, diyText;
    public CustomPropBean propBean;

    public PropWebpAnimRender(Context context, final int videoWidth, final int videoHeight) {
        super(context, videoWidth, videoHeight);
    }

    /**
     * Read by the image-load callback so it compares against the drawer that is current when the
     * load completes.
     */
    public static CropBitmapDrawer getAvatarImage(PropWebpAnimRender render) {
        return render.avatarImage;
    }

    public final void drawImage(final Canvas canvas, final CustomPropImageElement image, final int viewWidth, final int viewHeight) {
        // Skips drawing when the element has zero width, no drawer or bitmap exists yet, or the
        // drawer reports a non-positive display size.
        if (isInvalid(image) || avatarImage == null || avatarImage.getBitmap() == null
                || avatarImage.getDisplayHeight() <= 0 || avatarImage.getDisplayWidth() <= 0) {
            return;
        }
        // save/restore keeps the alignment translation to this element, so the next element starts
        // again from the scaled origin.
        canvas.save();
        applyAlignment(canvas, image, viewWidth, viewHeight, avatarImage.getDisplayWidth(), avatarImage.getDisplayHeight());
        //绘制头像
        avatarImage.draw(canvas);

        canvas.restore();
    }

    public final void drawText(final Canvas canvas, final TypewriterLayout text, final CustomPropTextElement textConfig, final int viewWidth, final int viewHeight) {
        if (isInvalid(textConfig) || text == null || text.getMaxWidth() <= 0 || text.getFixedWidth() <= 0) {
            return;
        }
        canvas.save();
        // The layout's fixed width is passed as the draw width and its max width as the draw
        // height for alignment.
        applyAlignment(canvas, textConfig, viewWidth, viewHeight, (int) text.getFixedWidth(), (int) text.getMaxWidth());
        text.draw(canvas);

        canvas.restore();
    }

    /**
     * A missing element, or one whose width is 0, counts as nothing to draw.
     */
    public final boolean isInvalid(CustomPropElement element) {
        if (element == null
                || element.getWidth() == 0 || element.getWidth() == 0) {
            return true;
        }
        return false;
    }

    public final void applyAlignment(final Canvas canvas, final CustomPropElement image,
                                final int viewWidth, final int viewHeight, final int drawWidth, final int drawHeight) {
        int horizontalAlignment = image.getAlignmentBinary();
        int verticalAlignment = image.getAlignmentBinary();
        // Bit 1 centers horizontally; otherwise bit 2 places the element xOffset in from the right
        // edge; otherwise it sits xOffset from the left. For example, viewWidth 375 and drawWidth
        // 75 give offsetX 150 with bit 1, and 290 with only bit 2 and xOffset 10.
        int offsetX = ((horizontalAlignment & 1) == 1) ? (viewWidth - drawWidth) / 2
                : ((horizontalAlignment & 2) == 2) ? viewWidth - drawWidth - image.getXOffset() : image.getXOffset();

        // Bits 4 and 8 work the same way vertically: centered, yOffset up from the bottom, or
        // yOffset from the top.
        int offsetY = ((verticalAlignment & 4) == 4) ? (viewHeight - drawHeight) / 2
                : ((verticalAlignment & 8) == 8) ? viewHeight - drawHeight - image.getYOffset() : image.getYOffset();
        canvas.translate(offsetX, offsetY);
    }

    public final void loadAvatar() {
        final CustomPropImageElement avatar = propBean.getAvatar();
        if (avatar == null || TextUtils.isEmpty(avatar.getImageUrl())) {
            avatarImage = null;
            return;
        }
        final CropBitmapDrawer drawer = avatarImage = new CropBitmapDrawer();
        // The default circle icon is shown at the element's size until the download succeeds, and
        // stays if it fails.
        Bitmap defaultBitmap = BitmapFactory.decodeResource(ArkValue.gContext.getResources(),
                R.drawable.hyzs_default_circle_icon);
        avatarImage.setBitmap(defaultBitmap, avatar.getWidth(),
                avatar.getHeight());

        ImageLoader.load(ArkValue.gContext, avatar.getImageUrl(), new ImageLoaderListener() {
            @Override
            public void onFail() {
                L.error("PropWebpAnimRender", "onFail: ");
            }

            @Override
            public void onLoadSuccess(Object resource) {
                // The loader may deliver either a BitmapDrawable or a Bitmap, so both are
                // unwrapped to a Bitmap.
                Bitmap normalBitmap = (resource instanceof BitmapDrawable) ?
                        ((BitmapDrawable) resource).getBitmap() : (Bitmap) resource;
                CropBitmapDrawer _avatarImage = getAvatarImage(PropWebpAnimRender.this);
                // The circle-cropped image is applied only if avatarImage is still the drawer this
                // call created; once updateData has cleared or replaced it, the late result is
                // dropped.
                if (_avatarImage != null && _avatarImage == drawer) {
                    _avatarImage.setBitmap(com.dallevex.mtp.utils.BitmapHelper.cropCircle(normalBitmap), avatar.getWidth(),
                            avatar.getHeight());
                }
            }
        });
    }

    public final void buildDiyText() {
        CustomPropTextElement diyContent = propBean.getDiyContent();
        if (diyContent == null) {
            diyText = null;
            return;
        }

        diyText = new TypewriterLayout();
        TypewriterLayout.TypewriterConfig textConfig = new TypewriterLayout.TypewriterConfig();
        // Color.parseColor throws on an unparseable color string. The element's height becomes the
        // layout's max width. Center flag 1 centers the lines, and a maxLines of 1 or less enables
        // the boring-layout path. An animation style above 0 enables animation, using the given
        // start delay and per-character time.
        textConfig.setWidth(diyContent.getWidth())
                .setText(diyContent.getText())
                .setMaxWidth(diyContent.getHeight())
                .setFillColor(Color.parseColor(diyContent.getTextColor()))
                .setStrokeColor(Color.parseColor(diyContent.getStrokeColor()))
                .setStrokeWidth(diyContent.getStrokeWidth())
                .setTextSize(diyContent.getTextSize())
                .setAlignment(diyContent.getCenter() == 1 ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL)
                .setTextSize(diyContent.getTextSize())
                .setFakeBold(diyContent.getBold() == 1)
                .setUseBoring(diyContent.getMaxLines() <= 1)
                .setAnimate(diyContent.getAnimationStyle() > 0)
                .setStartDelay(diyContent.getAnimationOffset())
                .setPerCharMs(diyContent.getAnimationDuration());
        diyText.bind(textConfig);
    }

    public final void buildNickname() {
        CustomPropTextElement nickname = propBean.getNickname();
        if (nickname == null) {
            nicknameText = null;
            return;
        }

        nicknameText = new TypewriterLayout();
        TypewriterLayout.TypewriterConfig textConfig = new TypewriterLayout.TypewriterConfig();
        // The nickname sets only size, colors and stroke; alignment, bold, line and animation
        // options are not set here.
        textConfig.setWidth(nickname.getWidth())
                .setText(nickname.getText())
                .setMaxWidth(nickname.getHeight())
                .setFillColor(Color.parseColor(nickname.getTextColor()))
                .setStrokeColor(Color.parseColor(nickname.getStrokeColor()))
                .setStrokeWidth(nickname.getStrokeWidth())
                .setTextSize(nickname.getTextSize());
        nicknameText.bind(textConfig);
    }

    @Override
    public void updateData(PropData data) {
        super.updateData(data);
        // All overlay state is cleared first, so data that is not a CustomPropItem, or one with a
        // null bean, leaves nothing to draw.
        propBean = null;
        avatarImage = null;
        nicknameText = null;
        diyText = null;
        if (data instanceof CustomPropItem) {
            CustomPropItem customPropItem = (CustomPropItem) data;
            propBean = customPropItem.propBean;
            if (propBean != null) {
                loadAvatar();
                buildNickname();
                buildDiyText();
                L.info("PropWebpAnimRender", "updateData: mCustomPropBean != null");
            } else {
                L.info("PropWebpAnimRender", "updateData: mCustomPropBean == null");
            }
        }
    }

    @Override
    public void onDrawOverlay(Canvas canvas, int viewWidth, int viewHeight) {
        if (propBean == null) {
            return;
        }

        // Element coordinates assume a 375-unit-wide view. For example, viewWidth 750 and
        // viewHeight 1334 give s = 2 and scaledHeight 667, so elements are placed in a 375×667
        // space.
        canvas.clipRect(0, 0, viewWidth, viewHeight);
        float s = viewWidth / 375.0f;
        canvas.scale(s, s);
        int scaledHeight = (int) (viewHeight / s);
        // Elements are drawn in the order avatar, nickname, custom text, so later ones paint over
        // earlier ones.
        drawImage(canvas, propBean.getAvatar(), 375, scaledHeight);
        drawText(canvas, nicknameText, propBean.getNickname(), 375, scaledHeight);
        drawText(canvas, diyText, propBean.getDiyContent(), 375, scaledHeight);
    }
}
