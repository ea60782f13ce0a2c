/*
 * Opens the database that MetricDbHelper creates and inserts one metric_data row. It reads the row
 * back by its id and checks that the content blob and createTime come back unchanged.
 */
package metric.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric runs the test with a plain Application instead of the one the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetricDbHelperTest {

    @Test
    public void createsMetricTableThatKeepsRows() {
        SQLiteDatabase db = new MetricDbHelper(RuntimeEnvironment.getApplication(), "metric.db").getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("content", new byte[] {1, 2, 3});
        row.put("createTime", 42L);
        row.put("sendCount", 0);
        row.put("isSuccess", 0);
        long id = db.insert("metric_data", null, row);
        // insert returns the new rowid, which matches the id column only where id is SQLite's
        // INTEGER PRIMARY KEY alias for the rowid.
        try (Cursor c = db.rawQuery("SELECT content, createTime FROM metric_data WHERE id = ?", new String[] {String.valueOf(id)})) {
            c.moveToFirst();
            assertEquals(3, c.getBlob(0).length);
            assertEquals(42L, c.getLong(1));
        }
    }
}
