/*
 * Shows the cached game apps in a grid through ManagerGameAdapter; selecting an item removes its
 * package from both game key collections in Properties. The adapter is bound to
 * Properties.cachedGameAppKeys in onResume and unbound in onPause.
 */
package com.duowan.live.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.ViewRef;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables;
import com.duowan.live.property.Binding;
import com.duowan.live.view.ImageListAdapter;

public class ManagerGameActivity extends JUiActivity {

    private ViewRef<GridView> gridView = new ViewRef<GridView>(this, R.id.m_game_gridView);
    private ManagerGameAdapter adapter;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_manager_game;
    }

    @Override
    protected void onCreateContentView() {
        super.onCreateContentView();
        adapter = new ManagerGameAdapter(this);
        gridView.get().setAdapter(adapter);
        adapter.setSelectorListener(new ImageListAdapter.ImageSelecorListener<Tables.CacheGameApp>() {
            @Override
            public void onAddClicked(View v) {
            }
            @Override
            public void onItemSelected(int index,Tables.CacheGameApp data) {
                // Removal builds fresh key objects from the package name, with an empty second
                // field for GameApp, so it depends on how those types define equality.
                Properties.gameAppKeys.remove(new Tables.GameApp(data.packageName, ""));
                Properties.cachedGameAppKeys.remove(new Tables.CacheGameApp(data.packageName));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unbind in onPause.
        Binding.bind(Properties.cachedGameAppKeys, adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Binding.unbind(Properties.cachedGameAppKeys, adapter);
    }
}
