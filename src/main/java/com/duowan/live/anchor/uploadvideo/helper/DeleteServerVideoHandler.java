/*
 * Handles the HTTP reply to a server-side video delete. It parses the body as a JSON object and
 * shows a toast chosen by its integer "code"; on code 1 it also posts a GetUserVideos event built
 * with VideoInterface.isFull.
 */
package com.duowan.live.anchor.uploadvideo.helper;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.video.VideoInterface;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DeleteServerVideoHandler implements HttpClient.HttpHandler {

    public static final int INVALID = -1;
    public static final int REVIEWING = 0;
    public static final int REVIEW_FAILED = 1;
    public static final int RELEASED = 2;
    private int mStatus = INVALID;

    public DeleteServerVideoHandler(int status) {
        this.mStatus = status;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
        try {
            String result = new String(responseBody);
            L.info("DeleteServerVideoHandler", "Del onSuccess %s", result);
            JSONTokener jsonParser = new JSONTokener(result);
            JSONObject root = new JSONObject(jsonParser);
            // getInt throws if "code" is missing or not numeric, and the catch below swallows
            // that, so no toast appears; codes other than 1, 0 and -1 also show nothing.
            int code = root.getInt("code");
            switch (code) {
                case 1:
                    ArkToast.show("删除视频成功");
                    ArkUtils.send(new VideoInterface.GetUserVideos(VideoInterface.isFull));

                    break;
                case 0:
                    ArkToast.show("没有需要删除的视频");

                    break;
                case -1:
                    ArkToast.show("未登录");

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception error) {
        // A transport-level failure gets one fixed failure toast, whatever the status code or
        // error.
        ArkToast.show("删除视频失败");
    }


}
