/*
 * Maps a colon-prefixed process suffix to the service class that runs in that process, returning
 * null for unknown names.
 */
package app.hsm;

import java.util.HashMap;
import java.util.Map;

import app.presentation.CloudPatchProcessService;
import app.presentation.CreditSdkProcessService;
import app.presentation.DownloadProcessService;
import app.presentation.PatchProcessService;

/**
 * 进程组件注册类
 */
public class ProcessComponentRegistry {

    public static HashMap registry = new HashMap();

    public static Object findComponent(String processName) {
        // The table is rebuilt on every call and copied into the shared static registry, so
        // repeated lookups just overwrite the same four entries.
        Map newRecipients = new HashMap();
        newRecipients.put(":cloudpatch", CloudPatchProcessService.class);
        newRecipients.put(":download", DownloadProcessService.class);
        newRecipients.put(":credit_sdk", CreditSdkProcessService.class);
        newRecipients.put(":patch", PatchProcessService.class);
        registry.putAll(newRecipients);
        if (newRecipients.get(processName) != null) {
            return newRecipients.get(processName);
        } else {
            return null;
        }
    }
}
