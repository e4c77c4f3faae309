/*
 * Settings screen for the notification period and time window, 24/7 training, course language, app
 * language and grid size. onCreate builds the option labels, loads the stored values from the
 * XWORD_SETTINGS preferences into fields, shows them in the views and gives each view a click
 * listener that receives this activity. Those fields are the state shared by the listeners and
 * saveSettings, which onPause calls, so whatever they hold is stored when the screen is left. The
 * app language goes under the key VelreDexApp reads at start-up. showRestartDialog shows a
 * non-cancelable restart message handled by LocaleChangeListener.
 */
package com.velredex;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import unnamed.UiUtils;

public class GameSettingsActivity extends VelreDexBaseActivity
{
    private View scrollView;

    private CheckBox train247CheckBox;
    /**
     * Package-private so the click listeners, which are given this activity, can reach the views.
     */
    TextView pushPeriodView;
    TextView pushTime1View;
    TextView pushTime2View;
    TextView langView;
    TextView appLangView;
    TextView sizeView;

    /**
     * Option labels are built in onCreate before any view is bound. langOptions and appLangOptions
     * follow the order of the app's course and UI language arrays, so position i labels entry i
     * there.
     */
    CharSequence[] periodOptions;
    CharSequence[] langOptions;
    CharSequence[] sizeOptions;
    CharSequence[] appLangOptions;

    String appLocale;

    /**
     * Working copies of the stored settings. loadSettings fills them and saveSettings writes them
     * back, so they hold the current choice between those calls.
     */
    int pushPeriod;
    String pushTime1;
    String pushTime2;
    int lang;
    int size;
    boolean train247;
    private boolean useCorrect;
    private SharedPreferences prefs;
    /**
     * Same preference key VelreDexApp reads in its onCreate to pick the process locale.
     */
    private final String localeKey = "OVERRIDDEN_LOCALE";

    final String logTag = getClass().getName() + " -- ";

    private void closeActivity()
    {
        // finish leads to onPause, so the settings are saved on this path as well.
        UiUtils.vibrate(this);
        finish();
    }

    private void loadSettings()
    {
        // VelreDexApp uses the same file and the same OVERRIDDEN_LOCALE key.
        prefs = getSharedPreferences("XWORD_SETTINGS", MODE_PRIVATE);
        // Defaults for a first run: a 15-minute period, a 10:00 to 20:00 window, size 0, 24/7
        // training on and USE_CORRECT off.
        pushPeriod = prefs.getInt("PUSH_PERIOD", 15);
        pushTime1 = prefs.getString("PUSH_TIME_1", "10:00");
        pushTime2 = prefs.getString("PUSH_TIME_2", "20:00");
        size = prefs.getInt("SIZE", 0);
        train247 = prefs.getBoolean("TRAIN_247", true);
        useCorrect = prefs.getBoolean("USE_CORRECT", false);

        // VelreDexApp writes this key on first start, so the "en" fallback is rarely reached.
        appLocale = prefs.getString(localeKey, "en");
        // Without a stored LANG, the course language defaults to the pair matching the UI locale.
        // For example, locale "en" gives LangPair.fromCode("en").getIndex().
        LangPair localePair = LangPair.fromCode(appLocale);
        lang = prefs.getInt("LANG", localePair.getIndex());
    }

    final void openSubscription() {
        // The new activity covers this one, which triggers onPause and so saves the settings
        // first.
        Intent intent = new Intent(this, SubscriptionActivity.class);
        startActivity(intent);
    }

    final void saveSettings()
    {
        // prefs is set by loadSettings in onCreate, and the null check lets saveSettings run even
        // if that has not happened.
        if (this.prefs == null)
            this.prefs = getSharedPreferences("XWORD_SETTINGS", MODE_PRIVATE);
        // Each key goes through its own editor and apply, so the writes are queued asynchronously
        // one after another rather than as one batch, and no failure is reported.
        this.prefs.edit().putInt("PUSH_PERIOD", this.pushPeriod).apply();
        this.prefs.edit().putString("PUSH_TIME_1", this.pushTime1).apply();
        this.prefs.edit().putString("PUSH_TIME_2", this.pushTime2).apply();
        this.prefs.edit().putInt("LANG", this.lang).apply();
        this.prefs.edit().putInt("SIZE", this.size).apply();
        this.prefs.edit().putBoolean("USE_CORRECT", this.useCorrect).apply();
        this.prefs.edit().putBoolean("TRAIN_247", this.train247).apply();
        // appLocale is stored with the other settings, but VelreDexApp applies this key only in
        // its onCreate.
        prefs.edit().putString(localeKey, appLocale).apply();
    }

    final void showRestartDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.lbl_restart_app);
        String str = getResources().getString(R.string.str_Ok);
        // Not cancelable, so the dialog closes only through the OK button and its
        // LocaleChangeListener.
        builder.setPositiveButton(str, new LocaleChangeListener(this));
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_settings);
        this.periodOptions = new CharSequence[] { getString(R.string.lbl_every_15_min), getString(R.string.lbl_every_30_min), getString(R.string.lbl_every_45_min) };
        this.sizeOptions = new CharSequence[] { getString(R.string.lbl_any), getString(R.string.lbl_small_12_words), getString(R.string.lbl_big_30_words) };

        this.langOptions = new CharSequence[getTrainerApp().getCourseLanguages().length];
        for (int i = 0; i < getTrainerApp().getCourseLanguages().length; i++)
            this.langOptions[i] = getTrainerApp().getCourseLanguages()[i].getLabel(getTrainerApp());

        this.appLangOptions = new CharSequence[getTrainerApp().getAppLanguages().length];
        for (int i = 0; i < getTrainerApp().getAppLanguages().length; i++)
            this.appLangOptions[i] = getTrainerApp().getAppLanguages()[i].getLabel(getTrainerApp());
        // Must run before the views below read the loaded fields, and after the option arrays
        // exist.
        loadSettings();

        scrollView =  findViewById(R.id.scroll);

        train247CheckBox = (CheckBox) findViewById(R.id.train247);
        train247CheckBox.setChecked(train247);
        train247CheckBox.setOnClickListener(new GameSettingsNotificationClickListener(this));

        pushPeriodView = (TextView) findViewById(R.id.push_period);
        // Shows the raw minute count, e.g. 15 followed by the lbl_minute text.
        pushPeriodView.setText(String.valueOf(pushPeriod) + getString(R.string.lbl_minute));
        pushPeriodView.setOnClickListener(new GameSettingsPeriodClickListener(this));

        pushTime1View = (TextView) findViewById(R.id.push_time1);
        pushTime1View.setText(getString(R.string.lbl_from) + pushTime1);
        pushTime1View.setOnClickListener(new GameSettingsFromClickListener(this));

        pushTime2View = (TextView) findViewById(R.id.push_time2);
        pushTime2View.setText(getString(R.string.lbl_till) + pushTime2);
        pushTime2View.setOnClickListener(new GameSettingsTillClickListener(this));

        langView = (TextView) findViewById(R.id.lang);
        // lang is a LangPair index, so its label is found through fromIndex.
        langView.setText(LangPair.fromIndex(lang).getLabel(getTrainerApp()));
        langView.setOnClickListener(new CrossLangClickListener(this));

        appLangView = (TextView) findViewById(R.id.app_lang);
        // The app language label is found from the stored locale code, not from an index.
        appLangView.setText(UiLanguage.fromCode(appLocale).getLabel(getTrainerApp()));
        appLangView.setOnClickListener(new UiLangClickListener(this));

        sizeView = (TextView) findViewById(R.id.size);
        // size indexes sizeOptions directly (0 any, 1 small, 2 big), so a stored SIZE outside 0..2
        // throws ArrayIndexOutOfBoundsException here.
        sizeView.setText(this.sizeOptions[this.size]);
        sizeView.setOnClickListener(new GridSizeClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_game_settings, menu);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Vibrates on every key release, back included, before normal key handling.
        UiUtils.vibrate(this);
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return super.onKeyUp(keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int itemId = menuItem.getItemId();
        // Only the close action is handled here, and other items go to the base class.
        if (itemId == R.id.action_close) {
            closeActivity();
            return true; }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Saving on pause covers closing, back navigation and leaving for another screen alike.
        saveSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // logTag is the runtime class name plus " -- ", e.g. "com.velredex.GameSettingsActivity --
        // ", and is sent as the screen name.
        getTrainerApp().sendScreenView(this.logTag);
    }
}
