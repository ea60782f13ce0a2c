/*
 * Renders a VIP ranking of VipBarItem entries. An entry with lUid of -1 is drawn as a single
 * "more" tip line, and every other entry as a full user row. getItemViewType detects that marker,
 * createViewHolder caches the matching holder's views, and bindViewHolder fills the avatar, name,
 * level, fans count, guard, guild VIP and V badges, distance and click action. Every row bind
 * shares fansSource, defaultBadgeUrl and the coroutine scope given to the constructor, so
 * setFansSource and setDefaultBadgeUrl affect only rows bound after the call.
 */
package app.rank;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.UserDiamondDecorationInfo;
import com.duowan.HUYA.VipBarItem;
import com.duowan.HUYA.VipBarItemDecoration;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.utils.BitmapUtils2;
import com.duowan.live.common.utils.DistanceUtils;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.utils.GuardLevelUtil;
import com.duowan.live.common.utils.UserLevelUtils;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.common.widget.AsyncImageView;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.utils.UrlUtils;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils2;

import app.core.LiveConfigManager;
import image.ImageLoader;
import kotlinx.coroutines.CoroutineScope;
import app.props.ActionCallback;
import util.SafeLists;

public class VipIdentityRankAdapter extends BaseListAdapter<VipBarItem> {

    /**
     * View type for the marker row with lUid of -1; normal user rows use type 0.
     */
    static final int ITEM_TYPE_MORE_TIPS = 1;
    public String fansSource = "";
    public String defaultBadgeUrl;
    /**
     * Name color taken from the theme, used to reset rows whose iSFFlag is 0.
     */
    public int defaultNameColor;
    /**
     * Scope handed to GuardLevelUtil.setGuardLevelIconAsync when guard icons load.
     */
    public CoroutineScope scope;
    public VipIdentityRankAdapter(Context cxt, CoroutineScope scope) {
        super(cxt);
        // Reads text_color_level_1 from the context's theme, falling back to Color.GRAY when it is
        // absent. The TypedArray must be recycled after use.
        TypedArray a = cxt.obtainStyledAttributes(new int[]{R.attr.text_color_level_1});
        defaultNameColor = a.getColor(0, Color.GRAY);
        a.recycle();
        this.scope = scope;
    }

    @Override
    public int getItemLayout(int type) {
        switch (type) {
            case 0:
                return R.layout.hyzs_vip_rank_item_normal_data;
            case ITEM_TYPE_MORE_TIPS:
                return R.layout.hyzs_vip_rank_item_more_tips;
        }
        return 0;
    }

    @Override
    public ViewHolder createViewHolder(View convertView, int type) {
        switch (type) {
            // Caches every view the normal row binds, including the root view that later receives
            // the click listener.
            case 0:
                VipRankViewHolder vipRankViewHolder = new VipRankViewHolder();
                vipRankViewHolder.rootView = convertView;
                vipRankViewHolder.avatar = convertView.findViewById(R.id.iv_avatar);
                vipRankViewHolder.usernameView = convertView.findViewById(R.id.tv_username);
                vipRankViewHolder.levelIcon = convertView.findViewById(R.id.iv_level);
                vipRankViewHolder.guardIcon = convertView.findViewById(R.id.iv_guard);
                vipRankViewHolder.fansCountView = convertView.findViewById(R.id.fans_tv);
                vipRankViewHolder.locationView = convertView.findViewById(R.id.tv_location);
                vipRankViewHolder.badgeView = convertView.findViewById(R.id.aiv_badge_v);
                vipRankViewHolder.guildVipIcon = convertView.findViewById(R.id.iv_ye);
                return vipRankViewHolder;
            case ITEM_TYPE_MORE_TIPS:
                MoreTipsViewHolder moreTipsViewHolder = new MoreTipsViewHolder();
                moreTipsViewHolder.moreTipsView = convertView.findViewById(R.id.tv_vip_more_tips);
                return moreTipsViewHolder;
        }
        return null;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, VipBarItem item, int position, int type) {
        switch (type) {
            case 0: {
                VipRankViewHolder viewHolder = (VipRankViewHolder) holder;
                // The noble level goes onto the avatar view before the image is set. An empty
                // sLogo falls back to a default drawable chosen by whether
                // LiveProperties.mainModuleName equals "VoiceChatSdk".
                viewHolder.avatar.setNobleLevel(item.tNobleInfo.iNobleLevel);
                if (!StringUtils2.isEmpty(item.sLogo)) {
                    ImageLoader.loadAvatar(viewHolder.avatar.getAvatarImageView(), item.sLogo);
                } else if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
                    viewHolder.avatar.getAvatarImageView().setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                } else {
                    viewHolder.avatar.getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                }
                viewHolder.usernameView.setText(item.sNickName);
                // A nonzero iSFFlag turns the name red. The else branch restores the theme color
                // so a reused row does not stay red.
                if (item.tFansInfo.iSFFlag != 0) {
                    viewHolder.usernameView.setTextColor(Color.RED);
                } else {
                    viewHolder.usernameView.setTextColor(defaultNameColor);
                }
                UserLevelUtils.setUserLevel(viewHolder.levelIcon, item.iUserLevel);
                ViewBind.setFans(viewHolder.fansCountView, item, fansSource);

                //守护徽章
                if (BitmapUtils2.hasGuardInfo(item)) {
                    // The guard icon URL is processed first. An empty result hides the icon and
                    // logs the whole item as an error; otherwise the icon loads asynchronously
                    // within scope.
                    String guardLevelIcon = UrlUtils.processUrl(item.tGuardInfo.sIcon);
                    if (TextUtils.isEmpty(guardLevelIcon)) {
                        viewHolder.guardIcon.setVisibility(View.GONE);
                        L.error("VipIdentityRankAdapter", "guardLevelIcon is empty:" + item);
                    } else {
                        viewHolder.guardIcon.setVisibility(View.VISIBLE);
                        GuardLevelUtil.setGuardLevelIconAsync(scope, viewHolder.guardIcon, guardLevelIcon, item.tGuardInfo.iGuardLevel);
                    }
                } else {
                    viewHolder.guardIcon.setVisibility(View.GONE);
                }

                //公会vip
                if (item.tGuildMemInfo != null && item.tGuildMemInfo.iGuildVip == 1) {
                    if (!com.dallevex.mtp.utils.StringUtils2.isEmpty(item.tGuildMemInfo.sUrl)) {
                        ImageLoader.loadImage(viewHolder.guildVipIcon, UrlUtils.processUrl(item.tGuildMemInfo.sUrl));
                        L.debug("VipIdentityRankAdapter", "iGuildVip==1 sUrl " + UrlUtils.processUrl(item.tGuildMemInfo.sUrl));
                    } else {
                        L.debug("VipIdentityRankAdapter", "iGuildVip==1 but sUrl is empty");
                    }
                    viewHolder.guildVipIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.guildVipIcon.setVisibility(View.GONE);
                }

                //V徽章
                String thirdUrl = null;
                // Scans the decorations for the first one with iAppId 4, parses its vData into a
                // UserDiamondDecorationInfo through WupHelper.parseJce, and keeps its processed
                // sUrl when non-empty.
                if (item.vDecoration != null) {
                    for (VipBarItemDecoration k : item.vDecoration) {

                        if (k.iAppId == 4) {
                            UserDiamondDecorationInfo userDiamondDecorationInfo = new UserDiamondDecorationInfo();
                            userDiamondDecorationInfo = WupHelper.parseJce(k.vData, userDiamondDecorationInfo);

                            if (!TextUtils.isEmpty(userDiamondDecorationInfo.sUrl)) {
                                thirdUrl = UrlUtils.processUrl(userDiamondDecorationInfo.sUrl);
                            }
                            // only the first decoration with this app id is used
                            break;
                        }
                    }
                }
                // Badge precedence: a decoration URL wins. Failing that, an iVFlag of 1 shows
                // defaultBadgeUrl or, when that is empty, the built-in V drawable. Otherwise the
                // badge is hidden.
                if (!TextUtils.isEmpty(thirdUrl)) {
                    ImageLoader.loadImage(viewHolder.badgeView, thirdUrl);
                    viewHolder.badgeView.setVisibility(View.VISIBLE);
                } else if (item.tFansInfo.iVFlag == 1) {
                    viewHolder.badgeView.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(defaultBadgeUrl)) {
                        viewHolder.badgeView.setImageResource(R.drawable.hyzs_badge_v_icon_default);
                    } else {
                        ImageLoader.loadImageWithOption(viewHolder.badgeView, defaultBadgeUrl, 0);
                    }
                } else {
                    viewHolder.badgeView.setVisibility(View.GONE);
                }

                // Distance is hidden in landscape and on the current user's own row; other rows
                // pass through DistanceUtils.setDistance.
                if (LiveConfigManager.getInstance().isLandscape()) {
                    viewHolder.locationView.setVisibility(View.GONE);
                } else {
                    //隐藏自己的距离显示
                    if (item.lUid != LoginApi.getUid()) {
                        DistanceUtils.setDistance(viewHolder.locationView, item);
                    } else {
                        viewHolder.locationView.setVisibility(View.GONE);
                    }
                }

                // The listener is replaced on every bind so it captures this row's item. A click
                // passes uid, nickname, logo and noble level to ArkUtils.call as an
                // ActionCallback.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArkUtils.call(new ActionCallback(item.lUid, item.sNickName, item.sLogo, item.tNobleInfo.iNobleLevel));
                    }
                });
                break;
            }
            case ITEM_TYPE_MORE_TIPS: {
                MoreTipsViewHolder viewHolder = (MoreTipsViewHolder) holder;
                // The tip string is formatted with the marker entry's lExpiredTS.
                viewHolder.moreTipsView.setText(getContext().getString(R.string.hyzs_vip_list_more_tips, item.lExpiredTS));
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list returns type 0. Otherwise only an entry whose lUid is -1 becomes the tip
        // row.
        if (!FP.isCollectionEmpty(mItems)) {
            VipBarItem item = SafeLists.get(mItems, position, null);
            if (item.lUid == -1) {
                return ITEM_TYPE_MORE_TIPS;
            }
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Covers both types used here, 0 and ITEM_TYPE_MORE_TIPS.
        return 2;
    }

    public void setFansSource(String source) {
        fansSource = source;
    }

    public void setDefaultBadgeUrl(String defaultBadgeUrl) {
        // The URL is processed once here, so each bind of a V-flagged row reuses the stored
        // result.
        this.defaultBadgeUrl = UrlUtils.processUrl(defaultBadgeUrl);
    }

    /**
     * Caches the normal row's views, filled directly in createViewHolder rather than through
     * accessors.
     */
    public static class VipRankViewHolder extends ViewHolder {
        public View rootView;
        public NobleAvatarView avatar;
        public TextView usernameView;
        public ImageView levelIcon;
        public ImageView guardIcon;
        public TextView fansCountView;
        public TextView locationView;
        //V徽章
        public AsyncImageView badgeView;
        //公会vip
        public ImageView guildVipIcon;
    }

    public static class MoreTipsViewHolder extends ViewHolder {
        public TextView moreTipsView;
    }
}
