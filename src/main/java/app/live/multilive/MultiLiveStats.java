/*
 * Tracks the guid of a multi-live session in progress and reports its outcome as a count metric.
 * finishMultiLive sends one report only when a guid is set, then clears it, so a second call
 * reports nothing.
 */
package app.live.multilive;

import android.text.TextUtils;

import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricUnit;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import metric.MetricReporter;
import util.SafeLists;

import java.util.ArrayList;

public class MultiLiveStats {
    public long uid = 0;
    /**
     * Volatile, so a guid written on one thread is seen by finishMultiLive on another.
     */
    public volatile String guid;
    public String streamName;

    /**
     * Builds three dimensions (uid, guid and stream_name) and reports the success value, 1 or 0
     * from finishMultiLive, under multilive.success.
     */
    public final void reportMultiLiveSuccess(long uid, String guid, String stream_name, int success) {
        ArrayList<Dimension> arrayList = new ArrayList<>();
        Dimension dimension = new Dimension();
        dimension.sName = "uid";
        dimension.sValue = String.valueOf(uid);
        SafeLists.add(arrayList, dimension);
        Dimension dimension2 = new Dimension();
        dimension2.sName = "guid";
        dimension2.sValue = guid;
        SafeLists.add(arrayList, dimension2);
        Dimension dimension3 = new Dimension();
        dimension3.sName = "stream_name";
        dimension3.sValue = stream_name;
        SafeLists.add(arrayList, dimension3);
        MetricReporter.getInstance().report("multilive.success", success, MetricUnit.COUNT, arrayList);
    }

    public void setStreamName(String streamName) {
        // Setting a stream name also resets uid to 0.
        this.uid = 0;
        this.streamName = streamName;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void reset() {
        this.streamName = null;
        this.uid = 0;
        this.guid = null;
    }

    public void finishMultiLive(boolean z) {
        if (!TextUtils.isEmpty(this.guid)) {
            // Sends the local uid and GUID, with the stored guid as the stream name.
            reportMultiLiveSuccess(LoginApi.getUid(), UserApi.getGUID(), this.guid, z ? 1 : 0);
        }
        this.guid = null;
    }

    public void clearGuid() {
        this.guid = null;
    }
}
