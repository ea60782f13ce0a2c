/*
 * Binds the views of a layout whose root is a RelativeLayout. bind looks up seven required
 * children by id in a fixed order. It stops at the first one it cannot find and throws a
 * NullPointerException naming that id. The root is stored twice, as rootView and as rootLayout,
 * both the same object. No inflate method is defined here, so the caller must already hold the
 * inflated tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import util.ViewBinderUtils;
import com.duowan.live.R;
import com.dallevex.live.common.ui.cornerLayout.CornerRelativeLayout;

public final class IknownImageBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout clContent;
    @NonNull
    public final CornerRelativeLayout imagePreRl;
    @NonNull
    public final ImageView iv02;
    @NonNull
    public final ImageView ivDefault;
    @NonNull
    public final TextView ivIknownImage;
    @NonNull
    public final LinearLayout llMiddle;
    /**
     * Always the same object as rootView. It is taken from the root directly, not looked up by id,
     * so no missing-view check applies to it.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvTitle;

    public IknownImageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout clContent,
                       @NonNull CornerRelativeLayout imagePreRl, @NonNull ImageView iv02,
                       @NonNull ImageView ivDefault, @NonNull TextView ivIknownImage,
                       @NonNull LinearLayout llMiddle, @NonNull RelativeLayout rootLayout,
                       @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.imagePreRl = imagePreRl;
        this.iv02 = iv02;
        this.ivDefault = ivDefault;
        this.ivIknownImage = ivIknownImage;
        this.llMiddle = llMiddle;
        this.rootLayout = rootLayout;
        this.tvTitle = tvTitle;
    }

    /**
     * The lookup order decides which id is reported when several are missing. cl_content is
     * checked first and tv_title last.
     */
    @NonNull
    public static IknownImageBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing one can be reported by name
        int id;
        missingId:
        {
            id = R.id.cl_content;
            RelativeLayout clContent = (RelativeLayout) ViewBinderUtils.findChildView(rootView, id);
            if (clContent == null) break missingId;
            id = R.id.imagePre_rl;
            CornerRelativeLayout imagePreRl = (CornerRelativeLayout) ViewBinderUtils.findChildView(rootView, id);
            if (imagePreRl == null) break missingId;
            id = R.id.iv_02;
            ImageView iv02 = (ImageView) ViewBinderUtils.findChildView(rootView, id);
            if (iv02 == null) break missingId;
            id = R.id.iv_default;
            ImageView ivDefault = (ImageView) ViewBinderUtils.findChildView(rootView, id);
            if (ivDefault == null) break missingId;
            id = R.id.iv_iknown_image;
            // iv_iknown_image must be a TextView, or a subclass, in the layout, or this cast
            // throws ClassCastException.
            TextView ivIknownImage = (TextView) ViewBinderUtils.findChildView(rootView, id);
            if (ivIknownImage == null) break missingId;
            id = R.id.ll_middle;
            LinearLayout llMiddle = (LinearLayout) ViewBinderUtils.findChildView(rootView, id);
            if (llMiddle == null) break missingId;
            // This cast runs before the tv_title lookup and leaves id at R.id.ll_middle. A root of
            // another type therefore throws ClassCastException here, even when tv_title is
            // present.
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBinderUtils.findChildView(rootView, id);
            if (tvTitle == null) break missingId;

            return new IknownImageBinding((RelativeLayout) rootView, clContent, imagePreRl, iv02, ivDefault,
                    ivIknownImage, llMiddle, rootLayout, tvTitle);
        }
        // id is the lookup that returned null. For example, if all views up to ll_middle were
        // found, it is R.id.tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
