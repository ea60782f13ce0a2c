package com.duowan.live.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps a static reference to itself and a large static array, then finishes at once.
 */
public class LeakActivity extends AppCompatActivity {
    @SuppressLint("StaticFieldLeak")
    public static Context leakedContext;
    public static int[] memoryBlock = new int[10 * 1024 * 1024];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leakedContext = this;
        finish();
    }
}
