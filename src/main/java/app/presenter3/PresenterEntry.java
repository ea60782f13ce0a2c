/*
 * Plain holder that pairs presenter info with a uid and a display name, with no validation.
 */
package app.presenter3;

import com.duowan.HUYA.SSPresenterInfo;

public class PresenterEntry {
    public SSPresenterInfo presenterInfo;

    public int presenterUid;

    public String presenterName;
}
