/*
 * Shows a horizontal strip of recommended guild channel cards. bindData inflates the layout once
 * through initViews, wires a help icon that reports a click and opens a web page, and installs a
 * new GuildContractDataAdapter for the given list. The adapter binds each PresenterSignChannelRcmd
 * to a card with logo, name plus up to three game names, and description, and forwards card clicks
 * to bindData's listener, which reports the channel id and opens the channel's sign URL with
 * login. Both web openings happen only when the constructor's context is an Activity.
 */
package com.dallevex.livingend;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.PresenterSignChannelRcmd;
import com.duowan.HUYA.PresenterSignChannelRcmdGame;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;

import java.util.ArrayList;

import image.ImageLoader;

import app.report4.ReportUtils2;

import app.util.WebViewLauncher;

import util.SafeLists;

public class GuildContractContainer extends FrameLayout {

    /**
     * The context handed to the constructor; used for inflation and for the Activity check before
     * opening web pages.
     */
    public Context context;
    public TextView joinGuildText;
    public ImageView helpIcon;
    public RecyclerView recyclerView;

    public GuildContractContainer(Context context) {
        this(context, null);
    }

    public GuildContractContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Returns the stored constructor context rather than View.getContext().
     */
    public static Context getHostContext(GuildContractContainer container) {
        return container.context;
    }

    public void bindData(ArrayList<PresenterSignChannelRcmd> vChannelInfos) {

        // Must run before the listeners below, since helpIcon and recyclerView are null until the
        // layout is inflated.
        initViews();

        helpIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtils2.reportEventWithValue("Click/End/GhMore", "点击/结束页/公会介绍问号");
                // In a non-Activity context the click is still reported but no page opens.
                if (getHostContext(GuildContractContainer.this) instanceof Activity) {
                    WebViewLauncher.openWebView((Activity) getHostContext(GuildContractContainer.this), "", "http://www.streaming-portal.example/tg/gh");
                }
            }
        });
        // Each bind creates a fresh adapter that keeps the given list by reference; a null list
        // gives an empty strip.
        GuildContractDataAdapter adapter = new GuildContractDataAdapter(vChannelInfos);
        adapter.setItemClickListener(new GuildContractDataAdapter.OnItemClick() {

            @Override
            public void onItemClick(PresenterSignChannelRcmd rcmd) {

                ReportUtils2.reportEventWithValues("Click/End/GhCard", "点击/结束页/公会卡片", String.valueOf(rcmd.lChannelId));
                // Same Activity check as the help icon; the card's sign URL goes through the
                // login-aware launcher.
                if (getHostContext(GuildContractContainer.this) instanceof Activity) {
                    WebViewLauncher.openWebViewWithLogin((Activity) getHostContext(GuildContractContainer.this), "", rcmd.sChannelSignUrl, true);
                }

            }
        });
        recyclerView.setAdapter(adapter);
    }


    public final void initViews() {

        // A non-null recyclerView marks the layout as already inflated; without this check a
        // second bindData would inflate and attach another copy of the layout.
        if (recyclerView != null) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.hyzs_guild_contract_container, this, true);

        recyclerView = findViewById(R.id.rv_guild);
        joinGuildText = findViewById(R.id.tv_join_guild);
        helpIcon = findViewById(R.id.iv_guild_help);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size.
        recyclerView.setHasFixedSize(true);

    }

    public static class GuildContractDataAdapter extends RecyclerView.Adapter<GuildContractDataAdapter.ChannelCardViewHolder> {

        /**
         * Shares the caller's list rather than copying it.
         */
        public ArrayList<PresenterSignChannelRcmd> channels;
        /**
         * May be null; the item click handler checks it at click time, so a listener set after
         * binding still applies.
         */
        public OnItemClick itemClickListener;

        public GuildContractDataAdapter(ArrayList<PresenterSignChannelRcmd> vChannelInfos) {
            this.channels = vChannelInfos;
        }

        /**
         * Looks up the three card views once at construction so every later bind reuses them.
         */
        public static class ChannelCardViewHolder extends RecyclerView.ViewHolder {

            public ImageView logoView;
            public TextView nameTagView;
            public TextView descriptionView;

            public ChannelCardViewHolder(View itemView) {
                super(itemView);
                findViews();
            }

            public static void bindHolder(ChannelCardViewHolder holder, PresenterSignChannelRcmd channel) {

                holder.bindChannel(channel);

            }

            private void findViews() {
                logoView = itemView.findViewById(R.id.iv_logo);
                nameTagView = itemView.findViewById(R.id.tv_name_and_tag);
                descriptionView = itemView.findViewById(R.id.tv_description);
            }

            public final void bindChannel(PresenterSignChannelRcmd channel) {

                // A null channel leaves the views as they were, which for a recycled holder is the
                // previous card's content.
                if (null == channel) {
                    return;
                }

                ImageLoader.load(logoView, channel.lChannelLogo, R.drawable.hyzs_ic_def_video_thumb);

                final ArrayList<PresenterSignChannelRcmdGame> gameInfos = channel.vChannelGame;
                // Without games only the plain channel name is shown, with no brackets.
                if (gameInfos != null && gameInfos.size() > 0) {
                    StringBuilder nameBuilder = new StringBuilder();
                    nameBuilder.append("(");
                    // at most three game names are listed
                    for (int i = 0; i < channel.vChannelGame.size(); i++) {

                        nameBuilder.append(SafeLists.get(channel.vChannelGame, i, null).sGameName);
                        // Stops after index 2, or at the last game before adding a separator, so
                        // games A, B, C, D give "(A | B | C)" and a single game gives "(A)".
                        if (i == 2) {
                            break;
                        }
                        if (i == channel.vChannelGame.size() - 1) {
                            break;
                        }
                        nameBuilder.append(" | ");
                    }
                    nameBuilder.append(")");

                    String channelNameStr = channel.lChannelName;
                    SpannableStringBuilder nameSpannable = new SpannableStringBuilder(channelNameStr + nameBuilder.toString());
                    // The span covers only the bracketed game list, from the end of the channel
                    // name to the end of the text, at 10dp converted to pixels, since
                    // AbsoluteSizeSpan's int size is in pixels.
                    nameSpannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(10)), channelNameStr.length(), nameSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameTagView.setText(nameSpannable);
                } else {
                    nameTagView.setText(channel.lChannelName);
                }
                descriptionView.setText(channel.lChannelDescription);

            }

        }

        public interface OnItemClick {

            void onItemClick(PresenterSignChannelRcmd rcmd);

        }

        @Override
        public int getItemCount() {
            return channels != null ? channels.size() : 0;
        }

        @Override
        public void onBindViewHolder(ChannelCardViewHolder holder, int position) {

            // Held in a final local so the listener created in this bind reports this position's
            // channel; SafeLists is given null as its fallback.
            final PresenterSignChannelRcmd rcmd = SafeLists.get(channels, position, null);
            ChannelCardViewHolder.bindHolder(holder, rcmd);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(rcmd);
                    }
                }
            });
        }

        @Override
        public ChannelCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated against the parent for layout params but not attached, as RecyclerView
            // attaches item views itself.
            View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyzs_guild_card_item, parent, false);
            return new ChannelCardViewHolder(content);
        }

        public void setItemClickListener(OnItemClick itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }
}
