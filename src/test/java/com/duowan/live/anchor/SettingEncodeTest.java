/*
 * After a login the settings screen shows its logout row with the list block hidden. Clicking the
 * encode entry swaps the two, and pressing back hides the list again.
 */
package com.duowan.live.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.duowan.live.R;
import com.duowan.live.host.AppUser;

import org.junit.Test;

/** The settings screen shows its entries; the encode entry flips to the encode list, back flips again. */
public class SettingEncodeTest extends AppUser {

    @Test
    public void theEncodeEntryOpensTheEncodeListAndBackClosesIt() throws Exception {
        login();
        play("allow?;click:rl_channel_setting_mine;click:ll_setting");
        assertEquals(SettingActivity.class, current.getClass());
        assertTrue(current.findViewById(R.id.tv_login_out).isShown());
        assertFalse(current.findViewById(R.id.common_list_block).isShown());
        play("click:ll_hardcode");
        assertTrue(current.findViewById(R.id.common_list_block).isShown());
        assertFalse(current.findViewById(R.id.tv_login_out).isShown());
        // Back is expected to close the list inside the same SettingActivity rather than leave it,
        // so the class is checked again.
        play("back");
        assertEquals(SettingActivity.class, current.getClass());
        assertFalse(current.findViewById(R.id.common_list_block).isShown());
    }
}
