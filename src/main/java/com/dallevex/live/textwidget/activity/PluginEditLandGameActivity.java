/*
 * Same edit screen, with isLandscape forced true so the landscape layout math and saved state
 * apply.
 */
package com.dallevex.live.textwidget.activity;

public class PluginEditLandGameActivity extends PluginEditGameActivity {
    @Override
    public boolean isLandscape() {
        return true;
    }
}
