/*
 * Declares a command that acts on a target view with an arguments object; each nested final class
 * is an empty ViewCommandArguments subtype carrying only the shared extras Bundle, so the
 * subclasses differ by type alone.
 */
package accessibility;

import android.os.Bundle;
import android.view.View;

public interface ViewCommand {

  public abstract boolean perform(View target, ViewCommandArguments arguments);

   abstract class ViewCommandArguments {

    /**
     * Stays null until setExtras is called.
     */
    public Bundle extras;

    public void setExtras(Bundle extras) {
      this.extras = extras;
    }
  }

   final class CopyCommand extends ViewCommandArguments {

  }

  final class ShowOnScreenCommand extends ViewCommandArguments {

  }

  final class LongClickCommand extends ViewCommandArguments {

  }

  final class SetTextCommand extends ViewCommandArguments {

  }

  final class ClickCommand extends ViewCommandArguments {

  }

  final class ScrollBackwardCommand extends ViewCommandArguments {

  }

  final class ScrollForwardCommand extends ViewCommandArguments {

  }
}
