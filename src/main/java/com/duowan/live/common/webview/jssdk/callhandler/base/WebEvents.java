/*
 * Holds two immutable event payloads. OnQuit carries a source string plus arbitrary data, and
 * OnShowPrivileges carries four string fields. Each only stores its constructor values and formats
 * them in toString.
 */
package com.duowan.live.common.webview.jssdk.callhandler.base;

public interface WebEvents {

     /**
      * Value object for a quit event; data can be any object and is printed through its own
      * toString.
      */
     class OnQuit {

        private final String source;
        private final Object data;

        public OnQuit(String source, Object data) {
            this.source = source;
            this.data = data;
        }

        public String getSource() {
            return source;
        }

        public Object getData() {
            return data;
        }

        @Override
        public String toString() {
            // A null source or data prints as the text null inside the quotes, e.g.
            // OnQuit{source='null', data='null'}.
            return "OnQuit{" +
                    "source='" + source + '\'' +
                    ", data='" + data + '\'' +
                    '}';
        }

    }

     /**
      * Value object for a privileges display request; every field is kept as a string, including
      * the coin amount and the level.
      */
     class OnShowPrivileges {

        private final String action;
        private final String needYYCoin;
        private final String nobleLevel;
        private final String nobleName;

        public OnShowPrivileges(String action, String needYYCoin, String nobleLevel, String nobleName) {
            this.action = action;
            this.needYYCoin = needYYCoin;
            this.nobleLevel = nobleLevel;
            this.nobleName = nobleName;
        }

        public String getAction() {
            return action;
        }

        public String getNeedYYCoin() {
            return needYYCoin;
        }

        public String getNobleLevel() {
            return nobleLevel;
        }

        public String getNobleName() {
            return nobleName;
        }

        @Override
        public String toString() {
            // Builds JSON-shaped text by hand with each value quoted as is; for example action
            // "open" gives {"action":"open", ...}.
            final StringBuilder sb = new StringBuilder("{");
            sb.append("\"action\":\"").append(action).append('\"');
            sb.append(", \"needYYCoin\":\"").append(needYYCoin).append('\"');
            sb.append(", \"nobleLevel\":\"").append(nobleLevel).append('\"');
            sb.append(", \"nobleName\":\"").append(nobleName).append('\"');
            sb.append('}');
            return sb.toString();
        }

    }

}
