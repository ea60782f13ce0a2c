/*
 * Lists the kinds of chat list rows and ties each one to the layout resource it is drawn with. Own
 * and others' messages, plain and share messages, and tips each have their own kind, and each
 * message kind also has a pick variant.
 */
package com.duowan.live.im.message;

import com.duowan.live.R;

public enum ItemType {
    OTHER_PEOPLE_MSG(R.layout.item_im_message),
    OTHER_PEOPLE_SHARE_MSG(R.layout.item_im_share_message),
    SELF_MSG(R.layout.item_im_message_self),
    SELF_SHARE_MSG(R.layout.item_im_share_message_self),
    TIP_MSG_WITH_LINE(R.layout.item_im_tip_msg_with_line),
    TIP_MSG(R.layout.item_im_tip_msg),
    /**
     * 默认的,不处理消息类型的情况,会展示一张空图
     */
    DEFAULT(R.layout.item_list_view_default_placeholder),
    OTHER_PEOPLE_MSG_PICK(R.layout.item_im_message_pick),
    OTHER_PEOPLE_SHARE_MSG_PICK(R.layout.item_im_share_message_pick),
    SELF_MSG_PICK(R.layout.item_im_message_self_pick),
    SELF_SHARE_MSG_PICK(R.layout.item_im_share_message_self_pick)

    ;

    /**
     * The constructor sets this once, but it is public and not final, so any caller can reassign
     * it for every row of that kind.
     */
    public int resId;

    ItemType(int res){
        resId = res;
    }
}
