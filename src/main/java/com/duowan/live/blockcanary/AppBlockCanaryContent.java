/*
 * Supplies the BlockCanary library with a main-thread stall threshold and, when a stall is
 * reported, turns the recorded stack entries and CPU data into text fields that BlockUploadHelper
 * uploads. The threshold lives in an instance field that can be changed between blocks.
 * Notifications are shown only when BlockUploadHelper reports a test environment.
 */
package com.duowan.live.blockcanary;

import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;

import java.io.File;

/*
 * Define conditional logic for app to perform blocking followup
 * behaviors such as notification to developer and inspection information.
 */
public class AppBlockCanaryContent extends BlockCanaryContext {

    /**
     * Stall threshold in milliseconds, returned to BlockCanary by provideBlockThreshold; 2500
     * means 2.5 seconds of main-thread blocking.
     */
    private int mBlockThresholdMillis = 2500; // 默认卡2.5秒
    /**
     * Reused buffer for the fallback CPU text. It is created on first need and emptied after each
     * use, so text from one block does not carry into the next.
     */
    private StringBuilder mStringBuilder;

    public AppBlockCanaryContent() {
    }

    public void setBlockThresholdMillis(int millis) {
        mBlockThresholdMillis = millis;
    }

    /**
     * @return main thread block threshold, unit: ms
     */
    @Override
    public int provideBlockThreshold() {
        return mBlockThresholdMillis;
    }

    @Override
    public void onBlock(Context context, BlockInfo blockInfo) {
        super.onBlock(context, blockInfo);
        if (blockInfo == null) {
            return;
        }

        // Stalls seen while a debugger is attached are not reported, since a debugger pausing the
        // main thread would otherwise show up as a block.
        if (Debug.isDebuggerConnected()) {
           return;
        }

        if (blockInfo.threadStackEntries == null || blockInfo.threadStackEntries.isEmpty()) {
            return;
        }

        StringBuilder temp = new StringBuilder();
        // Puts each stack entry on its own line ending in CRLF, so entries A and B give
        // "A\r\nB\r\n".
        for (String info : blockInfo.threadStackEntries) {
            temp.append(info).append("\r\n");
        }
        String content = temp.toString();

        String perfomanceInfo = blockInfo.getCpuString();
        // Only when the library's CPU string is empty but a rate is present, builds "cpu-busy = X"
        // and "cpu-rate = Y", each ending in the platform file separator.
        if (TextUtils.isEmpty(perfomanceInfo) && !TextUtils.isEmpty(blockInfo.cpuRateInfo)) {
            if (mStringBuilder == null) {
                mStringBuilder = new StringBuilder();
            }
            mStringBuilder.append("cpu-busy").append(" = ").append(blockInfo.cpuBusy).append(File.separator);
            mStringBuilder.append("cpu-rate").append(" = ").append(blockInfo.cpuRateInfo).append(File.separator);

            perfomanceInfo = mStringBuilder.toString();
            mStringBuilder.delete(0, mStringBuilder.length());
        }
        // The version code is sent as text, and the API level goes into the os field.
        BlockUploadHelper.reportBlockContent(content, blockInfo.versionName, (blockInfo.versionCode + ""), blockInfo.timeCost, perfomanceInfo, blockInfo.model, blockInfo.apiLevel);
    }

    @Override
    public boolean displayNotification() {
        return BlockUploadHelper.isTestEnv();
    }
}
