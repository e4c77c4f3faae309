package com.velredex;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;

import unnamed.StatisticFragment;
import unnamed.WordListFragment;

/**
 * Results of a finished game (stat_type 0) or the totals per language (stat_type 1). The drawer
 * switches between the figures and the lists of correct, wrong and unanswered words.
 */
public class StatisticActivity extends VelreDexBaseActivity implements OnIndexSelectedListener {
    SharedPreferences prefs;
    private StatisticDrawerFragment drawerFragment;
    private int language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("XWORD_SETTINGS", MODE_PRIVATE);
        language = getIntent().getIntExtra("LANG", 0);
        // A finished session adds its words and time to the totals of its language once.
        if (savedInstanceState == null && getIntent().getIntExtra("stat_type", 0) == 0) {
            int words = getIntent().getIntExtra("correct", 0) + getIntent().getIntExtra("incorrect", 0) + getIntent().getIntExtra("noanswer", 0);
            prefs.edit()
                    .putLong("" + language, prefs.getLong("" + language, 0L) + words)
                    .putLong("GAME_TIME" + language, prefs.getLong("GAME_TIME" + language, 0L) + getIntent().getLongExtra("GAME_TIME", 0L))
                    .apply();
        }
        setContentView(R.layout.activity_statistic);
        drawerFragment = (StatisticDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    /**
     * Position 0 shows the figures, 1 to 3 the lists of correct, wrong and unanswered words.
     */
    @Override
    public void onIndexSelected(int index) {
        Fragment fragment = index == 0 ? new StatisticFragment() : new WordListFragment();
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        args.putInt("LANG", language);
        args.putInt("mode", index - 1);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void returnToSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }

    private void close() {
        if (!prefs.getBoolean("RATE_APP", true)) {
            returnToSettings();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_rate_app)
                .setPositiveButton(R.string.str_Yes, new RateAppListener(this))
                .setNegativeButton(R.string.str_No, new StatisticDialogListener(this))
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
