package com.duowan.live.im.interact;

/**
 * 互动消息的数据
 */
public class ImInteractObject {


    /**
     * Possible values of momNotifyType. The list fragment assigns them from the session uid.
     */
    public static final int MOM_NOTIFY_TYPE_COMMENT = 0;
    public static final int MOM_NOTIFY_TYPE_LIKE = 1;

    /**
     * 0为评论，1为点赞
     */
    public int momNotifyType;
    public long momPostUid;
    public long momentId;
    public long commentId;
    /**
     * Parent comment id. When it equals momentId, a click opens commentId instead.
     */
    public long pCommentId;
    public String headUrl;
    public String name;
    public String actionString;

    public String targetName;
    public String contentString;
    public String timeText;
    public String rightImageUrl;
    public String rightTextString;

    @Override
    public String toString() {
        return "ImInteractObject{" +
            "momNotifyType=" + momNotifyType +
            ", momPostUid=" + momPostUid +
            ", momentId=" + momentId +
            ", commentId=" + commentId +
            ", pCommentId=" + pCommentId +
            ", headUrl='" + headUrl + '\'' +
            ", name='" + name + '\'' +
            ", actionString='" + actionString + '\'' +
            ", targetName='" + targetName + '\'' +
            ", contentString='" + contentString + '\'' +
            ", timeText='" + timeText + '\'' +
            ", rightImageUrl='" + rightImageUrl + '\'' +
            ", rightTextString='" + rightTextString + '\'' +
            '}';
    }
}
