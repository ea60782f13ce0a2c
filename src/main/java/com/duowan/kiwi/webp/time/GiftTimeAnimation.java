/*
 * Static helpers for the gift banner views. They build a combo count from digit images, pick the
 * banner background by gift level, set a gift icon, decode a scaled bitmap and detect an on-screen
 * navigation bar. GiftStream calls addRepeatView, giftTimeAnim and hasNavBar.
 */
package com.duowan.kiwi.webp.time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.one.module.props.PropsMgr;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class GiftTimeAnimation {
	public static final int GIFT_TIME_CAMERA_BG_GOLD = 1007;
	public static final int GIFT_TIME_CAMERA_BG_PINK = 1008;
	public static final int GIFT_TIME_CAMERA_BG_BLUE = 1009;

    /**
     * Indexed by a decimal digit 0 to 9, so count % 10 picks the image.
     */
    public static int[] mNumberList = {
            R.drawable.gift_0,
            R.drawable.gift_1,
            R.drawable.gift_2,
            R.drawable.gift_3,
            R.drawable.gift_4,
            R.drawable.gift_5,
            R.drawable.gift_6,
            R.drawable.gift_7,
            R.drawable.gift_8,
            R.drawable.gift_9,
    };

	public GiftTimeAnimation() {

    }

	public static void addRepeatView(LinearLayout layout, int count) {
		// Clears first, so a count below 1 leaves the layout empty.
		layout.removeAllViews();
		if (count < 1) {
			return;
		}

		ImageView iv;
		ArrayList<ImageView> mList = new ArrayList<ImageView>();
		// Digits come out least significant first. The multiply sign is appended last and the list
		// is added in reverse, so 25 gives [5, 2, x] and the layout reads x, 2, 5.
		while (count != 0) {
			iv = new ImageView(BaseApp.gContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			iv.setLayoutParams(params);
			iv.setImageResource(mNumberList[count%10]);
			mList.add(iv);

			count = count/10;
		}

		iv = new ImageView(BaseApp.gContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		// Raw pixels, not dp.
		params.rightMargin = 6;
		iv.setLayoutParams(params);
		iv.setImageResource(R.drawable.gift_x);
		mList.add(iv);

		for (int i = mList.size()-1; i >= 0; i--) {
			layout.addView(mList.get(i));
		}
	}

	/**
	 * Levels 0 to 3 map to a background, and any other level returns 0, which names no drawable.
	 */
	public static int giftTimeBgResId(int giftLevel) {
		int resId = 0;

		switch (giftLevel) {
			case 0:
				resId = R.drawable.gift_stream_other;
				break;

			case 1:
				resId = R.drawable.gift_stream_level1;
				break;

			case 2:
				resId = R.drawable.gift_stream_level2;
				break;

			case 3:
				resId = R.drawable.gift_stream_level3;
				break;
		}

		return resId;
	}

	public static void giftTimeAnim(View layout, int giftLevel) {
		if (layout == null) {
			return;
		}

		ImageView rocket_image = (ImageView)layout.findViewById(R.id.iv_gift_time_bg);
		int resId = giftTimeBgResId(giftLevel);
		rocket_image.setImageResource(resId);
	}

	/**
	 * inSampleSize passes straight through: 2 decodes at half width and half height, a quarter of
	 * the pixels, and BitmapFactory treats values below 1 as 1.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	public static void giftAnim(boolean mIsGameRoom, View layout, GiftAnimationItem item) {
		ImageView iv_gift_anim = (ImageView) layout.findViewById(R.id.iv_gift_anim);

        AnimationDrawable giftAnimDrawable = null;
		if (giftAnimDrawable != null) {
			iv_gift_anim.setBackgroundDrawable(giftAnimDrawable);

			final AnimationDrawable gift_animation = (AnimationDrawable) iv_gift_anim.getBackground();
			gift_animation.setOneShot(false);

			gift_animation.start();
		} else {
			// The background becomes the living prop icon for the item's gift id in either room
			// kind. With no bitmap, the view keeps its current background.
			Bitmap bitmap;
			if (mIsGameRoom) {
                bitmap = PropsMgr.instance().getLivingPropIcon(item.mGiftId);
            } else {
                bitmap = PropsMgr.instance().getLivingPropIcon(item.mGiftId);
            }
			if (bitmap != null) {
				Drawable drawable = new BitmapDrawable(bitmap);
				iv_gift_anim.setBackgroundDrawable(drawable);
			}
		}
	}
	
	/**
	 * Reads the framework config_showNavigationBar flag, then lets the qemu.hw.mainkeys property
	 * override it, where 1 means no bar and 0 means a bar. If the framework flag is absent, a bar
	 * is assumed unless the device reports a permanent menu key.
	 */
	public static boolean hasNavBar(Context context) {
		Resources res = context.getResources();
		int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (resourceId != 0) {
			boolean hasNav = res.getBoolean(resourceId);
			// check override flag
			String sNavBarOverride = getNavBarOverride();
			if ("1".equals(sNavBarOverride)) {
				hasNav = false;
			} else if ("0".equals(sNavBarOverride)) {
				hasNav = true;
			}
			return hasNav;
		} else { // fallback
			return !ViewConfiguration.get(context).hasPermanentMenuKey();
		}
	}

	@SuppressLint("NewApi")
	private static String getNavBarOverride() {
		String sNavBarOverride = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				Class c = Class.forName("android.os.SystemProperties");
				Method m = c.getDeclaredMethod("get", String.class);
				m.setAccessible(true);
				sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
			} catch (Throwable e) {
			}
		}
		return sNavBarOverride;
	}
}
