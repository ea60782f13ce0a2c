/*
 * Holds typed references to the nine child views of the custom material list layout plus its
 * ConstraintLayout root. inflate inflates R.layout.custom_material_list_activity, optionally adds
 * it to a parent, and passes the root to bind. bind looks up each child in alphabetical id order
 * and throws a NullPointerException naming the first id whose lookup returns null. Otherwise it
 * builds the binding through the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;

import util.ViewBinderUtils;

public final class CustomMaterialListActivityBinding {
    @NonNull
    public final LinearLayout llDataEmpty;

    @NonNull
    public final LinearLayout llNextRoot;

    @NonNull
    public final ProgressBar pbVideoStickers;

    /**
     * rvDownload and rvList are separate RecyclerViews bound to their own ids. Each shows nothing
     * until the caller gives it a layout manager and an adapter.
     */
    @NonNull
    public final RecyclerView rvDownload;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Holds an ImageView despite the tv prefix, so it offers no text methods.
     */
    @NonNull
    public final ImageView tvBack;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ConstraintLayout root;

    public CustomMaterialListActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llDataEmpty, @NonNull LinearLayout llNextRoot,
            @NonNull ProgressBar pbVideoStickers, @NonNull RecyclerView rvDownload,
            @NonNull RecyclerView rvList, @NonNull ImageView tvBack, @NonNull TextView tvNext,
            @NonNull TextView tvTips, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.llDataEmpty = llDataEmpty;
        this.llNextRoot = llNextRoot;
        this.pbVideoStickers = pbVideoStickers;
        this.rvDownload = rvDownload;
        this.rvList = rvList;
        this.tvBack = tvBack;
        this.tvNext = tvNext;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static CustomMaterialListActivityBinding bind(@NonNull View rootView) {
        // i tracks the id being sought, so the throw after the nested blocks names the first view
        // that came back null. For example, a missing pb_video_stickers stops the chain before
        // rv_download is checked.
        int i = R.id.ll_data_empty;
        LinearLayout llDataEmpty = ViewBinderUtils.findChildViewById(rootView, R.id.ll_data_empty);
        if(llDataEmpty != null) {
            i = R.id.ll_next_root;
            LinearLayout llNextRoot = ViewBinderUtils.findChildViewById(rootView, R.id.ll_next_root);
            if(llNextRoot != null) {
                i = R.id.pb_video_stickers;
                ProgressBar pbVideoStickers = ViewBinderUtils.findChildViewById(rootView, R.id.pb_video_stickers);
                if(pbVideoStickers != null) {
                    i = R.id.rv_download;
                    RecyclerView rvDownload = ViewBinderUtils.findChildViewById(rootView, R.id.rv_download);
                    if(rvDownload != null) {
                        i = R.id.rv_list;
                        RecyclerView rvList = ViewBinderUtils.findChildViewById(rootView, R.id.rv_list);
                        if(rvList != null) {
                            i = R.id.tv_back;
                            ImageView tvBack = ViewBinderUtils.findChildViewById(rootView, R.id.tv_back);
                            if(tvBack != null) {
                                i = R.id.tv_next;
                                TextView tvNext = ViewBinderUtils.findChildViewById(rootView, R.id.tv_next);
                                if(tvNext != null) {
                                    i = R.id.tv_tips;
                                    TextView tvTips = ViewBinderUtils.findChildViewById(rootView, R.id.tv_tips);
                                    if(tvTips != null) {
                                        i = R.id.tv_title;
                                        TextView tvTitle = ViewBinderUtils.findChildViewById(rootView, R.id.tv_title);
                                        if(tvTitle != null) {
                                            // rootView is cast to ConstraintLayout only here,
                                            // after every lookup. A root of another type therefore
                                            // raises ClassCastException only once all nine
                                            // children were found.
                                            return new CustomMaterialListActivityBinding((ConstraintLayout) rootView, llDataEmpty, llNextRoot, pbVideoStickers, rvDownload, rvList, tvBack, tvNext, tvTips, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CustomMaterialListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomMaterialListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's root. Attaching, if
        // requested, goes through addView, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.custom_material_list_activity, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
