/*
 * Buffers timestamped log lines in memory on one enum instance and appends them to a text file on
 * external storage in batches. writeLog adds an entry, and once more than ten entries are held,
 * flush hands the list to a WriteLogTask and empties the list. The task keeps its own copy, so it
 * can append that copy to log.txt in the background while new entries collect. If external storage
 * was not mounted when the instance was built, logPath stays null and the task writes nothing.
 */
package com.yy.android.sharesdk.log;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public enum LogImpl {
    INSTANCE;
    /**
     * Used only inside the synchronized writeLog, so calls to this shared formatter do not overlap
     * there.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private List<String> logs = new ArrayList<String>();
    private String fileName = "log.txt";
    private String logPath;
    private WriteLogTask writeTask;

    LogImpl() {
        // Storage is checked once, at construction; a card mounted later is not picked up.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ShareSdk/";
            Log.e(getClass().getSimpleName()," logPath = " + logPath);
        }
    }

    public synchronized void writeLog(String log) {
        String item = String.format("%s,%s", df.format(new Date()), log);
        logs.add(item);
        // Entries one to ten stay buffered, and adding the eleventh triggers a flush of all
        // eleven.
        if (logs.size() > 10) {
            flush();
        }
    }

    public void flush() {
        // The task clones the list in its constructor, which is why clearing the list right after
        // execute does not empty the batch being written.
        writeTask = new WriteLogTask((ArrayList<String>) logs);
        writeTask.execute();
        Log.e("LogImpl"," execute ");
        logs.clear();
    }


    class WriteLogTask extends AsyncTask<Void, Integer, Integer> {
        private ArrayList<String> mLogs;

        WriteLogTask(ArrayList<String> logs) {
            mLogs = (ArrayList<String>) logs.clone();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Void... ps) {
            return writeLines(ps);
        }

        protected Integer writeLines(Void... unused) {
            // no external storage mounted, nowhere to write
            if (logPath == null) {
                return null;
            }
            File dir = new File(logPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File log = new File(logPath, fileName);
            BufferedWriter bw = null;
            try {
                if (!log.exists()) {
                    log.createNewFile();
                }
                // The append flag makes each batch add to the end of the file instead of
                // overwriting earlier batches.
                bw = new BufferedWriter(new FileWriter(log, true));
                for (String line : mLogs) {
                    bw.write(line);
                    Log.e("LogImp", line);
                    bw.newLine();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bw != null) {
                        bw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onProgressUpdate(Integer... progress) {

        }

        /**
         * Runs after the background write and drops this task's copy of the batch.
         */
        protected void onPostExecute(Integer result) {
            clearLines(result);
        }

        protected void clearLines(Integer unused) {
            mLogs.clear();
        }
    }
}
