/*
 * Binds a FrameLayout-rooted layout that holds a VoteView among plainer views. bind looks up six
 * required children by id in a fixed order. The first one that is null ends the search with a
 * NullPointerException naming that id. Otherwise all six are handed, with the root, to the
 * constructor. rootLayout is the root itself cast once more, so rootView and rootLayout refer to
 * one object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import util.ViewBinderUtils;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.view.vote.VoteView;

public final class VoteBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout btnAddOption;
    @NonNull
    public final ImageView ivDown;
    @NonNull
    public final LinearLayout ryChannelLy;
    @NonNull
    public final TextView tvVoteAdd;
    /**
     * Filled from the id view_contnet in bind. The field name and the id are spelled differently,
     * so a text search for one will not find the other.
     */
    @NonNull
    public final LinearLayout viewContent;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final VoteView voteView;

    public VoteBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnAddOption,
                        @NonNull ImageView ivDown, @NonNull LinearLayout ryChannelLy,
                        @NonNull TextView tvVoteAdd, @NonNull LinearLayout viewContent,
                        @NonNull FrameLayout rootLayout, @NonNull VoteView voteView) {
        this.rootView = rootView;
        this.btnAddOption = btnAddOption;
        this.ivDown = ivDown;
        this.ryChannelLy = ryChannelLy;
        this.tvVoteAdd = tvVoteAdd;
        this.viewContent = viewContent;
        this.rootLayout = rootLayout;
        this.voteView = voteView;
    }

    /**
     * Lookups run from btn_add_option to vote_view. Only the first missing one is reported, and
     * the views after it are not searched.
     */
    @NonNull
    public static VoteBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing one can be reported by name
        int id;
        missingId:
        {
            id = R.id.btn_add_option;
            LinearLayout btnAddOption = (LinearLayout) ViewBinderUtils.findChildView(rootView, id);
            if (btnAddOption == null) break missingId;
            id = R.id.iv_down;
            ImageView ivDown = (ImageView) ViewBinderUtils.findChildView(rootView, id);
            if (ivDown == null) break missingId;
            id = R.id.ry_channel_ly;
            LinearLayout ryChannelLy = (LinearLayout) ViewBinderUtils.findChildView(rootView, id);
            if (ryChannelLy == null) break missingId;
            id = R.id.tv_vote_add;
            TextView tvVoteAdd = (TextView) ViewBinderUtils.findChildView(rootView, id);
            if (tvVoteAdd == null) break missingId;
            id = R.id.view_contnet;
            LinearLayout viewContent = (LinearLayout) ViewBinderUtils.findChildView(rootView, id);
            if (viewContent == null) break missingId;
            // This cast runs between two lookups and leaves id at R.id.view_contnet. A root that
            // is not a FrameLayout throws ClassCastException here, before vote_view is looked up.
            FrameLayout rootLayout = (FrameLayout) rootView;
            id = R.id.vote_view;
            // vote_view must be a VoteView or a subclass. A view of another class under this id
            // fails the cast instead of being reported as missing.
            VoteView voteView = (VoteView) ViewBinderUtils.findChildView(rootView, id);
            if (voteView == null) break missingId;

            return new VoteBinding((FrameLayout) rootView, btnAddOption, ivDown, ryChannelLy, tvVoteAdd, viewContent,
                    rootLayout, voteView);
        }
        // Reached only through a break, so id names the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
