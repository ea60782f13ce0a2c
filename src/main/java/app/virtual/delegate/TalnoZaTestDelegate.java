/*
 * Reports the test flag from the statically assigned delegate, or false while none is assigned.
 */
package app.virtual.delegate;

import com.dallevex.live.virtualbase.delegate.ITalnoZaTest;

public class TalnoZaTestDelegate
{
    public static ITalnoZaTest delegate;

    public static boolean isConfigTestEnabled()
    {
        if (delegate != null)
        {
            return delegate.isTestEnabled();
        }
        return false;
    }
}
