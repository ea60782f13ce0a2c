/*
 * Boots the app through TinkerApplication, naming the application class it delegates to and the
 * loader class to use.
 */
package com.duowan.live;

import com.tencent.tinker.loader.app.TinkerApplication;

public class LiveTinkerApplication extends TinkerApplication
{

    public LiveTinkerApplication()
    {
        super( 7, "com.duowan.live.LiveApplication", "com.tencent.tinker.loader.TinkerLoader", false );
    }
}
