/*
 * Plain data holder for one report event; each constructor fills a different subset of the public
 * fields and leaves the rest null. The arguments map to fields by position, not by name: eventID
 * goes into eventCategory, activity into eventLabel and pageId into eventValue.
 */
package app.report4;

import app.statistics.StatisticEvent;

public class ReportEvent {
    public ReportEvent(String eventName) {
        this(eventName,null);
    }

    public ReportEvent(String eventName, String eventCategory){
        this.eventName = eventName;
        this.eventCategory = eventCategory;
    }

    /**
     * Order matters here: the second argument lands in eventCategory and the third in eventLabel.
     */
    public ReportEvent(String eventName, String eventID, String activity) {
        this.eventName = eventName;
        this.eventLabel = activity;
        this.eventCategory = eventID;
    }

    public ReportEvent(String eventName, String eventID, String activity, StatisticEvent eventParams) {
        this.eventName = eventName;
        this.eventLabel = activity;
        this.eventCategory = eventID;
        this.eventParams = eventParams;
    }

    public ReportEvent(String eventName, String eventID, String activity, String pageId, StatisticEvent eventParams) {
        this.eventName = eventName;
        this.eventLabel = activity;
        this.eventCategory = eventID;
        this.eventValue = pageId;
        this.eventParams = eventParams;
    }

    public String eventName;
    public String eventLabel;
    public String eventCategory;
    public String eventValue = null;
    public StatisticEvent eventParams;
}
