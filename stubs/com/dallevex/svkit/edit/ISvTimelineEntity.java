package com.dallevex.svkit.edit;

/**
 * Stand-in for the video-edit engine's timeline entity (SvKit, no registry serves it): an item
 * placed on the timeline with an in point and a trimmed range (ms), that others can follow.
 */
public interface ISvTimelineEntity {

    interface TimelineEntityCallBack {
        void onTimelineEntityChanged(ISvTimelineEntity entity);
    }

    long getInPoint();

    long getTrimIn();

    long getTrimOut();

    void addSvTimelineEntityCallBack(TimelineEntityCallBack callBack);

    void removeSvTimelineEntityCallBack(TimelineEntityCallBack callBack);
}
