/*
 * Renders gift notices onto a caller-supplied Canvas in two styles, and builds a standalone bitmap
 * for a failed load. drawBigGiftTip inflates a layout and fills in a name, an avatar and a row of
 * count images. It then measures, lays out and renders that layout to a bitmap off-screen, and
 * pastes the bitmap centred at the top of the canvas. drawBanner paints directly: count images
 * along the top, then a translucent rounded pill holding a circular avatar and text, with frame
 * and level icons when nobleLevel is above 1. createLoadFailedBitmap uses the same measure, layout
 * and draw sequence to rasterise a layout.
 */
package app.live.gift;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.webp.time.GiftTimeAnimation;
import com.dallevex.live.utils.DensityUtil;

import java.util.List;

import androidx.core.content.ContextCompat;
import util.SafeLists;

public class GiftBannerDrawer {

    /**
     * Clears the whole canvas first, so earlier content is always erased. width and heght cap the
     * layout size, and width is also used to centre the result.
     */
    public static void drawBigGiftTip(Context context, Canvas canvas, int giftId, CharSequence title, int nobleLevel, Bitmap bitmap, int width, int heght,boolean useDefault) {

        L.debug("SenderHelper", "drawContent: %s %d width:%d,height:%d ", title, giftId, width, heght);
        // CLEAR mode sets pixels to fully transparent instead of blending over them.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Inflated without a parent because the view is only ever rendered off-screen and never
        // attached.
        ViewGroup bigGiftLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.hyzs_layout_big_gift_tip, null);

        // AT_MOST lets the layout shrink to its content but never grow past the size passed in.
        int parentWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int parentHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heght, View.MeasureSpec.AT_MOST);

        if (!TextUtils.isEmpty(title)) {
            ((TextView) bigGiftLayout.findViewById(R.id.tv_big_gift_name)).setText(title);
            NobleAvatarView nobleAvatarView = bigGiftLayout.findViewById(R.id.iv_big_gift_icon);

            // With no bitmap, useDefault substitutes the default circular photo; otherwise the
            // avatar view is hidden and setImageBitmap below receives null.
            if (bitmap == null) {
                if (useDefault) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hyzs_default_photo_circle);
                } else {
                    nobleAvatarView.setVisibility(View.GONE);
                }
            }
            nobleAvatarView.getAvatarImageView().setImageBitmap(bitmap);
            nobleAvatarView.setNobleLevel(nobleLevel);
        } else {
            // A null or empty title hides the whole name-and-avatar group, leaving only the count
            // row.
            bigGiftLayout.findViewById(R.id.ll_big_gift).setVisibility(View.GONE);
        }

        LinearLayout giftCountLayout = (LinearLayout) bigGiftLayout.findViewById(R.id.ll_gift_count);
        // Each entry is used as a drawable resource id for one count image; a null or empty list
        // leaves the count row empty.
        List<Integer> giftTimeResList = GiftTimeAnimation.getRepeatResList(giftId);

        if (giftTimeResList != null && giftTimeResList.size() > 0) {

            for (int i = 0; i < giftTimeResList.size(); i++) {
                ImageView countImg = new ImageView(context);
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(DisplayUtil.dpToPx(20), DisplayUtil.dpToPx(25));
                countImg.setScaleType(ImageView.ScaleType.FIT_XY);
                // The first image is enlarged 1.2 times around its centre; scaling does not change
                // its measured 20x25 dp slot.
                if (i == 0) {
                    countImg.setScaleX(1.2f);
                    countImg.setScaleY(1.2f);
                    countImg.setRight(DisplayUtil.dpToPx(5));
                }
                countImg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), SafeLists.get(giftTimeResList, i, null)));
                giftCountLayout.addView(countImg, layoutParam);
            }
        }

        // Measure and layout must both run before getWidth and getHeight return the real size used
        // to allocate the bitmap.
        bigGiftLayout.measure(parentWidthMeasureSpec, parentHeightMeasureSpec);
        bigGiftLayout.layout(0, 0, bigGiftLayout.getMeasuredWidth(), bigGiftLayout.getMeasuredHeight());

        Bitmap tipBitmap = Bitmap.createBitmap(bigGiftLayout.getWidth(), bigGiftLayout.getHeight(), Bitmap.Config.ARGB_8888);
        bigGiftLayout.draw(new Canvas(tipBitmap));

        // Centres horizontally: a canvas 720 wide and a tip 400 wide give left 160. dst matches
        // the tip's own size, so the bitmap is drawn unscaled from y 0.
        int left = (width - bigGiftLayout.getWidth()) / 2;

        Rect src = new Rect(left, 0, left + bigGiftLayout.getWidth(), bigGiftLayout.getHeight());
        RectF dst = new RectF(src);

        canvas.drawBitmap(tipBitmap, null, dst, null);
    }


    /**
     * Draws with the caller's paint and leaves its text size, colour, stroke width and anti-alias
     * changed; only the xfermode is reset. Nothing is drawn when context is null, and needClear
     * decides whether earlier content is erased.
     */
    public static void drawBanner(Context context, Canvas canvas, Paint paint, int giftId, String text, int nobleLevel, String avatar, Bitmap bitmap, boolean needClear) {

        L.debug("SenderHelper", "drawContent: %s %d ", text, giftId);

        if (context == null) {
            return;
        }

        int canvasWidth = canvas.getWidth();
        int start = 0;
        // Count images start two thirds across the canvas, and 50 dp further left in landscape; a
        // portrait canvas 1080 wide starts them at 720.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            start = canvasWidth * 2 / 3 - DisplayUtil.dpToPx(50);
        } else {
            start = canvasWidth * 2 / 3;
        }
        // Ends as the unscaled intrinsic height of the last count image and fixes where the pill
        // begins; it stays 0 when there are no images.
        int height = 0;

        if (needClear) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        List<Integer> giftTimeResList = GiftTimeAnimation.getRepeatResList(giftId);

        if (giftTimeResList != null) {
            int index = 0;
            for (Integer res : giftTimeResList) {
                BitmapDrawable giftCountBitmapDw = (BitmapDrawable) context.getResources().getDrawable(res, null);
                int w = giftCountBitmapDw.getIntrinsicWidth();
                height = giftCountBitmapDw.getIntrinsicHeight();
                // The first image takes a rect 1.2 times its size and is followed by a 6 pixel
                // gap. For w 40 it is 48 wide and the next start moves 54. Later images are drawn
                // at natural size, side by side.
                if (index == 0) {
                    //给连接数字x添加1.2倍得缩放
                    Rect src = new Rect(start, 0, start + (int) (w * 1.2f), (int) (height * 1.2f));
                    canvas.drawBitmap(giftCountBitmapDw.getBitmap(), null, src, null);
                    start += 6 + (int) (w * 1.2f);
                } else {
                    canvas.drawBitmap(giftCountBitmapDw.getBitmap(), start, 0, null);
                    start += w;
                }
                index++;
            }
        }

        // Text size is set before measuring so textWidth matches what drawText renders later.
        paint.setTextSize(DensityUtil.spToPx(context, 12));
        int textWidth = 0;

        if (text != null) {
            textWidth = (int) paint.measureText(text);
        }

        int avatarWH = DensityUtil.dipToPx(context, 34);
        // Pill width is text plus the 34 dp avatar square plus 20 dp, centred on the canvas. A
        // canvas 1080 wide and a pill 300 wide give bg_left 390. The pill sits 3 dp below the
        // count row and is one avatar tall.
        int bg_width = textWidth + avatarWH + DensityUtil.dipToPx(context, 20);
        int bg_left = (canvasWidth - bg_width) / 2;
        int bg_top = height + DensityUtil.dipToPx(context, 3);
        int bg_bottom = bg_top + avatarWH;
        int radius = DensityUtil.dipToPx(context, 20);

        paint.setColor(ContextCompat.getColor(context, R.color.hyzs_black_transparent_30));
        paint.setStrokeWidth(3.0f);
        canvas.drawRoundRect(bg_left, bg_top, bg_width + bg_left, bg_bottom, radius, radius, paint);

        paint.setColor(Color.WHITE);

        if (text != null) {
            // Text begins 6 dp right of the avatar square, with its baseline 22 dp below the pill
            // top.
            canvas.drawText(text, bg_left + avatarWH + DensityUtil.dipToPx(context, 6), bg_top + DensityUtil.dipToPx(context, 22), paint);
        }

        Bitmap avatarBitmap = bitmap;
        // The level frame fills the avatar square and is drawn before the avatar. Its resource is
        // looked up with nobleLevel - 1, so levels 1 and below get no frame.
        if (nobleLevel > 1) {

            Rect src = new Rect(bg_left, bg_top, bg_left + avatarWH, bg_bottom);
            RectF dst = new RectF(src);

            Drawable drawable = context.getResources().getDrawable(NobleAvatarView.getAvatarOuterRes(nobleLevel - 1), null);
            canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), null, dst, null);
        }

        // A missing avatar falls back to the default circular photo.
        if (avatarBitmap != null) {
            L.debug("SenderHelper", "drawContent: mAvatarBitmap!=null" + avatarBitmap);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.hyzs_default_photo_circle, null);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

            if (bitmapDrawable != null) {
                avatarBitmap = bitmapDrawable.getBitmap();
            }

            L.debug("SenderHelper", "drawContent: mAvatarBitmap ==null" + avatarBitmap);
        }

        if (avatarBitmap != null) {
            int padding = DensityUtil.dipToPx(context, 1.7F);
            int widthAndHeight = avatarWH - padding;
            Rect src = new Rect(bg_left + padding, bg_top + padding, bg_left + widthAndHeight, bg_top + widthAndHeight);

            RectF avatarRectF = new RectF(src);
            // saveLayer isolates the next draws, so SRC_IN keeps bitmap pixels only where the
            // black rounded shape was just drawn. The radius is at least half the side, giving a
            // circle; restore composites the layer back.
            canvas.saveLayer(avatarRectF, null);

            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(avatarRectF, widthAndHeight / 2, widthAndHeight / 2, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            Rect s2 = new Rect(0, 0, avatarBitmap.getWidth(), avatarBitmap.getHeight());
            canvas.drawBitmap(avatarBitmap, s2, src, paint);
            canvas.restore();
            // Reset so later drawing with this shared paint blends normally.
            paint.setXfermode(null);
        }

        // The level icon is a 20 dp square offset 15 dp into the avatar's lower-right area. It is
        // drawn last so it sits on top.
        if (nobleLevel > 1) {
            int left = bg_left + DensityUtil.dipToPx(context, 15);
            int top = bg_top + DensityUtil.dipToPx(context, 15);
            int right = left + DensityUtil.dipToPx(context, 20);
            int bottom = top + DensityUtil.dipToPx(context, 20);

            Rect src = new Rect(left, top, right, bottom);
            RectF dst = new RectF(src);

            Drawable drawable = context.getResources().getDrawable(NobleAvatarView.getLevelIconRes(nobleLevel - 1), null);
            canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), null, dst, null);
        }
    }

    /**
     * UNSPECIFIED does not limit the view, so the bitmap takes the layout's own preferred size and
     * may differ from width and height. The caller receives a new bitmap.
     */
    public static Bitmap createLoadFailedBitmap(Context mContext, int width, int height) {
        View loadView = LayoutInflater.from(mContext).inflate(R.layout.hyzs_prop_load_failed, null);
        int parentWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width,View.MeasureSpec.UNSPECIFIED);
        int parentHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,View.MeasureSpec.UNSPECIFIED);
        loadView.measure(parentWidthMeasureSpec, parentHeightMeasureSpec);
        loadView.layout(0, 0, loadView.getMeasuredWidth(), loadView.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(loadView.getWidth(), loadView.getHeight(), Bitmap.Config.ARGB_8888);
        loadView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
