package com.velredex;

import android.os.Bundle;

/**
 * Hosts the welcome pager, declared in its layout.
 */
public class WelcomeActivity extends VelreDexBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }
}
