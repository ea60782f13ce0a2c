package com.duowan.live.common.webview.jssdk;

/**
 * Events that the web pages' JS modules send to the native screens (ArkUtils.send).
 */
public interface WebEvents {

    /**
     * A page quit with a source (the event's name, e.g. "thirdLogin") and the data it hands back.
     */
    class WebEventData {

        private final Object param;
        private final String source;
        private final Object data;

        public WebEventData(Object param, String source, Object data) {
            this.param = param;
            this.source = source;
            this.data = data;
        }

        public Object getParam() {
            return param;
        }

        public String getSource() {
            return source;
        }

        public String getName() {
            return source;
        }

        public String getEventName() {
            return source;
        }

        public Object getData() {
            return data;
        }

        @Override
        public String toString() {
            return "WebEventData{source='" + source + "', data=" + data + ", param=" + param + '}';
        }
    }

    /**
     * A page asks to share: where to, what, and whether the share url is still to be fetched.
     */
    class ShareEvent {

        public final String platform;
        public final String title;
        public final String content;
        public final String shareUrl;
        public final String imageUrl;
        public final boolean needRequestShareUrl;

        public ShareEvent(String platform, String title, String content, String shareUrl, String imageUrl, boolean needRequestShareUrl) {
            this.platform = platform;
            this.title = title;
            this.content = content;
            this.shareUrl = shareUrl;
            this.imageUrl = imageUrl;
            this.needRequestShareUrl = needRequestShareUrl;
        }
    }
}
