/*
 * Declares the video link operations on seat indexes: open and close, invite, accept or reject,
 * and several hang-up variants told apart by their parameters. Only invite returns a result.
 */
package com.duowan.live.one.module.live.link;

import java.util.Map;

public interface ILinkVideoAction {

	void open();
	
	void close();
	
    /**
     * 主播/嘉宾发起视频连麦
     */
    boolean invite(int index, long sid);
    
    /**邀请等待用户挂断*/
    void holdInvite(int index);

	/**接受*/
	void accept(int index, long sid, long uid);

	/**拒绝*/
	void reject(int index, long sid, long uid, Map<String, String> extra);
    
    /**连线连接时，嘉宾主动挂断，或者主播挂断指定的嘉宾*/
    void hangup(int index);

    /**连线建立挂断，等待中嘉宾主动挂断*/
    void userHangup(int index, long sid, long uid);

    /**会话建立前，自己等待中主动挂断*/
    void hangup(int index, long uid);

    /**用户会话建立过程中主动挂断*/
    void holdConversation(int index, long sid, long uid);

}
