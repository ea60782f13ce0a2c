package com.dallevex.svkit.basic.entity;

/**
 * Stand-in for the video-edit engine's transition choice (SvKit, no registry serves it): a
 * built-in transition and its duration (ms).
 */
public class TransitionEntity {
    private Transitions transitions;
    private long durationTime;

    public TransitionEntity(Transitions transitions, long durationTime) {
        this.transitions = transitions;
        this.durationTime = durationTime;
    }

    public Transitions getTransitions() {
        return transitions;
    }

    public long getDurationTime() {
        return durationTime;
    }
}
