/*
 * Robolectric tests that play the crossword screen. start() builds XWordActivity with the extras
 * the settings screen passes, and await() polls until the action bar title holds a slash, which it
 * gets once the grid is ready. Each grid cell is a TextView whose id is its cell code. tap()
 * clicks the separate view at 50000000 + code, and type() feeds characters, with '<' meaning
 * delete, straight to the keyboard listener. unique() and owner() find cells that belong to a
 * single word, so a tap on one selects that word unambiguously.
 */
package com.velredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import unnamed.WordDatabaseHelper;
import unnamed.WordSlot;

/** Plays the crossword screen as the app starts it, unpaid (net 147). */
@RunWith(RobolectricTestRunner.class)
public class XWordActivityTest {
    /**
     * The application context. The preferences and assets read through it are the same ones the
     * activity uses.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<XWordActivity> controller;
    private XWordActivity activity;

    private interface Check {
        boolean ok();
    }

    private static void await(Check check) throws InterruptedException {
        // Polls up to 2400 rounds of 25 ms, about 60 seconds, idling the main looper each round so
        // posted results reach the activity. The final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 2400 && !check.ok(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(check.ok());
    }

    // MODE, LANG, SIZE (and WORDS) as the settings screen passes them; waits for the grid.
    private void start(int lang, int mode, String words) throws InterruptedException {
        Intent intent = new Intent(app, XWordActivity.class).putExtra("MODE", mode).putExtra("LANG", lang).putExtra("SIZE", 0);
        if (words != null) intent.putExtra("WORDS", words);
        controller = Robolectric.buildActivity(XWordActivity.class, intent).setup();
        activity = controller.get();
        // The title reads "mode done/total" once the grid is built, so the slash marks the end of
        // loading.
        await(() -> String.valueOf(activity.getSupportActionBar().getTitle()).contains("/"));
    }

    @SuppressWarnings("unchecked")
    private ArrayList<WordSlot> words() {
        // Casts getWords() to the ArrayList of WordSlot that the tests index and iterate.
        return (ArrayList<WordSlot>) activity.game.getWords();
    }

    // The first cell of a word other than `not` that lies in no other word.
    private int unique(WordSlot not) {
        // For each word in list order, and each of its cells in order, counts the words containing
        // that cell. A cell with exactly one owner belongs only to that word, so it also cannot
        // lie in `not`. With `not` null, any word qualifies.
        for (WordSlot word : words()) {
            for (int code : word.getCellCodes()) {
                int owners = 0;
                for (WordSlot w : words()) if (w.containsCell(code)) owners++;
                if (word != not && owners == 1) return code;
            }
        }
        throw new AssertionError("no unchecked cell");
    }

    private WordSlot owner(int code) {
        // Returns the first word in list order containing the cell, or null for a cell such as the
        // border that no word uses.
        for (WordSlot w : words()) if (w.containsCell(code)) return w;
        return null;
    }

    private TextView cell(int code) {
        return (TextView) activity.findViewById(code);
    }

    // Tells the cell's background apart by its resource.
    private boolean styled(int code, int drawable) {
        // getDrawable returns a new Drawable each call, but drawables from one resource share a
        // constant state, so comparing those states identifies the background resource.
        return cell(code).getBackground().getConstantState() == activity.getResources().getDrawable(drawable).getConstantState();
    }

    private void tap(int code) {
        // The clickable view for a cell has id 50000000 + code, distinct from the cell's own
        // TextView id.
        activity.findViewById(50000000 + code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String letters) {
        // getOnKeyboardActionListener is protected in KeyboardView, so it is called by reflection;
        // typing then bypasses the on-screen keys. Every character other than '<' is sent as its
        // own char code.
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(activity.findViewById(R.id.keyboardview), "getOnKeyboardActionListener");
        for (char c : letters.toCharArray()) keys.onKey(c == '<' ? Keyboard.KEYCODE_DELETE : c, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String question() {
        return ((TextView) activity.findViewById(R.id.question)).getText().toString();
    }

    private String title() {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    private String hint() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read only while the dialog shows, and null is returned otherwise. The
        // positive button must then close the dialog, so a following hint() sees a fresh one.
        String message = dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return message;
    }

    @Test
    public void newGameDrawsGridListsCluesAndTitles() throws Exception {
        // Unpaid, every game is net 147 (line 148 of nets.txt): the same layout in both languages.
        String net147 = new java.io.BufferedReader(new java.io.InputStreamReader(app.getAssets().open("nets.txt"))).lines().skip(147).findFirst().get();
        String layout = null;
        // The game is built for language 0 and for DE. Both must give the same "x y length;" seed
        // string, and layout keeps the first run's string for comparison.
        for (int lang : new int[] {0, LangPair.DE.ordinal()}) {
            start(lang, 1, null);
            int count = activity.game.getWordCount();
            StringBuilder seeds = new StringBuilder();
            for (WordSlot w : words()) seeds.append(w.getSeed().getX()).append(' ').append(w.getSeed().getY()).append(' ').append(w.getAnswerLength()).append(';');
            assertEquals(net147.split(";").length, count);
            if (layout != null) assertEquals(layout, seeds.toString());
            layout = seeds.toString();
            // A new easy game starts at 0 of count in its title.
            assertEquals(activity.getString(R.string.lbl_easy) + " 0/" + count, title());
            assertTrue(((ViewGroup) activity.findViewById(R.id.xgrid)).getChildCount() > 0);
            WordSlot first = words().get(0);
            assertEquals(View.VISIBLE, cell(first.getCellCodes()[0]).getVisibility());
            assertTrue(styled(first.getCellCodes()[0], R.drawable.cell_bg_normal));
            assertEquals(View.GONE, activity.findViewById(R.id.progressll).getVisibility());

            ListAdapter list = ((ListView) activity.drawerFragment.getView()).getAdapter();
            // The drawer lists every word plus two header rows, one per direction. The first item
            // is a header whose clue field holds the vertically label.
            assertEquals(count + 2, list.getCount());
            int titles = 0;
            for (int i = 0; i < list.getCount(); i++) {
                View row = list.getView(i, null, null);
                if (row.findViewById(R.id.header).getVisibility() == View.VISIBLE) titles++;
            }
            assertEquals(2, titles);
            assertEquals(activity.getString(R.string.lbl_vertically), ((WordSlot) list.getItem(0)).getClue());
        }
    }

    @Test
    public void tappingCellSelectsItsWord() throws Exception {
        start(0, 1, null);
        tap(0);  // the border cell (0, 0) holds no word
        assertEquals(View.GONE, activity.findViewById(R.id.question).getVisibility());

        int code = unique(null);
        WordSlot word = owner(code);
        tap(code);
        assertTrue(question().endsWith(word.getClue() + " (" + word.getAnswerLength() + "\u00A0" + activity.getString(R.string.lbl_letters) + ")"));
        // After a tap, the number before the slash is the selected word's getCurrentIndex().
        assertEquals(activity.getString(R.string.lbl_easy) + " " + word.getCurrentIndex() + "/" + words().size(), title());
        assertTrue(styled(code, R.drawable.cell_bg_input));
        // Takes the word's second cell if the tapped cell is its first, otherwise its first. That
        // cell must carry the selected style while the tapped cell carries the input style.
        int other = word.getCellCodes()[word.getCellCodes()[0] == code ? 1 : 0];
        assertTrue(styled(other, R.drawable.cell_bg_selected));
        // The enlarged twin of the second grid shows the input cell.
        assertEquals(View.VISIBLE, ((View) cell(code * 50).getParent()).getVisibility());
    }

    @Test
    public void typingFillsTheWordAndEasyModeTellsIfItIsRight() throws Exception {
        start(0, 1, null);
        WordSlot word = words().get(0);
        String answer = word.getAnswer();
        int n = answer.length();
        int[] codes = word.getCellCodes();
        type(answer.substring(0, 1));  // no cell chosen yet
        // An empty cell shows a single space.
        assertEquals(" ", cell(codes[0]).getText().toString());

        tap(codes[0]);
        type(answer.substring(0, n - 1));
        for (int i = 0; i < n - 1; i++) assertEquals(answer.substring(i, i + 1), cell(codes[i]).getText().toString());
        type("<");  // the input is on the empty last cell: it stays blank and the input steps back
        // Picks a letter that surely differs from the answer's second-to-last one: 'Ж', or 'Ы'
        // when that letter is 'Ж'. Typing it plus the last letter completes the word wrongly, and
        // easy mode at once shows the incorrect hint.
        char wrong = answer.charAt(n - 2) == 'Ж' ? 'Ы' : 'Ж';
        type(wrong + answer.substring(n - 1));
        assertEquals(String.valueOf(wrong), cell(codes[n - 2]).getText().toString());
        assertTrue(hint().endsWith(activity.getString(R.string.str_MsgIncorrectAnswer)));

        type("<<");  // blanks the last two cells, the input ends on the third from last
        assertEquals(" ", cell(codes[n - 1]).getText().toString());
        assertEquals(" ", cell(codes[n - 2]).getText().toString());
        // Three letters are typed from the third-from-last cell. For a 5-letter answer, they
        // refill cells 2, 3 and 4 with the right letters and solve the word.
        type(answer.substring(n - 3));
        assertTrue(word.isSolved());
        assertTrue(hint().endsWith(activity.getString(R.string.str_MsgCorrectAnswer)));
    }

    @Test
    public void pickingClueInDrawerSelectsAndScrollsToIt() throws Exception {
        start(0, 1, null);
        WordSlot top = words().get(0);
        WordSlot bottom = top;
        for (WordSlot w : words()) {
            // Finds the words with the smallest and the largest seed Y, so picking them needs the
            // grid to scroll to opposite ends.
            if (w.getSeed().getY() < top.getSeed().getY()) top = w;
            if (w.getSeed().getY() > bottom.getSeed().getY()) bottom = w;
        }
        View content = activity.findViewById(R.id.zoom_content);
        ListView list = (ListView) activity.drawerFragment.getView();
        float[] shift = new float[2];
        for (WordSlot word : new WordSlot[] {top, bottom}) {
            WordListAdapter adapter = (WordListAdapter) list.getAdapter();
            // A fresh row view is built for the word's position, and its word view is clicked as
            // if picked in the drawer.
            View row = adapter.getView(adapter.getPosition(word), null, list);
            row.findViewById(R.id.word).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(question().contains(word.getClue()));
            assertTrue(styled(word.getCellCodes()[0], R.drawable.cell_bg_input));
            // Picking a word stores its getScore() under WORD_ID in the settings preferences.
            assertEquals(word.getScore(), activity.getSharedPreferences("XWORD_SETTINGS", 0).getInt("WORD_ID", -1));
            shift[word == top ? 0 : 1] = content.getTranslationY();
        }
        // Showing the lower word moves the content further up, so its translationY must be
        // smaller.
        assertTrue(shift[1] < shift[0]);
    }

    private static void touch(View view, int action, float... xy) {
        // Builds one MotionEvent from (x, y) pairs, with count pointers whose ids run 0..count-1.
        // Down and event time are both now, precision is 1 and 1, and meta state, buttons, device,
        // edges, source and flags are 0.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchAndDragStayWithinZoomLimits() throws Exception {
        start(0, 1, null);
        View content = activity.findViewById(R.id.zoom_content);
        View zoom = (View) content.getParent();
        View place = activity.findViewById(R.id.linLayout);
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) place.getLayoutParams();
        // The middle of the viewport, in the zoom layout's own coordinates.
        float x = ((View) place.getParent()).getWidth() / 2 - at.leftMargin;
        float y = ((View) place.getParent()).getHeight() / 2 - at.topMargin;
        float fit = content.getScaleX();
        assertTrue(fit < 1.0F);

        touch(zoom, MotionEvent.ACTION_DOWN, x - 5, y);
        // A second pointer going down must carry its index, 1, in the pointer-index bits of the
        // action.
        touch(zoom, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 5, y, x + 5, y);
        // The fingers spread from 10 px apart to 300 px apart.
        touch(zoom, MotionEvent.ACTION_MOVE, x - 150, y, x + 150, y);
        assertEquals(1.0F, content.getScaleX(), 0.001F);  // 30 times wider stops at the maximum
        // Only 1 px apart, far below the fitting scale.
        touch(zoom, MotionEvent.ACTION_MOVE, x, y, x + 1, y);
        assertEquals(fit, content.getScaleX(), 0.001F);  // and narrower stops at the fitting zoom
        // Back to the maximum zoom before lifting pointer 1, so the drag below runs at scale 1.
        touch(zoom, MotionEvent.ACTION_MOVE, x - 150, y, x + 150, y);
        // Pointer 1 lifts, and pointer 0 stays down at x - 150, so the next move drags.
        touch(zoom, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 150, y, x + 150, y);

        float left = content.getTranslationX();
        float top = content.getTranslationY();
        // Pointer 0 moves from (x - 150, y) to (x - 130, y - 10), so the content must shift by +20
        // and -10.
        touch(zoom, MotionEvent.ACTION_MOVE, x - 130, y - 10);
        assertEquals(left + 20, content.getTranslationX(), 0.001F);
        assertEquals(top - 10, content.getTranslationY(), 0.001F);
        // A far move past any limit, which must clamp at the grid's corner.
        touch(zoom, MotionEvent.ACTION_MOVE, 100000, 100000);
        touch(zoom, MotionEvent.ACTION_UP, 100000, 100000);
        // Dragged far right and down, the grid's corner stops at the viewport's corner.
        assertEquals(0, at.leftMargin + content.getTranslationX(), 0.001F);
        assertEquals(0, at.topMargin + content.getTranslationY(), 0.001F);
    }

    @Test
    public void finishRevealsSavesHistoryAndCloseOpensStatistics() throws Exception {
        start(0, 1, null);
        WordSlot word = words().get(0);
        tap(word.getCellCodes()[0]);
        type(word.getAnswer());
        // Dismisses the easy-mode correct-answer dialog before finishing.
        hint();

        // Finish first asks for confirmation with str_FixGame; positive reveals the answers and
        // swaps finish for close in the menu.
        activity.onOptionsItemSelected(activity.finishMenuItem);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.str_FixGame), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.finishMenuItem.isVisible());
        assertTrue(activity.closeMenuItem.isVisible());
        // The solved word keeps the input style on its second cell. A cell lying only in another,
        // unanswered word shows the wrong style.
        assertTrue(styled(word.getCellCodes()[1], R.drawable.cell_bg_input));
        assertTrue(styled(unique(word), R.drawable.cell_bg_wrong));
        WordDatabaseHelper db = new WordDatabaseHelper(activity);
        // Results are stored under the language key "0": the one solved word is correct, and all
        // the others are unanswered.
        assertEquals(1, db.countCorrectWords("0"));
        assertEquals(words().size() - 1, db.countUnansweredWords("0"));
        db.close();
        type("<");  // answers revealed: keys do nothing
        assertTrue(word.isSolved());

        // Opening and closing the clue drawer rebuilds the menu: it keeps close, not finish.
        MenuItem close = activity.closeMenuItem;
        // Opening and closing the drawer without animation makes the activity rebuild its menu
        // items, so the fields must be read again afterwards.
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.LEFT, false);
        shadowOf(Looper.getMainLooper()).idle();
        drawer.closeDrawer(Gravity.LEFT, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(close, activity.closeMenuItem);
        assertFalse(activity.finishMenuItem.isVisible());
        assertTrue(activity.closeMenuItem.isVisible());

        activity.onOptionsItemSelected(activity.closeMenuItem);
        // Close hands the game's figures to the statistics screen, with stat_type 0, and finishes
        // the crossword activity.
        Intent stats = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatisticActivity.class.getName(), stats.getComponent().getClassName());
        Bundle results = stats.getExtras();
        assertEquals(1, results.getInt("correct"));
        assertEquals(words().size() - 1, results.getInt("noanswer"));
        assertEquals(1, results.getInt("rating"));
        assertEquals(0, results.getInt("stat_type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedGameComesBackWithItsWordsAndLetters() throws Exception {
        // Mode 3 is the Normal level, as the settings screen passes it.
        start(0, 3, null);
        WordSlot word = words().get(0);
        String answer = word.getAnswer();
        // Same wrong-letter choice as in the easy test, now on the first letter, so the word is
        // complete but wrong.
        String typed = (answer.charAt(0) == 'Ж' ? 'Ы' : 'Ж') + answer.substring(1);
        tap(word.getCellCodes()[0]);
        type(typed);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());  // normal mode gives no hint
        WordSlot next = owner(unique(word));
        // Tapping a cell that only another word owns moves the selection off the wrong word.
        tap(unique(word));
        // and marks no wrong word
        for (int code : word.getCellCodes()) {
            if (!next.containsCell(code)) assertTrue(styled(code, R.drawable.cell_bg_normal));
        }
        Gson json = new Gson();
        // The game is saved asynchronously. Polls until the WORDS preference holds JSON whose
        // first slot state equals the typed letters.
        await(() -> {
            String saved = app.getSharedPreferences("XWORD_SETTINGS", 0).getString("WORDS", "");
            return !saved.isEmpty() && json.fromJson(saved, WordSlot[].class)[0].getState().equals(typed);
        });
        String saved = app.getSharedPreferences("XWORD_SETTINGS", 0).getString("WORDS", "");
        ArrayList<WordSlot> before = words();
        // Full teardown before the saved string is handed back in the way the settings screen
        // would pass it.
        controller.pause().stop().destroy();

        // The restored game must have the same words in the same order, with the typed letters
        // back in their cells.
        start(0, 3, saved);
        assertEquals(before.size(), words().size());
        for (int i = 0; i < before.size(); i++) {
            assertEquals(before.get(i).getAnswer(), words().get(i).getAnswer());
            assertEquals(before.get(i).getClue(), words().get(i).getClue());
        }
        for (int i = 0; i < typed.length(); i++) assertEquals(typed.substring(i, i + 1), cell(word.getCellCodes()[i]).getText().toString());
    }

    @Test
    public void aGameThatCannotBeBuiltOffersARetry() throws Exception {
        // No word list ships for Turkish-Russian, so no crossword can be filled.
        Intent intent = new Intent(app, XWordActivity.class).putExtra("MODE", 1).putExtra("LANG", LangPair.TR_RUS.getIndex());
        activity = Robolectric.buildActivity(XWordActivity.class, intent).setup().get();
        // The build failure arrives asynchronously, so the test waits for any dialog.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        // The error dialog's positive button is labelled msg_retry.
        assertEquals(activity.getString(R.string.msg_retry), error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void settingsInMenuOpensGameSettings() throws Exception {
        start(0, 1, null);
        // A RoboMenuItem with only the action_settings id is enough for the activity to dispatch
        // on it.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(GameSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
