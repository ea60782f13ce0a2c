package report;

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
}
