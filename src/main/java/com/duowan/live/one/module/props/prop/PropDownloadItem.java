/*
 * Describes one downloadable prop resource: its id, source URL, type and the directory its files
 * go into, plus a JSON-like toString used in logs.
 */
package com.duowan.live.one.module.props.prop;

public class PropDownloadItem {

    public String dirName;

    public PropType propType;

    public String url;

    public int id;

    public PropDownloadItem(int id, String url, PropType propType, String dirName) {
        this.id = id;
        this.url = url;
        this.propType = propType;
        this.dirName = dirName;
    }

    /**
     * @return 道具ID
     */
    public int getId() {
        return id;
    }

    /**
     * @return 保存资源的目录
     */
    public String getDirName() {
        return dirName;
    }

    /**
     * @return 道具的类型
     */
    public PropType getPropType() {
        return this.propType;
    }

    public String getUrl() {
        return url;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"mId\":").append(id);
        sb.append(", \"mUrl\":\"").append(url).append('\"');
        sb.append(", \"mPropType\":").append(propType);
        sb.append(", \"mPropDirName\":\"").append(dirName).append('\"');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Each type carries a suffix string set at construction and exposed through getSuffix.
     */
    public static enum PropType {
        BASIC(""),
        FACEU("faceU"),
        EXTEND("ex"),;

        private String mSuffix;

        PropType(String suffix) {
            mSuffix = suffix;
        }

        public String getSuffix() {
            return mSuffix;
        }

        /**
         * Prints only the suffix, so the item's toString shows its type as a nested object holding
         * that suffix.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"mSuffix\":\"").append(mSuffix).append('\"');
            sb.append('}');
            return sb.toString();
        }
    }
}
