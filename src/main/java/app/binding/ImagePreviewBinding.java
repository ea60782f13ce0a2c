/*
 * Binds a RelativeLayout-rooted layout. bind looks up six required child views by id and passes
 * them to the constructor, which keeps them in final fields. Lookups run in a fixed order. The
 * first one that returns null ends the search with a NullPointerException naming its id. The root
 * is stored both as rootView and as rootLayout, as the same object.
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

public final class ImagePreviewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout clContent;
    @NonNull
    public final CornerRelativeLayout imagePreRl;
    @NonNull
    public final TextView ivAddImage;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivDefault;
    @NonNull
    public final LinearLayout llIvClose;
    /**
     * Always the same object as rootView, because bind passes the root, cast to RelativeLayout,
     * for both parameters.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    public ImagePreviewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout clContent,
                        @NonNull CornerRelativeLayout imagePreRl, @NonNull TextView ivAddImage,
                        @NonNull ImageView ivClose, @NonNull ImageView ivDefault, @NonNull LinearLayout llIvClose,
                        @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.imagePreRl = imagePreRl;
        this.ivAddImage = ivAddImage;
        this.ivClose = ivClose;
        this.ivDefault = ivDefault;
        this.llIvClose = llIvClose;
        this.rootLayout = rootLayout;
    }

    /**
     * The root is cast in the return, only after every lookup has succeeded. A root that is not a
     * RelativeLayout then fails with ClassCastException rather than the missing-view error.
     */
    @NonNull
    public static ImagePreviewBinding bind(@NonNull View rootView) {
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
            id = R.id.iv_add_image;
            // iv_add_image must be a TextView, or a subclass, in the layout for this cast to pass.
            TextView ivAddImage = (TextView) ViewBinderUtils.findChildView(rootView, id);
            if (ivAddImage == null) break missingId;
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBinderUtils.findChildView(rootView, id);
            if (ivClose == null) break missingId;
            id = R.id.iv_default;
            ImageView ivDefault = (ImageView) ViewBinderUtils.findChildView(rootView, id);
            if (ivDefault == null) break missingId;
            id = R.id.ll_iv_close;
            LinearLayout llIvClose = (LinearLayout) ViewBinderUtils.findChildView(rootView, id);
            if (llIvClose == null) break missingId;

            return new ImagePreviewBinding((RelativeLayout) rootView, clContent, imagePreRl, ivAddImage,
                    ivClose, ivDefault, llIvClose, (RelativeLayout) rootView);
        }
        // id still holds the lookup that returned null. For example, if cl_content, imagePre_rl
        // and iv_add_image were found but iv_close was not, the message names iv_close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
