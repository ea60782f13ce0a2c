package com.dallevex.live.rnai.api;

/**
 * The AI side of the mini-app host: the files and effects that extensions hand to the app.
 * Looked up through ServiceManager; callers null-check it.
 */
public interface IReactAIService {

    /** The folder where files that an extension shares with the app are copied to. */
    String getRnSharePath();
}
