/*
 * Marker view contract for voice chat sharing; it declares no methods of its own.
 */
package com.duowan.live.live.living.voicechat.share;

public interface IVoiceChatShareView {


}
