/*
 * Static helpers that bind image URLs and VIP data onto Android views. The image methods each pick
 * a DisplayImageOptions preset and pass through the same private loader, which skips a request
 * when the view's R.id.url tag already holds the same URL. The VIP binders read the bit flags in
 * VipBarItem.iTypes (1 noble, 2 guard, 4 fans) and the matching sub-objects, then show or hide the
 * noble icon, guard text and fans badge. Level lookups map numbers to drawable or color resources.
 * Most binders set visibility on both the show and the hide path, so the result does not depend on
 * the view's earlier state.
 */
package com.duowan.live.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.duowan.HUYA.VipBarItem;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import common.util.GeoDistance;
import com.duowan.live.cover.CoverPresenter;
import com.duowan.live.live.living.messageboard.FansIconHelper;
import com.duowan.live.live.living.userlist.ViewerUserInfo;
import com.duowan.live.one.util.Utils;
import com.duowan.live.one.util.location.LocationBDUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.jetbrains.annotations.NotNull;

public class ViewBind {
    private static Bitmap grayBitmap = null;
    private static Bitmap colorBitmap = null;

    /**
     * Circle-cropped header avatar. The preset shows the default circle photo while loading, for
     * an empty URI and on failure.
     */
    public static void mobileLiveUser(ImageView view, String url) {
        displayImage(url, view, ViewBindConstants.DisplayOptions.OPTIONS_MOBILE_HEADER_ITEM);
    }

    /**
     * Same placeholders and caching as mobileLiveUser, but the bitmap is shown without circle
     * processing.
     */
    public static void mobileLiveUserNoProcess(ImageView view, String url) {
        displayImage(url, view, ViewBindConstants.DisplayOptions.OPTIONS_MOBILE_HEADER_NO_PROCESSOR_ITEM);
    }

    /**
     * Passes 0 for both sizes, so resetViewSize leaves the layout alone; the listener receives the
     * load callbacks.
     */
    public static void mobileLiveUserNoProcess(ImageView view, String url, ImageLoadingListener imageLoadingListener) {
        displayImageWithSpecifiedSize(url, view, ViewBindConstants.DisplayOptions.OPTIONS_MOBILE_HEADER_NO_PROCESSOR_ITEM, 0, 0, imageLoadingListener);
    }

    /**
     * A null info or an empty avatar becomes "", which always passes the loader's URL check. The
     * loader then shows the preset's empty-URI placeholder.
     */
    public static void pubMobileLiveOnlineUser(ImageView view, ViewerUserInfo info) {
        String url = "";
        if (info != null && !FP.empty(info.getAvatar())) {
            url = info.getAvatar();
        }

        displayImage(url, view, ViewBindConstants.DisplayOptions.OPTIONS_MOBILE_LIVING_AVATAR);
    }

    /**
     * Cover image using the options defined in CoverPresenter. The view is not resized.
     */
    public static void coverImage(ImageView imageView, String uri, ImageLoadingListener listener) {
        displayImageWithSpecifiedSize(uri, imageView, CoverPresenter.DisplayOptions.OPTIONS_COVER_ITEM, 0, 0, listener);
    }

    /**
     * Same preset as mobileLiveUser, with no listener.
     */
    public static void rankingImage(ImageView imageView, String uri) {
        displayImageWithSpecifiedSize(uri, imageView, ViewBindConstants.DisplayOptions.OPTIONS_MOBILE_HEADER_ITEM, 0, 0, null);
    }

    /**
     * The splash preset has no placeholders and caches only on disk, so the view keeps what it
     * showed until the bitmap arrives.
     */
    public static void splashImage(ImageView imageView, String uri, ImageLoadingListener listener) {
        displayImageWithSpecifiedSize(uri, imageView, ViewBindConstants.DisplayOptions.OPTIONS_SPLASH, 0, 0, listener);
    }

    /**
     * Session icons are cached both in memory and on disk.
     */
    public static void sessionIcon(ImageView imageView, String uri) {
        displayImage(uri, imageView, ViewBindConstants.DisplayOptions.OPTIONS_SESSION_ICON);
    }

    /**
     * Shortest entry point: no resize and no listener.
     */
    private static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImageWithSpecifiedSize(uri, imageView, options, 0, 0, null);
    }

    /**
     * Supplies an empty tag; ImageBindUtil receives it unchanged.
     */
    private static void displayImageWithSpecifiedSize(String uri, ImageView imageView, DisplayImageOptions options, int targetWidth, int targetHeight, ImageLoadingListener listener) {
        displayImageWithSpecifiedSize("", uri, imageView, options, targetWidth, targetHeight, listener);
    }

    /**
     * Loads only when uri is empty or differs from the R.id.url tag, where a null tag compares as
     * "". For example, tag "a.png" with uri "a.png" does nothing, so the listener gets no
     * callback. uri "b.png" resizes and loads. A tag that is not a String never equals uri, so it
     * always reloads. An empty uri short-circuits before imageView is read; any other uri needs a
     * non-null imageView.
     */
    private static void displayImageWithSpecifiedSize(String tag, String uri, ImageView imageView, DisplayImageOptions options, int targetWidth, int targetHeight,
                                                      ImageLoadingListener listener) {
        if (TextUtils.isEmpty(uri) || !uri.equals(imageView.getTag(R.id.url) == null ? "" : imageView.getTag(R.id.url))) {
            resetViewSize(imageView, targetWidth, targetHeight);
            ImageBindUtil.displayImageWithTag(tag, uri, imageView, options, listener);
        }
    }

    /**
     * Applies only when both sizes are positive; a zero or negative value in either leaves the
     * layout untouched. Every caller in this class passes 0 and 0. Calling setLayoutParams again
     * makes the view request a new layout with the changed width and height.
     */
    public static void resetViewSize(View targetView, int targetWidth, int targetHeight) {
        if (targetHeight > 0 && targetWidth > 0) {
            targetView.getLayoutParams().width = targetWidth;
            targetView.getLayoutParams().height = targetHeight;
            targetView.setLayoutParams(targetView.getLayoutParams());
        }
    }

    /**
     * 绑定VIP信息栏
     *
     * @param view        容器view
     * @param vip         VipBarItem
     * @param badgeName   铭牌名称
     * @param showDivider 是否显示分割线
     */
    public static void bindVip(View view, @NotNull VipBarItem vip, String badgeName, boolean showDivider) {
        // nickTv and divider are used without null checks, so the layout must contain nickname_tv
        // and channel_page_vip_divider. The noble, guard and fans views may be missing, because
        // each setter checks for null.
        L.debug("bindVip", "[bindVip] vip=%s, badgeName=%s", vip, badgeName);

        // 贵族等级
        ImageView nobleImg = (ImageView) view.findViewById(R.id.noble_img);
        // 守护等级
        TextView guardTv = (TextView) view.findViewById(R.id.guard_tv);
        TextView fansTv = (TextView) view.findViewById(R.id.fans_tv);
        TextView nickTv = (TextView) view.findViewById(R.id.nickname_tv);
        // 粉丝容器
        View fansContainerLayout = view.findViewById(R.id.fans_container_layout);
        // 分割线
        View divider = view.findViewById(R.id.channel_page_vip_divider);

        // The three setters are independent; each decides its own view's visibility from its own
        // flag bit in vip.iTypes.
        setNoble(nobleImg, vip);
        setGuard(guardTv, vip);
        setFans(fansContainerLayout, fansTv, vip, badgeName);
        //设置名字
        nickTv.setText(vip.sNickName);
        //不显示分割线时仍占位
        divider.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Hides the icon when vip is null, the noble bit (1) is clear, or tNobleInfo is null.
     * Otherwise fillNobleLevel may still hide it for a level outside 1 to 6.
     */
    public static void setNoble(ImageView nobleImg, VipBarItem vip) {
        if (null != nobleImg) {
            if (!isNobleInfoValid(vip)) {
                L.debug("bindVip", "[setNoble] isNobleInfoValid(vip)=false vip=%s", vip);
                nobleImg.setVisibility(View.GONE);
            } else {
                fillNobleLevel(nobleImg, vip.tNobleInfo.iNobleLevel);
            }
        }
    }

    /**
     * Makes the view visible first, then picks a drawable by level. Level 3 gives
     * ic_noble_level_lingzhu; level 0 or 7 falls to default, which hides the view again.
     */
    public static void fillNobleLevel(ImageView nobleImg, int level) {
        if (null != nobleImg) {
            if (View.VISIBLE != nobleImg.getVisibility()) {
                nobleImg.setVisibility(View.VISIBLE);
            }
            switch (level) {
                case 1:
                    nobleImg.setImageResource(R.drawable.ic_noble_level_jianshi);
                    break;
                case 2:
                    nobleImg.setImageResource(R.drawable.ic_noble_level_qishi);
                    break;
                case 3:
                    nobleImg.setImageResource(R.drawable.ic_noble_level_lingzhu);
                    break;
                case 4:
                    nobleImg.setImageResource(R.drawable.ic_noble_level_gongjue);
                    break;
                case 5:
                    nobleImg.setImageResource(R.drawable.ic_noble_level_junwang);
                    break;
                case 6:
                    nobleImg.setImageResource(R.drawable.ic_noble_level_dadi);
                    break;
                default:
                    L.debug("bindVip", "[fillNobleLevel] nobleImg.setVisibility(View.GONE), level=%d", level);
                    nobleImg.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * The level is ignored: every level returns R.drawable.ic_guard.
     */
    public static int getGuardResId(int level) {
        return R.drawable.ic_guard;
    }

    /**
     * The guard badge of a guard level, by the bands of setGuard(ImageView, int); null when the
     * level has no badge (0 or below).
     */
    public static Drawable getGuardIcon(int guardLevel) {
        // 0 means no badge. The bands are inclusive: 1–11, 12–519, 520–1313 and 1314 upward, so a
        // level of 600 picks ic_guard_level_520_1313.
        int guardResId = 0;
        if (guardLevel >= 1 && guardLevel <= 11) {
            guardResId = R.drawable.ic_guard_levle_1_11;
        } else if (guardLevel >= 12 && guardLevel <= 519) {
            guardResId = R.drawable.ic_guard_level_12_519;
        } else if (guardLevel >= 520 && guardLevel <= 1313) {
            guardResId = R.drawable.ic_guard_level_520_1313;
        } else if (guardLevel >= 1314) {
            guardResId = R.drawable.ic_guard_level_1314_bigger;
        }
        // Resolves through the application context in BaseApp.gContext, so no view is needed.
        // Levels of 0 or below return null.
        return guardResId != 0 ? com.duowan.auk.app.BaseApp.gContext.getResources().getDrawable(guardResId) : null;
    }

    public static void setGuard(ImageView guardView, int guardLevel) {
        if (null != guardView) {
            // Levels of 0 or below hide the view. Positive levels use the same bands as
            // getGuardIcon.
            if (guardLevel <= 0) {
                guardView.setVisibility(View.GONE);
            } else {
                int guardResId = 0;
                if (guardLevel >= 1 && guardLevel <= 11) {
                    guardResId = R.drawable.ic_guard_levle_1_11;
                } else if (guardLevel >= 12 && guardLevel <= 519) {
                    guardResId = R.drawable.ic_guard_level_12_519;
                } else if (guardLevel >= 520 && guardLevel <= 1313) {
                    guardResId = R.drawable.ic_guard_level_520_1313;
                } else if (guardLevel >= 1314) {
                    guardResId = R.drawable.ic_guard_level_1314_bigger;
                }

                if (guardResId != 0) {
                    guardView.setImageResource(guardResId);
                    guardView.setVisibility(View.VISIBLE);
                } else {
                    guardView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides the text when vip is null, the guard bit (2) is clear, or tGuardInfo is null.
     * Otherwise it shows the level through fillGuard.
     */
    public static void setGuard(TextView guardView, VipBarItem vip) {
        if (null != guardView) {
            if (!isGuardInfoValid(vip)) {
                L.debug("bindVip", "[setGuard] isGuardInfoValid(vip)=false vip=%s", vip);
                guardView.setVisibility(View.GONE);
            } else {
                fillGuard(guardView, vip.tGuardInfo.iGuardLevel);
            }
        }
    }


    /**
     * Shows the view, then for any level of 0 or above puts fans_guard_icon on the left with the
     * level number as text; level 0 shows "0". A negative level hides it.
     */
    public static void fillFansGuard(TextView guardView, int guardLevel) {
        if (null != guardView) {
            if (View.VISIBLE != guardView.getVisibility()) {
                guardView.setVisibility(View.VISIBLE);
            }
            if (guardLevel >= 0) {
                Context context = guardView.getContext();
                Drawable guardDrawable = context.getResources().getDrawable(R.drawable.fans_guard_icon);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its intrinsic size first; without this the icon would have empty bounds.
                guardDrawable.setBounds(0, 0, guardDrawable.getIntrinsicWidth(), guardDrawable.getIntrinsicHeight());
                guardView.setCompoundDrawables(guardDrawable, null, null, null);
                guardView.setText(String.valueOf(guardLevel));
                guardView.setVisibility(View.VISIBLE);
            } else {
                L.debug("bindVip", "[fillGuard] guardView.setVisibility(View.GONE), guardLevel=%d", guardLevel);
                guardView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike fillFansGuard, the level is not range-checked, so 0 and negative values are shown as
     * text. The view is hidden only when the drawable lookup gives null.
     */
    public static void fillGuard(TextView guardView, int guardLevel) {
        if (null != guardView) {
            if (View.VISIBLE != guardView.getVisibility()) {
                guardView.setVisibility(View.VISIBLE);
            }

            Context context = guardView.getContext();
            Drawable guardDrawable = context.getResources().getDrawable(R.drawable.fans_guard_icon);
            if (guardDrawable != null) {
                guardDrawable.setBounds(0, 0, guardDrawable.getIntrinsicWidth(), guardDrawable.getIntrinsicHeight());
                guardView.setCompoundDrawables(guardDrawable, null, null, null);
                guardView.setText(String.valueOf(guardLevel));
                guardView.setVisibility(View.VISIBLE);
            } else {
                L.debug("bindVip", "[fillGuard] guardView.setVisibility(View.GONE), guardLevel=%d", guardLevel);
                guardView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 设置粉丝牌
     *
     * @param fansContainerLayout 粉丝牌容器
     * @param fansView            粉丝牌文字
     * @param vip                 VipBarItem数据类
     * @param badgeName           徽章名称
     */
    public static void setFans(View fansContainerLayout, TextView fansView, VipBarItem vip, String badgeName) {
        // A missing container leaves everything untouched. A valid fans entry shows the container
        // before fillFans, which can hide it again if the badge level has no background.
        if (null != fansContainerLayout) {
            if (!isFansInfoValid(vip)) {
                L.debug("bindVip", "[setFans] isFansInfoValid=false, vip=%s, badgeName=%s", vip, badgeName);
                fansContainerLayout.setVisibility(View.GONE);
            } else {
                fansContainerLayout.setVisibility(View.VISIBLE);
                fillFans(fansContainerLayout, fansView, vip.tFansInfo.iBadgeLevel, badgeName);
            }
        }
    }

    /**
     * Returns without touching visibility when fansView, vip or tFansInfo is null, so the view
     * keeps its previous state. Otherwise the fans bit (4) and the result of
     * FansIconHelper.bindFansIconBg decide between hiding and showing the badge name.
     */
    public static void setFans(TextView fansView, VipBarItem vip, String badgeName) {
        if (null == fansView || null == vip || null == vip.tFansInfo) {
            return;
        }
        if (!isFansInfoValid(vip)) {
            fansView.setVisibility(View.GONE);
        } else {
            if (!FansIconHelper.bindFansIconBg(fansView, vip.tFansInfo.lBadgeId, vip.tFansInfo.iBadgeLevel)) {
                fansView.setVisibility(View.GONE);
            } else {
                fansView.setVisibility(View.VISIBLE);
                fansView.setText(badgeName);
                fansView.setTextColor(getFansTextColor(vip.tFansInfo.iBadgeLevel));
            }
        }
    }

    /**
     * Same flow without a VipBarItem. A level of 0 or below, or an empty badge name, hides the
     * view before any background is bound.
     */
    public static void setFans(TextView fansView, long badgeId, int fansLevel, String badgeName) {
        if (null == fansView) {
            return;
        }

        if (fansLevel <= 0 || TextUtils.isEmpty(badgeName)) {
            fansView.setVisibility(View.GONE);
        } else {
            if (!FansIconHelper.bindFansIconBg(fansView, badgeId, fansLevel)) {
                fansView.setVisibility(View.GONE);
            } else {
                fansView.setVisibility(View.VISIBLE);
                fansView.setText(badgeName);
                fansView.setTextColor(getFansTextColor(fansLevel));
            }
        }
    }

    /**
     * vip must be non-null. On success the text is set and the view is made visible again.
     */
    public static void setVipLoaction(TextView tvLocation, VipBarItem vip) {
        // Needs a successful device location, plus non-empty sLat and sLon that both parse above
        // 0. A coordinate that parses to 0 or below hides the label.
        String text;
        BDLocation location = LocationBDUtil.getInstance().getLocation();
        if (LocationBDUtil.isSuccess(location) && !StringUtils.isNullOrEmpty(vip.sLat) && !StringUtils.isNullOrEmpty(vip.sLon)
                && !(Utils.parseDouble(vip.sLat) <= 0) && !(Utils.parseDouble(vip.sLon) <= 0)) {
            double dest = GeoDistance.haversineDistance(location.getLatitude(), location.getLongitude(), Utils.parseDouble(vip.sLat), Utils.parseDouble(vip.sLon));
            // The code treats the distance as meters. Anything under 1000 shows the fixed "< 1km"
            // label.
            if (dest < 1000) {
                text = "< 1km";
            } else {
                // One decimal in kilometers, so 2345 becomes "2.3km". String.format uses the
                // default locale, which may print a comma as the decimal separator.
                text = String.format("%1$.1fkm", dest / 1000);
            }
            tvLocation.setText(text);
            tvLocation.setVisibility(View.VISIBLE);
        } else {
            tvLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both views. The background comes from getFansIconId, and a result of 0 hides the
     * container and logs an error. Level 5 gets ic_fans_level_5; level 0 or 31 gets 0 and is
     * hidden.
     */
    public static void fillFans(View fansContainerLayout, TextView fansView, int fansLevel, String badgeName) {
        if (null != fansContainerLayout && null != fansView) {
            int fansBgResId = getFansIconId(fansLevel);
            if (fansBgResId != 0) {
                fansContainerLayout.setVisibility(View.VISIBLE);
                fansContainerLayout.setBackgroundResource(fansBgResId);
                fansView.setText(badgeName);
                final int color = getFansTextColor(fansLevel);
                fansView.setTextColor(color);
            } else {
                L.error("bindVip", "[fillFans] hide fans, fansBgResId=%d, fansLevel=%d, badgeName=%s", fansBgResId, fansLevel, badgeName);
                fansContainerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Slot 0 keeps level n at index n. With 31 entries, only levels 1 to 30 have a background.
     */
    private static final int[] FANS_RES_IDS = {0,
            R.drawable.ic_fans_level_1,
            R.drawable.ic_fans_level_2,
            R.drawable.ic_fans_level_3,
            R.drawable.ic_fans_level_4,
            R.drawable.ic_fans_level_5,
            R.drawable.ic_fans_level_6,
            R.drawable.ic_fans_level_7,
            R.drawable.ic_fans_level_8,
            R.drawable.ic_fans_level_9,
            R.drawable.ic_fans_level_10,
            R.drawable.ic_fans_level_11,
            R.drawable.ic_fans_level_12,
            R.drawable.ic_fans_level_13,
            R.drawable.ic_fans_level_14,
            R.drawable.ic_fans_level_15,
            R.drawable.ic_fans_level_16,
            R.drawable.ic_fans_level_17,
            R.drawable.ic_fans_level_18,
            R.drawable.ic_fans_level_19,
            R.drawable.ic_fans_level_20,
            R.drawable.ic_fans_level_21,
            R.drawable.ic_fans_level_22,
            R.drawable.ic_fans_level_23,
            R.drawable.ic_fans_level_24,
            R.drawable.ic_fans_level_25,
            R.drawable.ic_fans_level_26,
            R.drawable.ic_fans_level_27,
            R.drawable.ic_fans_level_28,
            R.drawable.ic_fans_level_29,
            R.drawable.ic_fans_level_30};

    // 获取粉丝等级对应的背景图片
    public static int getFansIconId(int fansLevel) {
        // The bounds check keeps out-of-range levels from throwing an
        // ArrayIndexOutOfBoundsException; they return 0 instead.
        return fansLevel > 0 && fansLevel < FANS_RES_IDS.length ? FANS_RES_IDS[fansLevel] : 0;
    }

    // 获取粉丝等级对应的文字颜色
    public static int getFansTextColor(int fansLevel) {
        // The level is ignored; every fans badge gets white text.
        return Color.WHITE;
    }

    /**
     * Gives the noble color resource for levels 1 to 6 and 0 otherwise. Callers must check for 0
     * before resolving a color from it.
     */
    public static int getNobleColorId(int level) {
        int retResId;
        switch (level) {
            case 1:
                retResId = R.color.color_noble_1;
                break;
            case 2:
                retResId = R.color.color_noble_2;
                break;
            case 3:
                retResId = R.color.color_noble_3;
                break;
            case 4:
                retResId = R.color.color_noble_4;
                break;
            case 5:
                retResId = R.color.color_noble_5;
                break;
            case 6:
                retResId = R.color.color_noble_6;
                break;
            default:
                retResId = 0;
                break;
        }

        return retResId;
    }

    /**
     * Each validity check needs a non-null vip, its flag bit set in iTypes, and the matching info
     * object present.
     */
    private static boolean isNobleInfoValid(VipBarItem vip) {
        return null != vip
                && isNoble(vip)
                && null != vip.tNobleInfo;
    }

    private static boolean isGuardInfoValid(VipBarItem vip) {
        return null != vip
                && isGuard(vip)
                && null != vip.tGuardInfo;
    }

    private static boolean isFansInfoValid(VipBarItem vip) {
        return null != vip
                && isFans(vip)
                && null != vip.tFansInfo;
    }

    private static boolean isFans(VipBarItem vip) {
        // iTypes is a bit set, so a single vip can carry several roles. For example, iTypes 5 (1 |
        // 4) means noble and fans, but not guard.
        return (vip.iTypes & 4) != 0;
    }

    private static boolean isNoble(VipBarItem vip) {
        return (vip.iTypes & 1) != 0;
    }

    private static boolean isGuard(VipBarItem vip) {
        return (vip.iTypes & 2) != 0;
    }

    /**
     * Indexed directly by user level, with 41 entries for indexes 0 through 40.
     */
    private static final int[] mUserLevels = {
            R.drawable.icon_user_level_0,
            R.drawable.icon_user_level_1,
            R.drawable.icon_user_level_2,
            R.drawable.icon_user_level_3,
            R.drawable.icon_user_level_4,

            R.drawable.icon_user_level_5,
            R.drawable.icon_user_level_6,
            R.drawable.icon_user_level_7,
            R.drawable.icon_user_level_8,
            R.drawable.icon_user_level_9,

            R.drawable.icon_user_level_10,
            R.drawable.icon_user_level_11,
            R.drawable.icon_user_level_12,
            R.drawable.icon_user_level_13,
            R.drawable.icon_user_level_14,

            R.drawable.icon_user_level_15,
            R.drawable.icon_user_level_16,
            R.drawable.icon_user_level_17,
            R.drawable.icon_user_level_18,
            R.drawable.icon_user_level_19,

            R.drawable.icon_user_level_20,
            R.drawable.icon_user_level_21,
            R.drawable.icon_user_level_22,
            R.drawable.icon_user_level_23,
            R.drawable.icon_user_level_24,

            R.drawable.icon_user_level_25,
            R.drawable.icon_user_level_26,
            R.drawable.icon_user_level_27,
            R.drawable.icon_user_level_28,
            R.drawable.icon_user_level_29,

            R.drawable.icon_user_level_30,
            R.drawable.icon_user_level_31,
            R.drawable.icon_user_level_32,
            R.drawable.icon_user_level_33,
            R.drawable.icon_user_level_34,

            R.drawable.icon_user_level_35,
            R.drawable.icon_user_level_36,
            R.drawable.icon_user_level_37,
            R.drawable.icon_user_level_38,
            R.drawable.icon_user_level_39,

            R.drawable.icon_user_level_40};

    public static boolean isUserLevelValid(int userLevel) {
        // The upper bound of 40 matches the last index of mUserLevels, so setUserLevel cannot
        // index past the table.
        return userLevel > 0 && userLevel <= 40;
    }

    public static void setUserLevel(ImageView userLevelView, int userLevel) {
        if (null != userLevelView) {
            if (!isUserLevelValid(userLevel)) {
                L.debug("bindVip", "[setUserLevel] isUserLevelValid(userLevel)=false userLevel=%d", userLevel);
                userLevelView.setVisibility(View.GONE);
            } else {
                // A valid level sets the image and shows the view again, even if an earlier invalid
                // level hid it.
                userLevelView.setImageResource(mUserLevels[userLevel]);
                userLevelView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void setGender(ImageView genderView, int gender) {
        if (null != genderView) {
            // Only a value of exactly 1 selects icon_gender0. Every other value, including 0 and
            // negatives, selects icon_gender1.
            if (gender == 1) {
                genderView.setImageResource(R.drawable.icon_gender0);
            } else {
                genderView.setImageResource(R.drawable.icon_gender1);
            }
        }
    }

    public static void activeImage(ImageView imageView, String uri) {
        // Uses the active preset: icon_active_default for loading, empty and failed URIs, decoded
        // as RGB_565.
        displayImageWithSpecifiedSize(uri, imageView, ViewBindConstants.DisplayOptions.OPTIONS_ACTIVE, 0, 0, null);
    }

    public static void avatarHd(ImageView imageView, String uri, ImageLoadingListener imageLoadingListener) {
        // Uses the HD avatar preset: no placeholders, disk cache only, with load callbacks sent to
        // the listener.
        displayImageWithSpecifiedSize(uri, imageView, ViewBindConstants.DisplayOptions.OPTIONS_AVATAR_HD, 0, 0, imageLoadingListener);
    }

}
