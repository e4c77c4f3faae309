package com.velredex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.UiUtils;

/**
 * The hub after the welcome screen: the three levels, statistics and, while nothing is bought,
 * the subscription offer.
 */
public class SettingsActivity extends VelreDexBaseActivity implements View.OnClickListener {
    private static final int[] LEVEL_MODES = {1, 3, 6};
    private static final int[] LEVEL_VIEWS = {R.id.level_easy, R.id.level_normal, R.id.level_hard};
    String words;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        prefs = getSharedPreferences("XWORD_SETTINGS", MODE_PRIVATE);
        for (int id : LEVEL_VIEWS) findViewById(id).setOnClickListener(this);
        findViewById(R.id.statistics).setOnClickListener(this);
        findViewById(R.id.subscription).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        findViewById(R.id.subscription).setVisibility(getTrainerApp().isNoPurchase() ? View.VISIBLE : View.GONE);
        getTrainerApp().sendScreenView(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        UiUtils.pressFeedback(v);
        if (v.getId() == R.id.statistics) {
            Intent intent = new Intent(this, StatisticActivity.class);
            intent.putExtra("stat_type", 1);
            intent.putExtra("LANG", courseLanguage());
            startActivity(intent);
        } else if (v.getId() == R.id.subscription) {
            ask(getString(R.string.msg_subscription_offer), new ResetSettingsListener(this));
        } else {
            for (int pos = 0; pos < LEVEL_VIEWS.length; pos++) {
                if (LEVEL_VIEWS[pos] == v.getId()) {
                    String label = ((TextView) v).getText().toString();
                    ask(getString(R.string.msg_start_level, label), new SettingsValueListener(this, pos, label));
                }
            }
        }
    }

    private void ask(String message, DialogInterface.OnClickListener yes) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.str_Yes, yes)
                .setNegativeButton(R.string.str_No, new AnalyticsClickListener(this))
                .create().show();
    }

    /**
     * A saved game is offered to be continued in its own stored mode, else a new game starts.
     */
    final void chooseLevel(int pos, String label) {
        words = prefs.getString("WORDS", "");
        if (words.isEmpty()) {
            confirmLevel(pos, label);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_continue_game)
                .setPositiveButton(R.string.lbl_continue, new ModeListener(this, prefs))
                .setNeutralButton(R.string.lbl_new_game, new SettingsOptionListener(this, pos, label))
                .setNegativeButton(R.string.lbl_discard, new ResetWordsListener(this, prefs))
                .create().show();
    }

    final void confirmLevel(int pos, String label) {
        getTrainerApp().sendEvent("Settings", "LevelSelected=" + label);
        startGame(LEVEL_MODES[pos], null);
    }

    final void startGame(int mode, String words) {
        Intent intent = new Intent(this, XWordActivity.class);
        intent.putExtra("MODE", mode);
        intent.putExtra("WORDS", words);
        intent.putExtra("LANG", courseLanguage());
        intent.putExtra("SIZE", prefs.getInt("SIZE", 0));
        intent.putExtra("REUSE", prefs.getBoolean("USE_CORRECT", false));
        startActivity(intent);
    }

    private int courseLanguage() {
        return prefs.getInt("LANG", LangPair.fromCode(prefs.getString("OVERRIDDEN_LOCALE", "en")).getIndex());
    }

    final void openSubscription() {
        startActivity(new Intent(this, SubscriptionActivity.class));
    }
}
