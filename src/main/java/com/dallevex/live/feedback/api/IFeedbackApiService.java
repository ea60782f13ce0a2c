/*
 * Declares a feedback service that is set up once through init and then takes feedback text in
 * several overloads. Some overloads also carry a contact string, ids or an id callback. Further
 * methods add device details, ask about or send logs, and upload an image file with type names.
 */
package com.dallevex.live.feedback.api;

import java.util.List;

public interface IFeedbackApiService {

    String getAppId();

    /**
     * init takes app and device identity as parameters, while user, room and game ids reach the
     * service only through the callback's getters.
     */
    void init(String appId, String appKey, String appSecret, String deviceId, String appName, String domain, IFeedbackInitCallback iFeedbackInitCallback);

    void sendFeedback(String text);

    void sendFeedback(String text, String contact);

    void sendFeedback(String textTitle, String textDetail, long hyid, long sid);

    void sendFeedback(String text, String contact, IFeedbackIdCallback callback);

    void sendFeedback(String text, String contact, long hyid, long sid, IFeedbackIdCallback callback);

    void addDeviceDetails(String hardModel, long hyid, long hyIds, long sid, String componentConfigs);

    void isNeedUploadLog();

    void uploadLog(String methodName, long hyid, long ssid, long timestamp, boolean status);

    void uploadBeautyBitmap(String filePath,long hyid, List<String> typeNames);
}
