package report;

import com.duowan.AnchorTransferServer.ChatGeneralNotice;

/**
 * Reports which kind of integral (score exchange) notice entry the streamer opened: type 0, 1 or 2.
 */
public class ChatNoticeReporter {

    public static final String EVENT_ENTRY = "Click/Live/ChatNotice/Entry";

    public static void reportEntryType0() {
        ReportUtils.reportEventWithValue(EVENT_ENTRY, "0");
    }

    public static void reportEntryType1() {
        ReportUtils.reportEventWithValue(EVENT_ENTRY, "1");
    }

    public static void reportEntryType2() {
        ReportUtils.reportEventWithValue(EVENT_ENTRY, "2");
    }

    public static final String EVENT_LIVE_END_ENTRY = "PageView/TheEnd/ChatNotice";

    public static final String EVENT_NOTICE_RECEIVE = "Status/Live/ChatNotice/Receive";
    public static final String EVENT_NOTICE_CLOSE = "Status/Live/ChatNotice/Close";
    public static final String EVENT_NOTICE_CLICK = "Click/Live/ChatNotice/Button";

    /** A chat notice was shown; reported with its business id and event id. */
    public static void reportReceive(ChatGeneralNotice notice) {
        ReportUtils.reportEventWithValues(EVENT_NOTICE_RECEIVE, notice.sBizId, notice.sBizEventId);
    }

    /** A chat notice faded out. */
    public static void reportClose(ChatGeneralNotice notice) {
        ReportUtils.reportEventWithValues(EVENT_NOTICE_CLOSE, notice.sBizId, notice.sBizEventId);
    }

    /** The button of a chat notice was tapped; reported with the button's text. */
    public static void reportClick(ChatGeneralNotice notice, String buttonText) {
        ReportUtils.reportEventWithValues(EVENT_NOTICE_CLICK, notice.sBizId, buttonText);
    }

    /** The end page showed the integral (score exchange) entry. */
    public static void report() {
        ReportUtils.reportEvent(EVENT_LIVE_END_ENTRY);
    }
}
