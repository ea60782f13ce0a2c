/*
 * Builds a chat notice saying a user has been made an auditor, followed by an inline button-styled
 * "add" label. The nickname passed to the constructor is stored as data. It fills the message
 * text, and it is sent again in the UserInfoHolder event. Tapping the label reports the click with
 * the streamer name and then asks IUserService for that user's card. When a usable card arrives,
 * it is broadcast with ArkUtils.send. buildNameText returns the same content as plain text.
 */
package app.chat.notice;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.duowan.HUYA.GetUserCardRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.StringProperty;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.IUserService;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.userinfo.api.AuditReport;
import com.dallevex.messageboard.utils.SpanTextUtils;
import com.dallevex.messageboard.widget.RoundButtonSpan;
import notice.bean.UserInfoHolder;
import rx.schedulers.SchedulerTransformers;
import rxutil.EmptyObserver;

/**
 * 添加管理员消息
 */

public class AuditorAddMessage extends UserMessageItem<String> {
    /**
     * Optional format string; when it holds non-empty text it replaces the string resource, and
     * data is passed to String.format as its only argument.
     */
    public StringProperty auditText = new StringProperty("", "auditAddAuditText");
    public long userId;
    public String streamerName;

    /**
     * userId is the user whose card is fetched when the label is tapped; the nickname is handed to
     * the superclass, which keeps it as data.
     */
    public AuditorAddMessage(long userId, String nickname, String streamerName) {
        super(false, nickname);
        this.userId = userId;
        this.streamerName = streamerName;
    }

    @Override
    public CharSequence buildNameText(BindState state) {
        // toString drops every span, so the button drawing and the click handler exist only in
        // buildContent's result.
        return buildContent(state).toString();
    }

    @Override
    public SpannableStringBuilder buildContent(BindState state) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Falls back to the resource string when auditText is null, holds null or is empty; in
        // both branches data is the single format argument.
        builder.append(SpanTextUtils.colorText(auditText != null && !TextUtils.isEmpty(auditText.get()) ? (String.format(auditText.get(), data)) : ArkValue.gContext.getString(R.string.hyzs_manage_auditor_message, data), -7873281));
        builder.append(" ");

        String add = ArkValue.gContext.getString(R.string.hyzs_manage_add_auditor);
        // 14 in small-text mode, otherwise 20; the fifth constructor argument is 60% of it,
        // truncated: 14 gives 8, 20 gives 12.
        int rectHeight = state.smallText ? 14 : 20;
        RoundButtonSpan span = new RoundButtonSpan(add, false, -1, -22272, (int) (rectHeight * 0.6), rectHeight);

        // The same label range gets two spans: RoundButtonSpan draws it and the ClickableSpan
        // below handles taps.
        Spannable spannable = new SpannableString(add);
        spannable.setSpan(span, 0, add.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The report comes before the card request, so it is logged even when the service
                // is absent or the request fails.
                AuditReport.reportUsrClickAddManagerBullet(streamerName);
                sendUserCard();
            }

            // An empty override stops ClickableSpan from applying its default link color and
            // underline to the label.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, 0, add.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(spannable);
        return builder;
    }

    /**
     * 点击添加后发送card信息
     */
    public final void sendUserCard() {
        IUserService userService = ServiceManager.getInstance().getService(IUserService.class);
        // Without a registered IUserService the tap does nothing beyond the report.
        if (userService != null) {
            userService.getUserCard(UserApi.getUserId(), LoginApi.getUid(), userId)
                    .compose(SchedulerTransformers.subscribeMainTransformer())
                    .subscribe(new EmptyObserver<GetUserCardRsp>() {
                        @Override
                        public void onError(Throwable e) {
                            L.error("ShareMessage", "getUserCard fail " + userId);
                        }

                        @Override
                        public void onNext(GetUserCardRsp rsp) {
                            if (rsp == null) {
                                L.info("ShareMessage", "getUserCard rsp == null");
                                return;
                            }
                            // Without tUsrBase there is no avatar URL or id to send, so no event
                            // goes out.
                            if (rsp.tUsrBase == null) {
                                L.info("ShareMessage", "getUserCard rsp.tUsrBase == null");
                                return;
                            }

                            // Combines this message's userId and nickname with the avatar URL and
                            // id taken from the card response.
                            ArkUtils.send(new UserInfoHolder(userId, data, rsp.tUsrBase.sAvatarUrl, rsp.tUsrBase.sHuyaId));
                        }
                    });
        }
    }
}
