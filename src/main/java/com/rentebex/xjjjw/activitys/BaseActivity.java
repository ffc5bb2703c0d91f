/*
 * Base for the app's activities: each keeps itself in mActivity when created and writes itself
 * into Constants.TopActivity every time it resumes.
 */
package com.rentebex.xjjjw.activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rentebex.xjjjw.Constants;

/**
 * Keeps Constants.TopActivity on the activity in front.
 */
public class BaseActivity extends AppCompatActivity {
    public AppCompatActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so an activity that comes back in front of another one
        // becomes the top one again.
        Constants.TopActivity = this;
    }
}
