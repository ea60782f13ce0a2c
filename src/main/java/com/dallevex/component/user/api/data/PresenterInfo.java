package com.dallevex.component.user.api.data;

/**
 * The signed-in presenter's standing that the beauty panel reports: the channel the presenter
 * is signed to (0 when not signed) and the number of activities taken part in.
 */
public class PresenterInfo {

    public long lSignedChannel = 0;
    public int iActivityCount = 0;
}
