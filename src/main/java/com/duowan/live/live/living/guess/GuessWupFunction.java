/*
 * Groups three request types for a charades game, all addressed to the "mobileui" servant and each
 * naming its own function. The get-next-question and begin requests return a fresh
 * CharadesQuestionInfo from getRspProxy and cast the response back to that type in onResponse. The
 * stop request returns null there and forwards the response as a plain JceStruct. handleResponse
 * and onError do nothing here, so callers subclass these requests to act on results or failures.
 */
package com.duowan.live.live.living.guess;

import com.duowan.HUYA.BeginCharadesReq;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.GetNextQuestionReq;
import com.duowan.HUYA.StopCharadesReq;
import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.duowan.taf.jce.JceStruct;

public interface GuessWupFunction {

    class GetNextQuestionWup extends WupRequest {
        /**
         * Static, so the name is shared by every instance. Reassigning it changes the function
         * name for all later requests of this type.
         */
        static String funcName = "getNextQuestion";


        public GetNextQuestionWup(GetNextQuestionReq requestBody) {
            super(requestBody);
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }

        @Override
        public void onError(VolleyError volleyError) {
        }

        @Override
        public JceStruct getRspProxy() {
            return createResponse();
        }

        @Override
        public String getFuncName() {
            return funcName;
        }

        @Override
        public void onResponse(Object response, boolean fromCache) {
            // The cast matches the object createResponse builds. A response of any other class
            // would throw ClassCastException here.
            handleResponse((CharadesQuestionInfo) response, fromCache);
        }

        /**
         * Subclasses may override this to supply the response object, but its return type keeps
         * the cast in onResponse valid.
         */
        public CharadesQuestionInfo createResponse() {
            return new CharadesQuestionInfo();
        }

        public void handleResponse(CharadesQuestionInfo response, boolean fromCache) {

        }
    }

    class BeginCharadesWup extends WupRequest {


        public BeginCharadesWup(BeginCharadesReq requestBody) {
            super(requestBody);
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }

        @Override
        public void onError(VolleyError volleyError) {
        }

        @Override
        public JceStruct getRspProxy() {
            return createResponse();
        }

        @Override
        public String getFuncName() {
            // The function name is fixed in code, unlike the field-based names used by the other
            // two requests.
            return "beginCharades";
        }

        @Override
        public void onResponse(Object response, boolean fromCache) {
            handleResponse((CharadesQuestionInfo) response, fromCache);
        }

        public CharadesQuestionInfo createResponse() {
            return new CharadesQuestionInfo();
        }

        public void handleResponse(CharadesQuestionInfo response, boolean fromCache) {

        }
    }

    class StopCharadesWup extends WupRequest {
        /**
         * An instance field, so each request object carries its own copy of the name.
         */
        String funcName = "stopCharades";


        public StopCharadesWup(StopCharadesReq requestBody) {
            super(requestBody);
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }

        @Override
        public void onError(VolleyError volleyError) {
        }

        @Override
        public JceStruct getRspProxy() {
            // No response object is supplied for this request.
            return null;
        }

        @Override
        public String getFuncName() {
            return funcName;
        }

        @Override
        public void onResponse(Object response, boolean fromCache) {
            // A null response passes through the cast unchanged to handleResponse.
            handleResponse((JceStruct) response, fromCache);
        }

        public void handleResponse(JceStruct response, boolean fromCache) {

        }
    }
}
