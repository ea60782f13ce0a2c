/*
 * Turns a tap on this span into an accessibility action: onClick packs spanId into a new Bundle
 * under the clickable-span id key and passes it with action to host.performAction.
 */
package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

  public final int spanId;
  public final AccessibilityDelegateHost host;
  public final int action;

  public AccessibilityClickableSpan(int spanId,
      AccessibilityDelegateHost host, int action) {
    this.spanId = spanId;
    this.host = host;
    this.action = action;
  }

  @Override
  public void onClick(View view) {
    Bundle arguments = new Bundle();
    arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
    host.performAction(action, arguments);
  }
}
