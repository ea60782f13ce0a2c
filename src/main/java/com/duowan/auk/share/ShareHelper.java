package com.duowan.auk.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.brisaria.social.share.ShareManager2;

/**
 * Sharing to WeChat, Moments, QQ, QZone and Weibo under the names the older screens use: each
 * share goes to the app's share manager (ShareManager2), which hands it to the platform's SDK, and
 * its outcome comes back as onEnd(type, isOk). A share without a listener is still sent.
 */
public class ShareHelper {

    public enum Type {
        Unknown, WeiXin, Circle, QQ, QZone, SinaWeibo
    }

    public enum ContentType {
        LINK, PIC, VIDEO, MIN
    }

    public interface OnShareListener {
        void onStart();

        /** isOk is false when the share failed or was cancelled. */
        void onEnd(Type type, boolean isOk);
    }

    public static class ShareParams {
        public Type type;
        public ContentType contentType = ContentType.LINK;
        public String title;
        public String message;
        public String url;
        public String imageUrl;
        public Bitmap image;
        public String miniProgramId;
        public String miniProgramPath;

        public ShareParams(Type type) {
            this.type = type;
        }
    }

    public static void share(Activity activity, final ShareParams params, final OnShareListener listener) {
        com.brisaria.social.share.ShareParams target = null;
        if (params != null) {
            target = new com.brisaria.social.share.ShareParams(
                    com.brisaria.social.share.ShareParams.Type.valueOf(params.type.name()));
            target.contentType = com.brisaria.social.share.ShareParams.ContentType.valueOf(params.contentType.name());
            target.title = params.title;
            target.content = params.message;
            target.url = params.url;
            target.imageUrl = params.imageUrl;
            target.bitmap = params.image;
            target.miniProgramId = params.miniProgramId;
            target.miniProgramPath = params.miniProgramPath;
        }
        final Type type = params == null ? Type.Unknown : params.type;
        ShareManager2.share(activity, target, new com.brisaria.social.share.listener.OnShareListener() {
            @Override
            public void onStart(com.brisaria.social.share.ShareParams shareParams) {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onSuccess(com.brisaria.social.share.ShareParams shareParams) {
                if (listener != null) {
                    listener.onEnd(type, true);
                }
            }

            @Override
            public void onFailed(com.brisaria.social.share.ShareParams shareParams, ShareErrorType shareErrorType) {
                if (listener != null) {
                    listener.onEnd(type, false);
                }
            }

            @Override
            public void onCancel(com.brisaria.social.share.ShareParams shareParams) {
                if (listener != null) {
                    listener.onEnd(type, false);
                }
            }
        });
    }

    /** Hands a platform's activity result to the share that is waiting for it. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ShareManager2.handleActivityResult(requestCode, resultCode, data);
    }
}
