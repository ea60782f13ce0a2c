package sms;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the messages of one SMS box (e.g. content://sms/inbox), newest first. Without the SMS
 * permission, or when the box cannot be read, the list is empty.
 */
public class SmsReader {

    private final Activity mActivity;
    private final Uri mBox;

    public SmsReader(Activity activity, Uri box) {
        mActivity = activity;
        mBox = box;
    }

    public List<SmsMessage> readMessages() {
        List<SmsMessage> messages = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mActivity.getContentResolver().query(mBox, new String[]{"address", "body", "date"},
                    null, null, "date desc");
            if (cursor == null) {
                return messages;
            }
            while (cursor.moveToNext()) {
                messages.add(new SmsMessage(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        } catch (RuntimeException e) {
            // SecurityException without READ_SMS, or a box this device doesn't have.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }
}
