/*
 * Turns a numeric cloud-session error code into a fixed Chinese message through one switch. Codes
 * 1 to 10 each have their own text, and any other value, including 0 or a negative code, gets the
 * generic default message.
 */
package cloud.brironor;

public class CloudErrorMessages {

    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 1:
                return "网络连接首次错误";
            case 2:
                return "成功连接后的网络连接错误";
            case 3:
                return "调用接口 StartZennoRioReq ，失败";
            case 4:
                return "和云端心跳超时";
            case 5:
                return "云端启动异常( StartGameLiveRes 的 iResultCode ！= 0)";
            case 6:
                return "云端推流失败";
            case 7:
                return "云端回包超时";
            case 8:
                return "请求流名称失败";
            case 9:
                return "和信令心跳超时";
            case 10:
                return "云端启动异常( GameStartNotice 的 iResultCode ！= 0";
            default:
                // Handle unknown error codes
                return "默认错误";
        }
    }
}
