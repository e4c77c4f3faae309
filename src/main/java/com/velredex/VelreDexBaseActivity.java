package com.velredex;

import unnamed.BaseActivity;

public class VelreDexBaseActivity extends BaseActivity {
    protected VelreDexApp getTrainerApp() {
        // The cast requires the application class to be VelreDexApp.
        return (VelreDexApp) getApplication();
    }
}
