/*
 * Accepts a name that starts with at least one non-empty label and, when a suffix is set, ends
 * with it. With no labels set, every name is rejected. The setters return this for chaining.
 */
package com.duowan.live.one.framework;

import java.io.File;
import java.io.FilenameFilter;

public class RenamedLogsFilenameFilter implements FilenameFilter {

    private String[] startLables = null;
    private String endLable = null;

    public RenamedLogsFilenameFilter setStartLable(String[] startLables) {
        this.startLables = startLables;
        return this;
    }

    public RenamedLogsFilenameFilter setEndLable(String endLable) {
        this.endLable = endLable;
        return this;
    }

    @Override
    public boolean accept(File dir, String name) {
        boolean result = false;
        if (startLables != null) {
            for (String lable : startLables) {
                if (lable != null && lable.length() > 0 && name.startsWith(lable)) {
                    result = result | true;
                }
            }
        }
        // Unlike the prefix check, an empty suffix is not skipped here, but endsWith("") is always
        // true, so it has no effect.
        if (endLable != null) {
            result = result & name.endsWith(endLable);
        }
        return result;
    }
}
