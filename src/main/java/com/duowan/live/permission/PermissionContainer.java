/*
 * Builds a welcome screen that asks the user to accept app permissions and agreements, inflating
 * its layout straight into this FrameLayout. Each constructor runs initViews. initViews fills the
 * title and tips with the configured app name and the number of permission entries, lists the
 * fixed entries in a RecyclerView, and builds the agreement paragraph through setupDetailText.
 * Each agreement link is a colored, non-underlined clickable span that opens its URL through the
 * web view service. Agree and disagree taps go to the callback set with setCb, and taps made while
 * no callback is set are ignored.
 */
package com.duowan.live.permission;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.base.ui.widget.LiveTextView;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.SdkInfoHelper;

import java.util.ArrayList;
import java.util.List;

import app.permission8.PermissionAdapter;
import app.permission8.PermissionItem;

public class PermissionContainer extends FrameLayout {

    public PermissionContainer(Context context) {
        super(context);
        initViews();
    }

    public PermissionContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PermissionContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Read at click time, so it may be set with setCb after construction; while it is null both
     * buttons do nothing.
     */
    public OnCallback callback;
    public void setCb(OnCallback cb){this.callback = cb;}

    public final void initViews() {
        // attachToRoot is true, so the layout's views become children of this container and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_activity_permission, this, true);
        // The app name is used in the title, the tips and twice in the detail paragraph.
        String appName = SdkInfoHelper.getAppConfig(getContext(),"APP_NAME");

        // Built before the tips text because the tips string takes the item count, which is six
        // with the list below.
        List<PermissionItem> permissionItemList = buildPermissionItems();
        ((TextView)findViewById(R.id.tv_title)).setText(getContext().getString(R.string.hyzs_welcome_use_app, appName));
        ((TextView)findViewById(R.id.tv_tips)).setText(getContext().getString(R.string
                .hyzs_permission_tips, appName, permissionItemList.size()));

        setupDetailText(appName);

        RecyclerView rvPermissions = findViewById(R.id.rv_permission_list);
        rvPermissions.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPermissions.setAdapter(new PermissionAdapter(permissionItemList));
        rvPermissions.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // getViewAdapterPosition returns NO_POSITION (-1) for a view being removed, which
                // fails the > 0 check, so that view gets no offset.
                int childAdapterPosition = layoutParams.getViewAdapterPosition();
                // 12dp gap above every item except the first
                if(childAdapterPosition > 0){
                    outRect.set(0, DensityUtil.dpToPx(view.getContext(), 12f),0,0);
                }
            }
        });

        LiveTextView agreeTV = findViewById(R.id.ltv_agree);
        // The null checks let the layout leave out either button.
        if(agreeTV != null)
            agreeTV.setOnClickListener(v -> {
                if(callback == null) return;
                callback.onAgree();
            });
        TextView disagreeTV = findViewById(R.id.tv_disagree);
        if(disagreeTV != null)
            disagreeTV.setOnClickListener(v -> {
                if(callback == null) return;
                callback.onDisagree();
            });
    }

    /**
     * The order here is the order shown in the list, and adding or removing an entry also changes
     * the count in the tips text.
     */
    public final List<PermissionItem> buildPermissionItems() {
        List<PermissionItem> data = new ArrayList<>();
        data.add(new PermissionItem(R.drawable.hyzs_icon_permission_write, R.string.hyzs_permission_write_title, R.string.hyzs_permission_write_detail));
        data.add(new PermissionItem(R.drawable.hyzs_icon_permission_camera, R.string.hyzs_permission_camera_title, R.string.hyzs_permission_camera_detail));
        data.add(new PermissionItem(R.drawable.hyzs_icon_permission_location, R.string.hyzs_permission_location_title, R.string.hyzs_permission_location_detail));
        data.add(new PermissionItem(R.drawable.hyzs_icon_permission_mic, R.string.hyzs_permission_mic_title, R.string.hyzs_permission_mic_detail));
        data.add(new PermissionItem(R.drawable.hyzs_icon_permission_float, R.string.hyzs_permission_float_title, R.string.hyzs_permission_float_detail));
        data.add(new PermissionItem(R.drawable.hyzs_icon_permission_app_list, R.string.hyzs_permission_app_list_title, R.string.hyzs_permission_app_list_detail));
        return data;
    }

    /**
     * Builds one paragraph: the detail string, then the privacy policy, user services and
     * start-live links, then a literal conjunction character, the violation management link and a
     * closing full stop.
     */
    public final void setupDetailText(String appName) {
        TextView tvDetail = findViewById(R.id.tv_detail);
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getContext().getString(R.string.hyzs_permission_detail, appName, appName));

        // privacyPolicyUrl is picked once from a feature flag, while the other three links use
        // fixed URLs.
        final SpannableString privacy = createAgreementLink(privacyPolicyUrl, R.string.hyzs_permission_privacy_policy);
        builder.append(privacy);

        final SpannableString userServicesProtocol = createAgreementLink("https://agreements.example/13587/mobile/index.html", R.string.hyzs_permission_user_services_protocol);
        builder.append(userServicesProtocol);
        final SpannableString startLiveProtocol = createAgreementLink("https://agreements.example/13593/mobile/index.html", R.string.hyzs_permission_start_live_protocol);
        builder.append(startLiveProtocol);

        // VIOLATION_MANAGEMENT_MEASURES
        builder.append("及");
        final SpannableString violationManagementMeasures = createAgreementLink("https://agreements.example/13983/mobile/index.html", R.string.hyzs_permission_violation_management_measures);
        builder.append(violationManagementMeasures);
        builder.append("。");

        // A transparent highlight keeps the TextView from painting a colored block over a link
        // while it is pressed.
        tvDetail.setHighlightColor(Color.TRANSPARENT);
        tvDetail.setText(builder);
        // The ClickableSpans only receive taps with LinkMovementMethod set; without it the links
        // are drawn but do nothing.
        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Static final, so AppFeature.useAlternatePrivacyPolicy is read once at class initialization
     * and later changes to the flag do not change this URL.
     */
    public static final String privacyPolicyUrl = !AppFeature.useAlternatePrivacyPolicy ? "https://agreements.example/13583/mobile/index.html" : "https://agreements.example/13581/mobile/index.html";

    /**
     * Both spans cover the whole resource string, from 0 to its length. The same resource id is
     * resolved again on click and passed as the web page title.
     */
    public final SpannableString createAgreementLink(String url, @StringRes int agreementText) {
        SpannableString privacyUrl = new SpannableString(getContext().getString(agreementText));
        privacyUrl.setSpan(new ForegroundColorSpan(Color.parseColor("#7AA3DA")), 0, privacyUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyUrl.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(url, agreementText);
            }
        }, 0, privacyUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return privacyUrl;
    }

    /**
     * Overrides updateDrawState without calling super, so only the underline is turned off and the
     * text color comes from the ForegroundColorSpan applied with it.
     */
    public abstract static class NoUnderlineClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Does nothing when ServiceManager has no IWebViewService, so a tap on a link is silently
     * ignored.
     */
    public final void openWebPage(String url,@StringRes int title) {
        final IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (service != null) {
            service.openPrivacyWebActivity(getContext(), url, getContext().getString(title));
        }
    }
    /**
     * Implemented by the host to react to the agree and disagree buttons.
     */
    public interface OnCallback{
        void onAgree();
        void onDisagree();
    }

}
