/*
 * Screen that shows a single SimpleVideoFragment to preview one video file. createIntent packs the
 * path into the same argument bundle the fragment reads. onCreate then gives the intent extras
 * straight to the fragment.
 */
package com.dallevex.svkit.basic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.duowan.live.R;

/**
 * 简单通用的视频预览页面示例
 */
public class SimpleVideoActivity extends AppCompatActivity {

    /**
     * Use this to start the screen, so the extras carry the "uri" key that
     * SimpleVideoFragment.getFilePath looks up.
     */
    public static Intent createIntent(Context context, String path){
        Intent intent = new Intent(context, SimpleVideoActivity.class);
        Bundle args = SimpleVideoFragment.createArgs(path);
        intent.putExtras(args);
        return intent;
    }

    private void initActionBar() {
        // The theme must supply an action bar, because getSupportActionBar returns null without
        // one and the calls below dereference it directly.
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("视频预览");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_activity_simplevideo);
        initActionBar();

        // A new fragment is created on every onCreate, including after recreation, and replace
        // swaps out whatever already sits in layoutview.
        Fragment fragment = new SimpleVideoFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutview, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like back, and the event still falls through to the superclass.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
