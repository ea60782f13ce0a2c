/*
 * Makes the message lookup's query fail by dropping the table behind the singleton, then records
 * the code of each callback. The table is created again from its own definition in finally, so the
 * shared database keeps a usable table even when the lookup throws.
 */
package com.duowan.kiwi.base.im.db.table;

import static org.junit.Assert.assertEquals;

import com.duowan.auk.app.BaseApp;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.db.BaseDBTable;
import com.duowan.kiwi.base.im.db.SqlLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IM messages' table, as the conversations look a message up by its id. */
@RunWith(RobolectricTestRunner.class)
public class MsgItemTableTest {

    /** A lookup whose query fails answers once, with the failure. */
    @Test
    public void aFailedLookupAnswersOnceWithTheFailure() {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        MsgItemTable table = MsgItemTable.getsInstance();
        // With the table gone, any query the lookup makes has nothing to read and fails.
        SqlLiteOpenHelper.getInstance().getWritableDatabase().execSQL("DROP TABLE " + table.getName());
        final List<Integer> codes = new ArrayList<>();
        try {
            table.getDBMsgItemById(1L, 2L, new BaseDBTable.DBCallBack<IImModel.MsgItem>() {
                @Override
                public void callBack(int code, IImModel.MsgItem data) {
                    codes.add(code);
                }
            });
        } finally {
            SqlLiteOpenHelper.getInstance().getWritableDatabase().execSQL(table.getTableString());
        }
        // Exactly one callback, with code -1: the failure is not followed by a second answer.
        assertEquals(Collections.singletonList(-1), codes);
    }
}
