/*
 * Presenter contract for voice chat sharing, adding nothing beyond IPresenter.
 */
package com.duowan.live.live.living.voicechat.share;

import com.duowan.live.common.framework.IPresenter;

public interface IVoiceChatSharePresenter extends IPresenter {

}
