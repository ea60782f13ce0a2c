package com.duowan.live.im;

import com.duowan.HUYA.UserProfile;

/**
 * The contact and blacklist rows of these im screens: the rows of
 * {@link com.hy.component.im.ui.ContactListAdapter}, with a listener that only hears clicks (a long
 * press does nothing here).
 */
public class ContactListAdapter extends com.hy.component.im.ui.ContactListAdapter {

    public interface OnItemClickListener {
        void OnItemClick(UserProfile itemData);
    }

    public ContactListAdapter(boolean hideLastItemdivider, final OnItemClickListener onItemClickListener) {
        super(hideLastItemdivider, onItemClickListener == null ? null
                : new com.hy.component.im.ui.ContactListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(UserProfile itemData) {
                onItemClickListener.OnItemClick(itemData);
            }

            @Override
            public void onItemLongClick(UserProfile itemData) {
            }
        });
    }
}
