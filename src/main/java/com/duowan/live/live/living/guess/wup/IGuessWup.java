/*
 * Declares the charades calls on the mobileui servant. The helper obtains an implementation
 * through NS.get, and each method returns a WupCall that the helper composes and subscribes to.
 */
package com.duowan.live.live.living.guess.wup;

import call.WupCall;

import com.duowan.HUYA.BeginCharadesReq;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.GetNextQuestionReq;
import com.duowan.HUYA.StopCharadesReq;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IGuessWup {
    /**
     * Returns the next question for the part number given in the request.
     */
    @WupFunc(servant = "mobileui", value = "getNextQuestion")
    WupCall<CharadesQuestionInfo> getNextQuestion(GetNextQuestionReq req);

    /**
     * 开始你画我猜
     */
    @WupFunc(servant = "mobileui", value = "beginCharades")
    WupCall<CharadesQuestionInfo> beginCharades(BeginCharadesReq req);

    /**
     * The reply is typed as Object; callers only treat its arrival as success.
     */
    @WupFunc(servant = "mobileui", value = "stopCharades")
    WupCall<Object> stopCharades(StopCharadesReq req);


}
