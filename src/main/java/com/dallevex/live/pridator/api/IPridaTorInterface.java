package com.dallevex.live.pridator.api;

/**
 * The start-live notice to fans: the presenter asks the server, the view shows the outcome.
 */
public interface IPridaTorInterface {

    interface IPresenter {

        void getPridaTorNoticeInfo();

        void sendPridaTorNotice();
    }

    interface IView {

        void onSendSuccess();

        void onSendFailed();

        void onSendError(int errCode);

        /**
         * How long until the notice may be sent again.
         */
        void updateTime(long coolTime);
    }
}
