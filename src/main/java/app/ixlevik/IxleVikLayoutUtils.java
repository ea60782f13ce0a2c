package app.ixlevik;

import com.dallevex.component.login.api.LoginApi;
import com.duowan.live.ixlevik.layout.IxleVikOutputItem;

import java.util.List;

/**
 * Helpers over the output items of a PK (ixle-vik) layout.
 */
public final class IxleVikLayoutUtils {

    /**
     * The output item that shows the logged-in user's own stream, or null when there is none (or
     * the list is null). Items without input data are skipped.
     */
    public static IxleVikOutputItem findCurrentUserItem(List<IxleVikOutputItem> items) {
        if (items == null) {
            return null;
        }
        long myUid = LoginApi.getUid();
        for (IxleVikOutputItem item : items) {
            if (item != null && item.inputData != null && item.inputData.uid == myUid) {
                return item;
            }
        }
        return null;
    }
}
