/*
 * Binds remote or resource images into ImageViews through Glide, each public method choosing a
 * shape, a placeholder and an error drawable. Most avatar-style methods go through dsiplayCricle,
 * which crops to a circle and shows default_photo_circle while loading and on failure. The
 * displayImage overloads fall through to one method with a chosen error drawable and an optional
 * RequestListener. Each call starts a new Glide request bound to the given context.
 */
package com.duowan.live.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.live.living.userlist.ViewerUserInfo;

public class ImageBind {

    public static void avatarAnchor(Context context, ImageView view, String url) {
        // Anchor avatars use the same circle crop and default drawable as the ranking and viewer
        // avatars.
        dsiplayCricle(context, view, url);
    }

    public static void avatarAnchor(ImageView view, String url) {
        avatarAnchor(view.getContext(), view, url);
    }

    /** A user's avatar on a voice-chat mic seat: round, like the anchor's. */
    public static void micSeatIcon(ImageView view, String url) {
        dsiplayCricle(view.getContext(), view, url);
    }

    /** The voice-chat room's background picture, shown as it is. */
    public static void displayRoomBackground(ImageView view, String url) {
        displayImage(view.getContext(), view, url);
    }

    public static void avatarAnchor(Context context, ImageView view, String url, RequestListener requestListener) {
        dsiplayCricle(context, view, url, requestListener);
    }

    /**
     * 排行榜头像
     */
    public static void rankingImage(Context context, ImageView view, String url) {
        dsiplayCricle(context, view, url);
    }

    public static void mobileLiveUserNoProcess(Context context, ImageView view, String url) {
        dsiplayCricle(context, view, url);
    }

    public static void mobileLiveUser(Context context, ImageView view, String url) {
        dsiplayCricle(context, view, url);
    }


    public static void pubMobileLiveOnlineUser(Context context, ImageView view, ViewerUserInfo bean) {
        String url = "";
        // A null bean or an empty avatar leaves url empty, so Glide has nothing to fetch and the
        // circle error image is shown.
        if (bean != null && !FP.empty(bean.getAvatar())) {
            url = bean.getAvatar();
        }
        dsiplayCricle(context, view, url);
    }

    /* 活动图片*/
    public static void activeImage(Context context, ImageView view, String url) {
        // The activity default icon serves as both the loading and the failure image.
        Glide.with(context).load(url).placeholder(R.drawable.icon_active_default).error(R.drawable.icon_active_default).dontAnimate().into(view);
    }

    /**
     * 加载头像图片
     */
    public static void displayImage(Context context, ImageView view, String url) {
        // There is no placeholder here, so the default presenter avatar appears only when loading
        // fails.
        displayImage(context, view, url, R.drawable.icon_presenter_avatar_default, null);
    }

    public static void displayImage(Context context, ImageView view, String url, RequestListener requestListener) {
        displayImage(context, view, url, R.drawable.icon_presenter_avatar_default, requestListener);
    }

    public static void displayImage(Context context, ImageView view, String url, int failed, RequestListener requestListener) {
        // requestListener may be null, as the shorter overloads pass; failed is a drawable
        // resource id.
        Glide.with(context).load(url).error(failed).dontAnimate().listener(requestListener).into(view);
    }

    public static void displayImageFromRes(Context context, ImageView view, int resId, int failed, RequestListener requestListener) {
        Glide.with(context).load(resId).error(failed).dontAnimate().listener(requestListener).into(view);
    }

    public static void dsiplayCricle(Context context, ImageView view, String url) {
        dsiplayCricle(context, view, url, null);
    }

    public static void dsiplayCricle(Context context, ImageView view, String url, RequestListener requestListener) {
        // CircleCrop crops the centre of the image to a circle; dontAnimate removes the fade so a
        // reused view swaps images at once; Glide.with throws for an activity that is already
        // destroyed.
        Glide.with(context).load(url).transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).placeholder(R.drawable.default_photo_circle).error(R.drawable.default_photo_circle).dontAnimate().listener(requestListener).into(view);
    }


    public static void dsiplayEmpty(Context context, ImageView view, String url) {
        // There is no placeholder or error drawable, so a failed load leaves the view blank.
        Glide.with(context).load(url).dontAnimate().into(view);
    }


    public static void dsiplayImage(Context context, ImageView view, String url, int place_holder_img) {
        // The same drawable is shown while loading and after a failure.
        Glide.with(context).load(url).placeholder(place_holder_img).error(place_holder_img).dontAnimate().into(view);
    }

    /** The picture of a shared item in a message, with the default share icon while loading or on failure. */
    public static void shareIcon(ImageView view, String url) {
        dsiplayImage(view.getContext(), view, url, R.drawable.hyzs_default_share_icon);
    }

}
