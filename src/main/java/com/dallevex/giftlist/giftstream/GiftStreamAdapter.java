/*
 * Renders a list of gift-stream records as four kinds of row: title, time, gift data and empty.
 * getItemViewType reads each item's viewType, getItemLayout and createViewHolder pick the layout
 * and holder for that type, and bindViewHolder fills the holder from the GiftStreamItem. Every row
 * shares the transparent and darkTheme flags. Light-theme styles are set once, when a holder is
 * created, while dark-theme colors are set on every bind, and both setters rebind the whole list.
 * setData either replaces the rows or merges new ones into them by their time string.
 */
package com.dallevex.giftlist.giftstream;

import com.duowan.live.live.living.giftlist.giftstream.GiftStreamPrivInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.DiyMountsDetailInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.utils.BitmapUtils2;
import com.duowan.live.common.utils.NobleResUtils;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.Locale;

import app.props.ActionCallback;
import app.props.PropsManager;
import live.gift.GiftIcons;
import util.SafeLists;

public class GiftStreamAdapter extends BaseListAdapter<GiftStreamAdapter.GiftStreamItem> {

    /**
     * Read only while darkTheme is on, where it picks colors with alpha 0xCC (about 80% opacity)
     * instead of opaque ones; change it through setTransparent so the rows are rebound.
     */
    public boolean transparent;
    /**
     * When false, createViewHolder applies fixed light styles; when true, bindViewHolder applies
     * colors each time a row is bound.
     */
    public boolean darkTheme;

    public GiftStreamAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        // An unknown view type falls through and returns 0.
        int layout = 0;
        switch (viewType) {
            case GiftStreamItem.VIEW_TYPE_TITLE:
                layout = R.layout.hyzs_gift_stream_item_title;
                break;
            case GiftStreamItem.VIEW_TYPE_TIME:
                layout = R.layout.hyzs_gift_stream_item_time;
                break;
            case GiftStreamItem.VIEW_TYPE_DATA:
                layout = R.layout.hyzs_gift_stream_item_data;
                break;
            case GiftStreamItem.VIEW_TYPE_EMPTY:
                layout = R.layout.hyzs_gift_stream_item_empty;
                break;

            default:
                break;
        }
        return layout;
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        // Returns null for an unknown view type; each known type gets a holder whose views are
        // looked up once here, so binding needs no findViewById.
        ViewHolder holder = null;
        switch (viewType) {
            case GiftStreamItem.VIEW_TYPE_TITLE: {
                TitleHolder titleHolder = new TitleHolder();
                titleHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
                // Dark colors depend on transparent, which can change after the holder exists, so
                // they are left to binding; the light theme never changes and is set once here.
                if (darkTheme) {
                    // adpater.getview的时候再进行的设置颜色
                } else {
                    titleHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.hyzs_gray22));
                    titleHolder.titleView.setTextSize(15);
                    titleHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                holder = titleHolder;
            }
            break;
            case GiftStreamItem.VIEW_TYPE_TIME: {
                TimeHolder timeHolder = new TimeHolder();
                timeHolder.timeText = (TextView) view.findViewById(R.id.tv_time);
                timeHolder.pointIcon = (ImageView) view.findViewById(R.id.gift_item_point);
                timeHolder.timeLine = view.findViewById(R.id.gift_item_time_line);
                if (darkTheme) {
                    // adpater.getview的时候再进行的设置颜色
                } else {
                    timeHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.hyzs_gray66));
                    timeHolder.timeText.setTextSize(14);
                    timeHolder.pointIcon.setImageResource(R.drawable.hyzs_gift_time_line_point_dark);
                    timeHolder.timeLine.setBackgroundResource(R.color.hyzs_gift_list_time_line_bg_dark);
                }


                holder = timeHolder;
            }
            break;
            case GiftStreamItem.VIEW_TYPE_DATA: {
                GiftDataHolder dataHolder = new GiftDataHolder();
                dataHolder.guardIcon = (ImageView) view.findViewById(R.id.guard_img);
                dataHolder.nobleIcon = (ImageView) view.findViewById(R.id.noble_img);
                dataHolder.nicknameView = (TextView) view.findViewById(R.id.gift_presenter);
                dataHolder.giftImage = (ImageView) view.findViewById(R.id.gift_img);
                dataHolder.countView = (TextView) view.findViewById(R.id.gift_count);
                dataHolder.giftTypeIcon = (ImageView) view.findViewById(R.id.gift_type);
                dataHolder.timeLine = view.findViewById(R.id.gift_item_time_line);
                if (darkTheme) {
                    // adpater.getview的时候再进行的设置颜色
                } else {
                    dataHolder.nicknameView.setTextColor(mContext.getResources().getColor(R.color.hyzs_gray22));
                    dataHolder.countView.setTextColor(mContext.getResources().getColor(R.color.hyzs_color_ffa900));
                    dataHolder.countView.setTextSize(15);
                    dataHolder.timeLine.setBackgroundResource(R.color.hyzs_gift_list_time_line_bg_dark);
                }


                holder = dataHolder;
            }
            break;
            case GiftStreamItem.VIEW_TYPE_EMPTY: {
                EmptyHolder emptyHolder = new EmptyHolder();
                emptyHolder.emptyView = view.findViewById(R.id.empty_view);
                holder = emptyHolder;
            }
            break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, final GiftStreamItem item, int position, int viewType) {
        switch (viewType) {
            case GiftStreamItem.VIEW_TYPE_TITLE: {
                TitleHolder titleHolder = (TitleHolder) holder;
                String title = item.title;
                // A null or empty title is shown as an empty string, so a recycled row does not
                // keep the previous title.
                titleHolder.titleView.setText(!TextUtils.isEmpty(title) ? title : "");
                if (darkTheme) {
                    titleHolder.titleView.setTextColor(titleHolder.titleView.getResources().getColor(transparent ? R.color.hyzs_white_transparency_80_percent : R.color.hyzs_white));
                }
            }
            break;

            case GiftStreamItem.VIEW_TYPE_TIME: {
                TimeHolder timeHolder = (TimeHolder) holder;
                timeHolder.timeText.setText(item.time != null ? item.time : "");
                if (darkTheme) {
                    timeHolder.timeText.setTextColor(timeHolder.timeText.getResources().getColor(transparent ? R.color.hyzs_white_transparency_80_percent : R.color.hyzs_white));
                }
            }
            break;

            case GiftStreamItem.VIEW_TYPE_DATA: {

                GiftDataHolder dataHolder = (GiftDataHolder) holder;

                // A level of 0 or below hides the noble badge; visibility is set in both branches
                // because holders are reused across rows.
                if (item.privInfo.mNobleLevel > 0) {
                    dataHolder.nobleIcon.setVisibility(View.VISIBLE);
                    dataHolder.nobleIcon.setImageResource(NobleResUtils.getNobleIconRes(item.privInfo.mNobleLevel));
                } else {
                    dataHolder.nobleIcon.setVisibility(View.GONE);
                }
                BitmapUtils2.setGuard(dataHolder.guardIcon, item.privInfo.mGuardLevel);
                if (!mLandscape) {
                    // In portrait the nickname is capped at 110 dp, converted to pixels for the
                    // screen density.
                    dataHolder.nicknameView.setMaxWidth(DensityUtil.dip2px(ArkValue.gContext, 110));
                }
                dataHolder.nicknameView.setText(item.privInfo.mNickName);
                if (darkTheme) {
                    // Alpha 0xCC gives about 80% opacity of the same gray used when the background
                    // is opaque.
                    dataHolder.nicknameView.setTextColor(transparent ? 0xCCCACACA : 0xFFCACACA);
                }
                // A new listener is attached on every bind, so a click always reports the uid,
                // nickname and noble level of the row now shown, through ArkUtils.call.
                dataHolder.nicknameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArkUtils.call(new ActionCallback(item.privInfo.lUid, item.privInfo.mNickName, "", item.privInfo.mNobleLevel));
                    }
                });

                // Records with mType 1 and mOpType 1 or 2 show text instead of a gift icon.
                // mPrivType picks the wording, and the branch ends by setting the generic type
                // icon and returning, so the gift-icon path below is skipped.
                if (item.privInfo.mType == 1
                        && (item.privInfo.mOpType == 1 || item.privInfo.mOpType == 2)) {

                    if (darkTheme) {
                        dataHolder.countView.setTextColor(transparent ? 0xCCCACACA : 0xFFCACACA);
                    }

                    if (item.privInfo.mPrivType == 2) {
                        dataHolder.guardIcon.setVisibility(View.VISIBLE);
                        dataHolder.giftImage.setVisibility(View.GONE);
                        // mOpType 1 selects the new-guardian format and 2 the renew format; both
                        // take mGiftCount, and the result is passed through Html.fromHtml so any
                        // markup in the string is rendered.
                        dataHolder.countView.setText(Html.fromHtml(mContext.getString(item.privInfo.mOpType == 1 ? R.string.hyzs_stream_gift_new_guardian_format : R.string.hyzs_stream_gift_renew_guardian_format, item.privInfo.mGiftCount)));
                    } else if (item.privInfo.mPrivType == 1) {
                        dataHolder.giftImage.setVisibility(View.GONE);
                        int nobleRes = NobleResUtils.getNobleNameRes(item.privInfo.mNobleLevel);
                        // No name resource for this level: clear the count text, show the generic
                        // type icon and stop here.
                        if (nobleRes == 0) {
                            dataHolder.countView.setText("");
                            if (dataHolder.giftTypeIcon != null) {
                                dataHolder.giftTypeIcon.setImageResource(R.drawable.hyzs_total_gift_other);
                            }
                            return;
                        }
                        if (item.privInfo.mOpType == 1) {
                            dataHolder.countView.setText(mContext.getString(R.string.hyzs_stream_gift_new_vip_format, mContext.getString(nobleRes)));
                        } else {
                            // On renewal, level 7 is worded with the level-6 name, so a level-7
                            // renewal reads the same as a level-6 one.
                            if (item.privInfo.mNobleLevel == 7) {
                                nobleRes = NobleResUtils.getNobleNameRes(6);
                            }
                            dataHolder.countView.setText(Html.fromHtml(mContext.getString(R.string.hyzs_stream_gift_renew_vip_format, mContext.getString(nobleRes), item.privInfo.mGiftCount)));
                        }
                    } else if (item.privInfo.mPrivType == 4) {
                        dataHolder.giftImage.setVisibility(View.GONE);

                        // mOpType 2 builds two-colored forging text from the mount info; any other
                        // op type shows the buy text, colored gray over its whole length.
                        if (item.privInfo.mOpType == 2) {
                            dataHolder.countView.setText(buildForgingText(item.privInfo.tMountInfo));
                        } else {
                            SpannableString spannableString = new SpannableString(buildBuyPetText(item.privInfo.tMountInfo));
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFCACACA);
                            spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            dataHolder.countView.setText(spannableString);
                        }
                    }


                    if (dataHolder.giftTypeIcon != null) {
                        dataHolder.giftTypeIcon.setImageResource(R.drawable.hyzs_total_gift_other);
                    }
                    return;
                }

                if (darkTheme) {
                    // Every remaining record is a gift send, whose count is orange, with alpha
                    // 0xCC when transparent.
                    dataHolder.countView.setTextColor(transparent ? 0xCCFF9600 : 0xFFFF9600);
                }

                dataHolder.giftImage.setVisibility(View.VISIBLE);

                // When PropsManager has no bitmap for mId, a placeholder is shown, so a recycled
                // row never keeps another gift's image.
                Bitmap bitmap = PropsManager.getInstance().getLivingPropIcon(item.privInfo.mId);
                if (bitmap != null) {
                    dataHolder.giftImage.setImageBitmap(bitmap);
                } else {
                    dataHolder.giftImage.setImageResource(R.drawable.hyzs_gift_ranking_lost);
                }
                // With count 10 and group 3 the text is "10 ×3"; with group 0 or below it is "
                // ×10". Locale.CHINA fixes the digit format whatever the device locale is.
                if (item.privInfo.mItemGroup > 0) {
                    dataHolder.countView.setText(String.format(Locale.CHINA, "%d ×%d", item.privInfo.mGiftCount, item.privInfo.mItemGroup));
                } else {
                    dataHolder.countView.setText(String.format(Locale.CHINA, " ×%d", item.privInfo.mGiftCount));
                }

                if (dataHolder.giftTypeIcon != null) {
                    // The icon tier comes from the total paid for this entry.
                    dataHolder.giftTypeIcon.setImageResource(GiftIcons.getGiftIcon(item.privInfo.mPayTotal));
                }
            }
            break;

            case GiftStreamItem.VIEW_TYPE_EMPTY: {
                // An empty row needs no binding; its layout alone is shown.
                EmptyHolder emptyHolder = (EmptyHolder) holder;
            }
            break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list or an out-of-range position reports the data type, 0.
        if (FP.isCollectionEmpty(mItems) || position >= mItems.size()) {
            return GiftStreamItem.VIEW_TYPE_DATA;
        }
        GiftStreamItem item = SafeLists.get(mItems, position, null);
        return item.viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every VIEW_TYPE value, because list views need view types from 0 up to this
        // count minus one; the largest type is 3 and this is 4.
        return GiftStreamItem.VIEW_TYPE_CNT;
    }

    public final String buildBuyPetText(DiyMountsDetailInfo stNewInfo) {
        // Formats the buy string with the mount level name; stNewInfo must be non-null.
        return mContext.getString(R.string.hyzs_stream_gift_buy_pet, stNewInfo.sMountsLevelName);
    }

    public final SpannableStringBuilder buildForgingText(DiyMountsDetailInfo info) {
        // Builds the forging string for "level-module" in gray, then a space, then "x" and iCount
        // in orange. For example, level "A", module "B" and count 2 give the forging text for
        // "A-B" followed by " x2".
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString ss3 = new SpannableString(mContext.getString(R.string.hyzs_stream_gift_forging, info.sMountsLevelName + "-" + info.sModuleName));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFCACACA);
        ss3.setSpan(foregroundColorSpan, 0, ss3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(ss3);
        SpannableString secondNum = new SpannableString("x" + info.iCount);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(0xFFFF9600);
        secondNum.setSpan(foregroundColorSpan1, 0, secondNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(" ").append(secondNum);
        return spannableStringBuilder;
    }

    /**
     * One list row. viewType selects its layout and holder; title rows read only title, time rows
     * read only time, and data rows read privInfo, which must then be non-null.
     */
    public static class GiftStreamItem {

        public static final int VIEW_TYPE_TITLE = 2;
        public static final int VIEW_TYPE_TIME = 1;
        public static final int VIEW_TYPE_DATA = 0;
        public static final int VIEW_TYPE_EMPTY = 3;
        public static final int VIEW_TYPE_CNT = 4;


        public GiftStreamItem(int viewType, String title) {
            // Builds a row with an empty time and no privInfo, usable for title or empty rows but
            // not for data rows.
            this(viewType, title, "", null);
        }

        public GiftStreamItem(int viewType, String title, String time, GiftStreamPrivInfo privInfo) {
            this.viewType = viewType;
            this.title = title;
            this.time = time;
            this.privInfo = privInfo;
        }

        @Override
        public boolean equals(Object o) {
            // Two items are equal only when both have a non-empty time and the times match. An
            // item with a null or empty time never equals anything, so setData's merge always
            // appends such items.
            boolean result = false;
            if (o == null || getClass() != o.getClass()) return result;

            GiftStreamItem item = (GiftStreamItem) o;
            if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(item.time) && time.equals(item.time)) {
                result = true;
            }
            return result;
        }

        public int viewType = 0;
        public String title;
        public String time;
        public GiftStreamPrivInfo privInfo;
    }

    public static class EmptyHolder extends ViewHolder {
        public View emptyView;
    }

    public static class TitleHolder extends ViewHolder {
        public TextView titleView;
    }

    public static class TimeHolder extends ViewHolder {
        public TextView timeText;
        public ImageView pointIcon;
        public View timeLine;
    }

    public static class GiftDataHolder extends ViewHolder {
        public ImageView guardIcon;
        public ImageView nobleIcon;
        public TextView nicknameView;
        public ImageView giftImage;
        public TextView countView;
        public ImageView giftTypeIcon;
        public View timeLine;
    }

    public void setTransparent(boolean transparent) {
        // Stores the flag and rebinds every row, so dark-theme colors pick up the new alpha.
        this.transparent = transparent;
        notifyDataSetChanged();
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<GiftStreamItem> items, boolean isCombine) {
        // null clears the rows and invalidates the adapter. With isCombine and an existing list,
        // each incoming item that is not already contained (by time, see equals) is appended in
        // order. Otherwise the list is replaced by a copy, so later changes to items do not reach
        // the adapter.
        if (items == null) {
            mItems = null;
            notifyDataSetInvalidated();
            return;
        }

        if (isCombine && mItems != null) {
            for (GiftStreamItem item : items) {
                if (!SafeLists.contains(mItems, item)) {
                    SafeLists.add(mItems, item);
                }
            }
        } else {
            mItems = new ArrayList<>(items);
        }
        notifyDataSetChanged();
    }
}
