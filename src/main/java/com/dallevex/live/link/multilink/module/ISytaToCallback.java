package com.dallevex.live.link.multilink.module;

import androidx.fragment.app.FragmentManager;

/**
 * The room screen that shows the link panels; DialogManager holds it weakly and shows its panels
 * on its fragment manager. A FragmentActivity provides the method as it is.
 */
public interface ISytaToCallback {

    FragmentManager getSupportFragmentManager();
}
