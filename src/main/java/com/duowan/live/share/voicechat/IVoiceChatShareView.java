/*
 * Declares no methods; VoiceChatShareDialogFragment implements it.
 */
package com.duowan.live.share.voicechat;

public interface IVoiceChatShareView {
}
