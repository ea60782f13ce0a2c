/*
 * A singleton that builds one monitoring report per incremental offline-file update. It sends four
 * dimensions (extension uuid, source path, cached and new version) and a single "success" field
 * through ReactBaseReport.report under KEY_OFFLINE_FILE_INCREMENT.
 */
package com.dallevex.live.talnoto.impl;

import com.duowan.MidExtQuery.ExtMain;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;

import java.util.ArrayList;

/**
 * The extensions' offline-resource reports: an incremental (patch) update of a source, from the
 * cached version to the extension's new one, succeeded (1) or failed (0).
 */
public class ReactReportHandler extends ReactBaseReport {
    public static final String KEY_OFFLINE_FILE_INCREMENT = "talnoto.endpoint.offline.file.increment";

    /**
     * Created eagerly when the class loads, so get() needs no locking and every caller shares the
     * same reporter.
     */
    private static final ReactReportHandler INSTANCE = new ReactReportHandler();

    public static ReactReportHandler get() {
        return INSTANCE;
    }

    public void reportOfflineFileIncrement(ExtMain main, String sourcePath, String localVersion, String newVersion,
                                           long success) {
        ArrayList<Dimension> dimensions = new ArrayList<>();
        // A null main still produces a report, with an empty extension uuid; the other three
        // dimensions are passed as given, nulls included.
        dimensions.add(dimension("ext_uuid", main != null ? main.extUuid : ""));
        dimensions.add(dimension("source_path", sourcePath));
        dimensions.add(dimension("local_version", localVersion));
        dimensions.add(dimension("new_version", newVersion));
        ArrayList<Field> fields = new ArrayList<>();
        Field field = new Field();
        field.sName = "success";
        // The caller's success value (1 or 0) is stored directly as the field's value, so the
        // monitor can sum or average it.
        field.fValue = success;
        fields.add(field);
        report(KEY_OFFLINE_FILE_INCREMENT, dimensions, fields);
    }

    private static Dimension dimension(String name, String value) {
        Dimension dimension = new Dimension();
        dimension.sName = name;
        dimension.sValue = value;
        return dimension;
    }
}
