/*
 * Hosts the crossword game: onCreate reads the game settings from the launching intent, starts
 * LoadWordsTask and wires up the word-list drawer fragment. As the drawer's WordSelectionListener,
 * it turns a picked entry into a selection and a scroll in the CrosswordFragment held in game. The
 * options menu leads to game settings, to a non-cancelable yes/no dialog, or to the statistics
 * screen, which replaces this activity. saveHistory records each word's answer, clue, date and
 * filled and solved flags in the word database.
 */
package com.velredex;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.CrosswordFragment;
import unnamed.UiUtils;
import unnamed.WordDatabaseHelper;
import unnamed.WordSlot;

public class XWordActivity extends AppCompatActivity implements WordSelectionListener {
    /**
     * Sent as the screen name on every onResume.
     */
    private final String logTag = getClass().getName() + " -- ";
    // @formatter:off
    int mode;
    String words;
    boolean reuse;
    int size;
    MenuItem finishMenuItem;
    String modeLabel;
    XWordDrawerFragment drawerFragment;
    CrosswordFragment game;
    int language;
    MenuItem closeMenuItem;
    boolean completed = false;
    /**
     * Decides which of the finish and close menu items is shown when the menu is built.
     */
    boolean pendingRestore;
    // @formatter:on
    private void openStatistics() {
        // The game's result bundle is sent with stat_type 0, and finish() keeps this screen off
        // the back stack once the statistics open.
        Bundle bundle = game.buildResultBundle();
        Intent i = new Intent(this, StatisticActivity.class);
        i.putExtras(bundle);
        i.putExtra("stat_type", 0);
        startActivity(i);
        finish();
    }
    private void showFixGameDialog() {
        DialogInterface.OnClickListener yesListener = new XWordResetClickListener(this);
        DialogInterface.OnClickListener noListener = new XWordErrorDialogListener(this);
        Builder builder = new Builder(this);
        builder.setMessage(getResources().getString(R.string.str_FixGame));
        builder.setNegativeButton(getResources().getString(R.string.str_No), noListener);
        builder.setPositiveButton(getResources().getString(R.string.str_Yes), yesListener);
        // Not cancelable, so Back or a tap outside does nothing; only Yes
        // (XWordResetClickListener) or No (XWordErrorDialogListener) closes it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    final void saveHistory() {
        // @formatter:off
        WordDatabaseHelper dbHelper = null;
        // @formatter:on
        // noinspection TryFinallyCanBeTryWithResources
        try {
            // The game's saved words are cleared and its answers revealed before the database is
            // opened. An exception at any step is only logged, and the words after a failing row
            // are not written.
            game.clearSavedWords();
            game.revealAnswers();
            dbHelper = new WordDatabaseHelper(this);
            // All rows from one call share one yyyy-MM-dd stamp, taken in the device's default
            // time zone.
            String saveTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (WordSlot word : (ArrayList<WordSlot>) game.getWords()) {
                dbHelper.saveAnswer(language, word.getAnswer(), word.getClue(), saveTime, word.isFilled() ? 1 : 0, word.isSolved() ? 1 : 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }
    private void openSettings() {
        Intent i = new Intent(this, GameSettingsActivity.class);
        startActivity(i);
    }
    @Override public void onWordSelected(int index) {
        // A selection that arrives before the game has words, such as the one from the drawer's
        // onCreate if the game is not yet loaded, is dropped without feedback.
        if (game == null || game.getWords() == null || game.getWords().size() <= 0) return;
        UiUtils.vibrate(this);
        // selectWord is called with true and the returned slot is then scrolled into view; one
        // analytics event follows each accepted selection.
        WordSlot word = game.selectWord(index, true);
        game.scrollToWord(word);
        getTrainerApp().sendEvent("XWord", "WordItemSelected");
    }
    public void setTitles(String allHints, String difficulty) {
        ActionBar bar = getSupportActionBar();
        // Navigation mode 0 is the standard mode, so no tabs or list take the place of the title
        // and subtitle set below.
        bar.setNavigationMode(0);
        bar.setDisplayShowTitleEnabled(true);
        bar.setTitle(allHints);
        bar.setSubtitle(difficulty);
    }
    @Override public void onToggleChanged(boolean isOpen) {
        // Called from the drawer fragment each time it builds its options menu, so the word list
        // is redrawn whenever the menu is rebuilt.
        drawerFragment.refreshAdapter();
    }
    public VelreDexApp getTrainerApp() {
        return (VelreDexApp) getApplication();
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        // The window feature and the full-screen flag are set before super.onCreate and
        // setContentView, since requestWindowFeature must come before any content is created.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // An animate extra of 1, which is also the default, slides the screen in from the right;
        // any other value slides it in from the top.
        if (getIntent().getIntExtra("animate", 1) == 1) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
        }
        // Missing extras fall back to mode 1, no reuse, size 0, null words and language 0. Only
        // mode 1 gets the easy label; every other mode is labelled normal.
        mode = getIntent().getIntExtra("MODE", 1);
        reuse = getIntent().getBooleanExtra("REUSE", false);
        size = getIntent().getIntExtra("SIZE", 0);
        words = getIntent().getStringExtra("WORDS");
        language = getIntent().getIntExtra("LANG", 0);
        modeLabel = mode == 1 ? getString(R.string.lbl_easy) : getString(R.string.lbl_normal);
        new LoadWordsTask(this).execute();
        setContentView(R.layout.activity_xword);
        drawerFragment = (XWordDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // setUp needs the fragment's view and the activity layout, so it runs only after
        // setContentView.
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
    }
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // With the drawer open no items are inflated, and the two menu item fields keep whatever
        // they held before.
        if (!drawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.xword, menu);
            // Items are taken by position, so the finish item must stay second and the close item
            // third in R.menu.xword; exactly one of them is shown, chosen by pendingRestore.
            finishMenuItem = menu.getItem(1);
            closeMenuItem = menu.getItem(2);
            finishMenuItem.setVisible(!pendingRestore);
            closeMenuItem.setVisible(pendingRestore);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override protected void onDestroy() {
        super.onDestroy();
        // References are dropped so the game, the drawer and the menu items are not held past
        // destruction.
        game = null;
        drawerFragment = null;
        modeLabel = null;
        closeMenuItem = null;
        finishMenuItem = null;
    }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Each key release calls UiUtils.vibrate. The back key returns false without reaching
        // super.onKeyUp, so its handling there is skipped; other keys go on to super.
        UiUtils.vibrate(this);
        return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyUp(keyCode, event);
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The rate_game item opens the yes/no dialog and action_close opens the statistics;
            // any other item goes to super.
            case R.id.action_settings:
                openSettings();
                return true;
            case R.id.rate_game:
                showFixGameDialog();
                return true;
            case R.id.action_close:
                openStatistics();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override protected void onRestart() {
        super.onRestart();
        // Coming back to this screen uses the top-and-bottom slide. A WORD_ID saved in
        // XWORD_SETTINGS is selected again; -1, the default, means none was stored.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
        SharedPreferences preferences = getSharedPreferences("XWORD_SETTINGS", Context.MODE_PRIVATE);
        int previous = preferences.getInt("WORD_ID", -1);
        if (previous >= 0) {
            game.selectWord(previous, true);
        }
    }
    @Override protected void onResume() {
        super.onResume();
        getTrainerApp().sendScreenView(logTag);
    }
}
