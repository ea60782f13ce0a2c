/*
 * Represents one push message in three forms: an ORMLite database row, a Parcelable for passing in
 * intents, and a query-only URI. The parcel and URI forms carry pushtype, alert, action, title and
 * traceid, but not the generated id. fromUri reads back the fields that toUri writes.
 */
package com.duowan.live.push.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.auk.util.L;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "push_message_5_0")
public class PushMessage implements Parcelable {

    private static final String KEY_ALERT       = "alert";
    private static final String KEY_ACTION      = "action";
    private static final String KEY_TITLE       = "title";
    private static final String KEY_PUSH_TYPE   = "push_type";
    private static final String KEY_ID          = "id";
    private static final String KEY_TRACEID     = "traceid";

    @DatabaseField
    public String alert = "";
    /**
     * Assigned by the database on insert. Neither the parcel nor the URI carries it, so copies
     * made from them have id 0.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String action = "";
    @DatabaseField
    public String title = "";
    @DatabaseField
    public int pushtype = 0;
    @DatabaseField
    public String traceid = "";

    private static final String TAG = "PushMessage";

    public PushMessage() {
    }

    public PushMessage(int pushtype, String alert, String action, String title, String traceid) {
        this.pushtype = pushtype;
        this.alert = alert;
        this.action = action;
        this.title = title;
        this.traceid = traceid;
    }

    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }

        @Override
        public PushMessage createFromParcel(Parcel source) {
            // Reads must follow writeToParcel's order: an int, then alert, action, title and
            // traceid. Java evaluates the arguments left to right, which matches the constructor's
            // parameter order.
            return new PushMessage(source.readInt(), source.readString(), source.readString(), source.readString(), source.readString());
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pushtype);
        dest.writeString(alert);
        dest.writeString(action);
        dest.writeString(title);
        dest.writeString(traceid);
    }

    /**
     * 构造push_uri，用作intent的标识
     */
    public static Uri toUri(PushMessage message) {
        // The URI has only a query, with no scheme or path. For example, action "x" and pushtype 2
        // give a URI starting "?action=x&push_type=2".
        return new Uri.Builder().appendQueryParameter(KEY_ACTION, message.action)
                .appendQueryParameter(KEY_PUSH_TYPE, String.valueOf(message.pushtype))
                .appendQueryParameter(KEY_TITLE, message.title)
                .appendQueryParameter(KEY_ALERT, message.alert)
                .appendQueryParameter(KEY_TRACEID, message.traceid).build();
    }

    public static PushMessage fromUri(Uri uri) {
        // getQueryParameter returns null for an absent key, so missing fields become null rather
        // than the empty-string defaults.
        String action = uri.getQueryParameter(KEY_ACTION);
        String title = uri.getQueryParameter(KEY_TITLE);
        String pushType = uri.getQueryParameter(KEY_PUSH_TYPE);
        String alert = uri.getQueryParameter(KEY_ALERT);
        String traceid = uri.getQueryParameter(KEY_TRACEID);
        int push_type;
        try {
            // parseInt throws on null or non-numeric text such as "abc", and the type then falls
            // back to 0.
            push_type = Integer.parseInt(pushType);
        } catch (Exception e) {
            push_type = 0;
            L.error(TAG, e);
        }
        return new PushMessage(push_type, alert, action, title, traceid);
    }

    @Override
    public String toString() {
        return "PushMessage{" +
                "id=" + id +
                ", pushtype=" + pushtype +
                ", alert='" + alert + '\'' +
                ", action='" + action + '\'' +
                ", title='" + title + '\'' +
                ", traceid='" + traceid + '\'' +
                '}';
    }
}
