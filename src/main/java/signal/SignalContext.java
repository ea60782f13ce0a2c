package signal;

import android.content.Context;

import com.duowan.auk.ArkValue;

/**
 * The context the signal SDK reads its stored ids with: the application context.
 */
public class SignalContext {

    public static final Ref contextRef = new Ref();

    public static class Ref {
        public Context get() {
            return ArkValue.gContext;
        }
    }
}
