package accessibility;

import android.os.Bundle;

/**
 * The node that owns clickable spans: performs an accessibility action with its arguments, as
 * AccessibilityNodeInfo.performAction does.
 */
public interface AccessibilityDelegateHost {

  boolean performAction(int action, Bundle arguments);
}
