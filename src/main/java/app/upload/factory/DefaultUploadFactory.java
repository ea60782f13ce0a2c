/*
 * Maps a push type to an uploader: 2 gives RtspUploader, 4 gives LiveRtcUpload, and 0, 3 or any
 * other value gives HuyaLiveUpload.
 */
package app.upload.factory;

import com.dallevex.mint.client.base.MediaSender;
import com.dallevex.mint.upload.api.IUpload;
import com.dallevex.mint.upload.huya.HuyaLiveUpload;
import com.dallevex.mint.upload.rtc.LiveRtcUpload;

import app.brideza.RtspUploader;

/**
 * 默认的推流上传工厂
 */

public class DefaultUploadFactory implements MediaSender.UploadFactory {
    @Override
    public IUpload createUpload(int pushType) {
        switch (pushType) {
            case 0:
            case 3:
            default:
                return new HuyaLiveUpload();
            case 2:
                return new RtspUploader();
			case 4:
				return new LiveRtcUpload();
        }
    }
}
