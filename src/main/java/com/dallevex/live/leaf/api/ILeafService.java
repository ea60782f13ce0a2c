package com.dallevex.live.leaf.api;

/**
 * The leaf (cloud effect process) service: which leaf task is open, and one react leaf process per
 * caller tag.
 */
public interface ILeafService {

    /** True while the face-cartoon leaf task is open. */
    boolean isOpenVelvaLixLeafTask();

    /** True while any leaf task is open. */
    boolean isOpenLeafTask();

    /** The display name of the open leaf task, "" when it has none. */
    String getLeafTagName();

    void initLeafReactProcess(String tag);

    /** The process made by initLeafReactProcess for this tag, null when there is none. */
    ILeafApi getLeafReactProcess(String tag);

    void onDestroyLeafReactProcess(String tag);
}
