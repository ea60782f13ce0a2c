/*
 * Turns a JavaScript share request map into ShareParams, or null when the input is not a Map. Each
 * text field is read through JsParamsHelper and copied only when non-empty, so ShareParams keeps
 * its own values for absent keys. imageData becomes a bitmap, and mediaType, or else the
 * isShareImage flag, picks the content type.
 */
package js.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.share.ShareApi;
import com.dallevex.mtp.utils.ByteArrayEncoder;
import com.brisaria.social.share.ShareParams;

import java.util.Map;

public class JsShareHelper {

    /*
        {
            "platform":"分享平台", //分享来源
            "title":"我是标题",
            "content":"我是内容",
            "shareUrl":"我是跳转url",
            "imageUrl":"我是图片url",
            "imageData" : "图片数据"
            "miniprogramUrl":"小程序跳转url",
            "mediaType" : "1" //多媒体类型 1 代表网页 2 代表图片 5 代表小程序
        }
     */

    public static ShareParams toShareParams(Object params) {
        if (!(params instanceof Map)) return null;
        String share = JsParamsHelper.parseString(params, "platform");
        // A missing or empty platform falls back to the Circle type before ShareApi maps the
        // string to a share type.
        if (TextUtils.isEmpty(share)) share = ShareParams.Type.Circle.value;

        ShareParams sp = new ShareParams(ShareApi.typeFrom(share));

        String title = JsParamsHelper.parseString(params, "title");
        if (!TextUtils.isEmpty(title)) sp.title = title;

        String content = JsParamsHelper.parseString(params, "content");
        if (!TextUtils.isEmpty(content)) sp.content = content;

        String shareUrl = JsParamsHelper.parseString(params, "shareUrl");
        if (!TextUtils.isEmpty(shareUrl)) sp.url = shareUrl;

        String imageUrl = JsParamsHelper.parseString(params, "imageUrl");
        if (!TextUtils.isEmpty(imageUrl)) sp.imageUrl = imageUrl;

        String miniUrl = JsParamsHelper.parseString(params, "miniprogramUrl");
        if (!TextUtils.isEmpty(miniUrl)) sp.miniProgramPath = miniUrl;

        // The mini program id is set on every request, whatever the platform or media type.
        String miniId = "gh_000000000000";
        sp.miniProgramId = miniId;

        String imageData = JsParamsHelper.parseString(params, "imageData");
        if (!TextUtils.isEmpty(imageData)) {
            byte[] bars = ByteArrayEncoder.decode(imageData);
            // BitmapFactory returns null for bytes that are not a decodable image, so sp.bitmap
            // can end up null.
            Bitmap bmp = BitmapFactory.decodeByteArray(bars, 0, bars.length);
            sp.bitmap = bmp;
        }

        String type = JsParamsHelper.parseString(params, "mediaType");
        // Without mediaType, only isShareImage set to true switches to a picture; otherwise the
        // content type stays as ShareParams set it.
        if (TextUtils.isEmpty(type)) {
            if (JsParamsHelper.parseBoolean(params, "isShareImage")) sp.contentType = ShareParams.ContentType.PIC;
        } else {
            switch (type) {
                case "1":
                    sp.contentType = ShareParams.ContentType.LINK;
                    break;
                case "2":
                    sp.contentType = ShareParams.ContentType.PIC;
                    break;
                case "5":
                    sp.contentType = ShareParams.ContentType.MIN;
                    break;
                // Unknown codes only log and leave the content type unchanged.
                default:
                    L.debug("JsShareHelper", "not support type");
            }
        }

        return sp;
    }
}
