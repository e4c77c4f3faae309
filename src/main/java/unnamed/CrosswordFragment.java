/*
 * Runs a crossword screen. onCreate builds the CrosswordEngine for the language given in the
 * arguments and opens the settings preferences, onCreateView inflates the grid, clue panel and a
 * keyboard chosen per language, and onActivityCreated starts a dictionary-loading task. Cell views
 * are never held in fields: their ids are packed from row, column and an offset by encodeId, and
 * findCell rebuilds the same id to reach them again. Word selection, letter entry and scoring go
 * through the engine in game, while the mode, current word id and start time are written to shared
 * preferences. An enlarged copy of the selected cell is tracked in activeCell.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.velredex.VelreDexApp;
import com.velredex.LangPair;
import com.velredex.R;
import com.velredex.XWordService;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CrosswordFragment extends Fragment  {

    /**
     * The puzzle engine. It is created in onCreate and released and set to null in onDestroy, so
     * getGame() must not be called after onDestroy.
     */
    CrosswordEngine game;
    int stepCount = 0;

    public CrosswordFragment() {
    }

    WordCallback gameData;

    AdView adView;

    /**
     * Cell states passed to setCellState, which maps each one to a background drawable; any other
     * value falls back to the normal background.
     */
    private final int cellInactive = 0;
    private final int cellNormal = 1;
    private final int cellSelected = 2;
    private final int cellInput = 3;
    private final int cellWrong = 4;

    /**
     * One of M_EASY (1), M_MEDIUM (3) or M_HARD (6). It doubles as the points per word in scoring,
     * and setDifficulty turns any other value into 3.
     */
    private int difficulty = 3;
    private int gridType;

    /**
     * Id prefixes passed as the factor to encodeId: letter text uses 0, labels 1000 and frames
     * 5000, so the three views of one cell never share an id. idMultiplier scales text and label
     * ids to address the enlarged copy, for example cellCode * 50 in selectCell.
     */
    final int layoutIdOffset = 5000;
    final int idMultiplier = 50;
    private final int textIdOffset = 1000;

    private TextView titleView;

    private ArrayList wordList;
    ProgressBar progressBar;
    LinearLayout linearLayout;
    View progressLayout;
    private TextView progressCaption;
    boolean hintShown;

    /*
    * Builds a view id: the factor followed by the two-digit row and the two-digit column.
    * */
    int encodeId(int row, int col, int factor)
    {
        // Row and column must stay below 100 to keep two digits each. Example: row 3, col 12,
        // factor 1000 gives "1000" + "03" + "12" = 10000312; with factor 0 the leading "0" is lost
        // when parsed, so the same cell's text id is 312.
        final String cc0 = col < 10 ? "0" : "";
        final String rc0 = (row < 10 ? "0" : "") + String.valueOf(row);
        final String rcs = cc0 + String.valueOf(col);
        return Integer.valueOf(String.valueOf(factor) + rc0 + rcs);
    }


    final String tag = this.getClass().getSimpleName();



    /**
     * Inflates one cell layout and re-ids its label, letter text and frame from the position. When
     * mul is positive, only the text and label ids are multiplied, which yields ids like cellCode
     * * idMultiplier for the second copy of a cell. The letter text starts GONE and unfocusable
     * until fillWords activates it, and each frame reports clicks to a CellClickListener bound to
     * this fragment.
     */
    final FrameLayout createCell(ViewGroup parent, final int r, final int c, int cellSize, Integer mul)
    {
        final View child =  inflater.inflate( R.layout.test2, parent, false );
        int textId = encodeId(r, c, 0);
        int labelId = encodeId(r, c, textIdOffset);
        int frameId = encodeId(r, c, layoutIdOffset);

        if(mul > 0) {

                textId = textId * mul;
                labelId = labelId * mul;

        }

        final TextView labelV = (TextView) child.findViewById(R.id.cell_id);
        labelV.setId(labelId);
        labelV.setText(" ");

        final TextView textView = (TextView) child.findViewById(R.id.cell_text_2);
        textView.setId(textId);
        textView.setText(" ");
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        textView.setVisibility(View.GONE);

        final FrameLayout frameLayout = (FrameLayout) child.findViewById(R.id.cell);
        frameLayout.setId(frameId);
        // The cell is square, sized directly in pixels on the frame's existing layout params.
        frameLayout.getLayoutParams().width = cellSize;
        frameLayout.getLayoutParams().height = cellSize;
        frameLayout.setOnClickListener(new CellClickListener(this));

        return frameLayout;
    }

    /**
     * Looks the cell up by id under matrixLayout. A missing id gives null, which setCellState
     * passes back unchanged.
     */
    private TextView styleCellById(final int id, int state)
    {
        final TextView v =  findCell(id);
        return setCellState(v, state);
    }

    private TextView setCellState(final TextView cell, int state)
    {


        // A null cell is skipped and returned as null, so callers that use the result receive
        // null.
        if(cell != null)
        switch (state)
        {
            case cellWrong:
                cell.setBackgroundResource(R.drawable.cell_bg_wrong);
                break;

            case cellInput:
                cell.setBackgroundResource(R.drawable.cell_bg_input);
                break;

            case cellNormal:
                cell.setBackgroundResource(R.drawable.cell_bg_normal);
                break;

            case cellInactive:
                cell.setBackgroundResource(R.drawable.cell_bg_inactive);
                break;

            case cellSelected:
                cell.setBackgroundResource(R.drawable.cell_bg_selected);
                break;

            default:
                cell.setBackgroundResource(R.drawable.cell_bg_normal);
                break;

        }
        return cell;
    }

    /**
     * Writes the letter into the grid cell, mirrors it into the enlarged active cell if one
     * exists, and records it in the engine. Only the first character reaches the engine, so letter
     * must be non-empty.
     */
    void setCellLetter(final int cellCode, final String letter)
    {
       final TextView view = findCell(cellCode);
       if(view != null)
       {
           view.setText(letter);
           if(activeCell != null)
            ((TextView)activeCell).setText(letter);
           getGame().fillLetter(cellCode, letter.charAt(0));

           // In easy mode, completing the current word immediately opens the hint dialog, which
           // tells the player whether the answer is right.
           if(getCurrentWord() != null && getCurrentWord().isFilled() && getDifficulty() == M_EASY)
            showHintDialog(getCurrentWord());
       }

    }



    private TableLayout xGrid;
    private void layoutGrid()
    {

        // Cell size in pixels is derived from a 600 design value scaled to the screen;
        // scrollToWord and scrollToCell compute the same size.
        int cellSize  = (int) UiUtils.scaleToScreen(getActivity(), 600.0F);

        // Content is sized as cell plus a 6 px gap times the grid size, with two extra cells
        // across and four down as margin. Example: cellSize 40 and width 10 give 46 * 12 = 552 px;
        // on a 1080 px wide display the initial zoom is 1080 / 552 ≈ 1.96.
        int newWidth = (cellSize + 6) * (getGameWidth() + 2);
        float zoom = (float) getActivity().getWindowManager().getDefaultDisplay().getWidth() / newWidth;
        int newHeight = (cellSize + 6) * (getGameHeight() + 4);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(newWidth, newHeight);
        zoomContent.setLayoutParams(params);
        final TableLayout grid = (TableLayout) getGridView();
        final TableLayout grid2 = (TableLayout) matrixLayout.findViewById(R.id.xgrid2);
        grid.removeAllViews();
        grid2.removeAllViews();
        // The parent's size is read as currently laid out. Before the first layout pass these are
        // 0, which makes left and top negative.
        int viewHeight = ((View) linearLayout.getParent()).getHeight();
        int viewWidth = ((View) linearLayout.getParent()).getWidth();

        // Half the free space on each side centres the content. When the content is larger than
        // the parent the margins go negative.
        int left = (viewWidth - newWidth) / 2;
        int top = (viewHeight - newHeight) / 2;

        //Center it.
        Log.d("CENTER", "left = " + String.valueOf(left));
        Log.d("CENTER", "top = " + String.valueOf(top));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        lp.setMargins(left, top, 0 , 0);

        // The viewport's top is shifted by topOffset, which is 0 unless it is changed elsewhere.
        zoomView.setViewport(newWidth, newHeight, left, top - topOffset, viewWidth, viewHeight, zoom);
        progressCaption.setText(R.string.lbl_draw_net);

        // Progress maximum is width * 3 + height steps, for example 10 * 3 + 8 = 38. addProgress
        // moves the bar toward it while TableBuildTask fills both cleared tables on the thread
        // pool.
        progressBar.setMax(getGameWidth( ) * 3 +  getGameHeight());
        TableBuildTask buildTask = new TableBuildTask(this);
        buildTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, grid, grid2);

    }



    private void saveAndRelayout()
    {
        // commit() writes the mode synchronously before the grid is rebuilt.
        prefs.edit().putInt("MODE", getDifficulty()).commit();
        layoutGrid( );

    }




    // Pointer to currently selected cell.
    private View activeCell;

    final CrosswordEngine getGame() {
        return game;
    }

    final int getGameHeight()
    {
        // The drawn grid takes its height from the engine's horizontal extent and its width from
        // the vertical extent.
        return getGame().getHorizontalExtent();
    }

    final int getGameWidth()
    {
        return getGame().getVerticalExtent();
    }

    /**
     * First repaints every word as normal, then, in easy mode only, repaints filled but unsolved
     * words as wrong. A cell shared by two words ends with whichever state was painted last.
     */
    final void resetCellStates()
    {
        for(WordSlot s : (ArrayList<WordSlot>) getWords())
            setCellsState(s.getCellCodes(), cellNormal);

        if(getDifficulty() == M_EASY)
        {
            for(WordSlot s : (ArrayList<WordSlot>) getWords())
                if(s.isFilled() && !s.isSolved())
                    setCellsState(s.getCellCodes(), cellWrong);
        }
    }

    final WordSlot getCurrentWord()
    {
        return getGame().getCurrentWord();
    }


    private void setCellsState(int[] cells, int state )
    {
        for(int cellCode : cells)
            styleCellById(cellCode, state);
    }



    void highlightCurrentWord(final int cellId)
    {
        // Requires a current word, because getCurrentWord() is dereferenced directly. The cellId
        // argument does not affect the result.
        setCellsState(getCurrentWord().getCellCodes(), cellSelected);
    }



    /*
    * Store current word index.
    * */
    void setCurrentWordIndex(final int i)
    {
        // The engine picks the best word at i, and that word's getScore() value is what gets saved
        // under WORD_ID.
        getGame().findBestWordAt(i);
        prefs.edit().putInt("WORD_ID", getGame().getCurrentWord().getScore()).apply();

    }

    /**
     * Maximum per-word points are words * difficulty, and the all-solved bonus is words *
     * difficulty². Example: 10 words on medium give 30 and 90, so max_rating is 120.
     */
    private int countCells()
    {
        return getWords().size() * difficulty;
    }

    private int countTotalCells()
    {
        return countCells() * difficulty;
    }


    private void beginGame(boolean restart)
    {

        // When restart is false nothing is generated, and words stays as it was.
        if (!restart) {

            return;

        }

        int xorg = 0;
        int yorg = 0;
        // Grid type 1 shifts the generation origin 80 down and type 2 shifts it 80 across; any
        // other type starts at 0,0.
        switch (gridType)
        {
            case 1:

                yorg = 80;
                break;

            case 2:

                xorg = 80;
                break;

        }


        // The start time is stored so a restored game keeps counting from the original start (see
        // loadGame).
        gameStartTime = new Date().getTime();
        prefs.edit().putLong("GAME_START_TIME", gameStartTime).commit();

        if(getTrainerApp().isNoPurchase())
        {
            getGame().generateForNet(147, null);
        }else
            getGame().generateCrossword(xorg, yorg, wordList);

        // Snapshots the generated slots into words. A non-null words later sends loadGame down the
        // restore path, and buildResultBundle serialises this same array.
        words = (WordSlot[]) getWords().toArray(new WordSlot[0]);

        startBackgroundTask();
    }

    int topOffset = 0;
    int leftOffset = 0;


    /**
     * Counts every filled word, whether its answer is right or wrong.
     */
    public int countAnswered()
    {
        int dresult = 0;

        for(WordSlot word : (ArrayList<WordSlot>) getWords())
            dresult = word.isFilled() ? ++dresult : dresult;

        return dresult;

    }


    public int getWordCount()
    {
        return getWords() != null ?  getWords().size() : 0;
    }

    public int getScorePerWord()
    {
        return difficulty;
    }



    public Bundle buildResultBundle() {

        // Score tally: each solved word earns difficulty points, and solving all words adds
        // countTotalCells(). Example: 10 words on medium with 7 solved gives 21; with all 10
        // solved it gives 30 + 90 = 120, equal to max_rating. Filled but wrong words count as
        // incorrect, and empty ones as noanswer. Calling this also clears gameStarted.
        final int maxScore = countCells() + countTotalCells();
        final long gameTime = new Date().getTime() - gameStartTime;
        gameStarted = false;
        int correct = 0;
        int answered = 0;
        int noAnswer = 0;

        for (WordSlot word : (ArrayList<WordSlot>) getWords())
            if (word.isSolved())
                ++correct;
            else
                if (word.isFilled())
                    ++answered;
                else noAnswer++;

        int dpoints =  getScorePerWord() * correct;
        if(correct == getWords().size())
            dpoints = dpoints + countTotalCells();

        Bundle b = new Bundle();
        b.putInt("correct", correct);
        b.putInt("incorrect", answered);
        b.putInt("max_rating", maxScore);
        b.putInt("noanswer", noAnswer);
        b.putInt("rating", dpoints);
        b.putInt("LANG", language);
        b.putLong("GAME_TIME", gameTime);
        b.putInt("stat_type", 0);
        // WORDS holds the words array as JSON, the same form that restoreWords reads back.
        b.putString("WORDS", new Gson().toJson(words));
        b.putString("caption_txt", "СТАСТИСТИКА");
        b.putString("close_txt", "далее");

        return b;

    }



    public int getDifficulty()
    {
        return difficulty;
    }


    /**
     * gameStarted is set only when loading succeeds. Any exception instead shows a dialog that
     * cannot be cancelled, with the exception message, a cancel button and a retry button handled
     * by ClearFlagDialogListener.
     */
    public void startNewGame() {

        try {

            loadGame(true);
            gameStarted = true;
        } catch (Exception e) {

            AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
            b.setTitle("ОШИБКА");
            b.setMessage(e.getMessage());
            b.setNegativeButton(getResources().getString(R.string.str_Cancel), null);
            b.setPositiveButton(R.string.msg_retry, new ClearFlagDialogListener(this));


            b.setCancelable(false);
            b.create().show();

            e.printStackTrace();

        }

    }

    private void loadGame(boolean totalReset) {

        // A null words array means there is nothing to restore, so a new puzzle is generated.
        if (words == null) {
            try {
                beginGame(totalReset);

            } catch (Exception e) {
                e.printStackTrace();
                // startNewGame shows the error and offers a retry.
                throw e;
            }
            saveAndRelayout();
        } else {
            // The restore path hands the saved slots back to the engine. The start time comes from
            // preferences and falls back to the current time when none was stored.
            firstLaunch = false;
            getGame().restoreGame(words);
            gameStartTime = prefs.getLong("GAME_START_TIME", new Date().getTime());
            saveAndRelayout( );
        }
        // The engine is released after either path once the game is laid out.
        getGame().release();

    }


    /**
     * Both accessors delegate to the engine's offsets for cellId within the current word.
     */
    int getCellValue(int cellId)
    {
        return getGame().getCurrentWordOffset(cellId);
    }
    int getLetterAt(int cellId)
    {
        return getGame().getCurrentWordAltOffset(cellId);
    }
    boolean gameStarted;
    WordSlot[] words;
    SharedPreferences prefs;
    private LangPair langPair;
    int language;
    private long gameStartTime;
    /**
     * Searches only under matrixLayout, so the ids built by encodeId must be unique within that
     * tree.
     */
    private TextView findCell(final int id)
    {
        return (TextView) matrixLayout.findViewById(id);
    }

    private boolean firstLaunch = true;
    boolean revealed;

    /**
     * Only triggers a vibration; no view is hidden here.
     */
    final void hideKeyboard()
    {

        UiUtils.vibrate(getActivity());

    }

    /**
     * execute() uses AsyncTask's default executor, whereas the grid and dictionary tasks run on
     * THREAD_POOL_EXECUTOR.
     */
    final void startBackgroundTask()
    {

        WordSaveTask wordSaveTask = new WordSaveTask(this);
        wordSaveTask.execute();


    }

    /**
     * Mode values also serve as the points awarded per word in buildResultBundle.
     */
    protected static final int M_EASY = 1;
    protected static final int M_MEDIUM = 3;
    protected static final int M_HARD = 6;
    TextView questionView;
    private LayoutInflater inflater;


    /**
     * Clears all highlights, selects the word in the engine and persists its id, then paints it as
     * selected. When selectCell is true, input moves to the word's first cell, which is remembered
     * in lastCellId. The returned word may be null if the engine ends up with no current word, and
     * in that case nothing is painted.
     */
    public WordSlot selectWord(final int wordId, boolean selectCell)
    {
        resetCellStates();
        getGame().selectWordById(wordId);
        prefs.edit().putInt("WORD_ID", wordId).apply();
        if(getCurrentWord() != null) {
            setCellsState(getCurrentWord().getCellCodes(), cellSelected);
            if(selectCell) {
                selectCell(getCurrentWord().getCellCodes()[0]);
                lastCellId = getCurrentWord().getCellCodes()[0];
            }
            showQuestion();

        }
        return getCurrentWord();

    }

    final void showQuestion()
    {
        WordSlot word = getCurrentWord();
        if(word != null)
        {
            ArrayList<String> list = new ArrayList<>();
            String question = word.isHorizontal() ? getString(R.string.lbl_vertically) + ": \n" : getString(R.string.lbl_horizontally) + ": \n";
            // A non-breaking space keeps the letter count and the word "letters" on one line, for
            // example "Clue (5 letters)".
            question += word.getClue() + " (" + word.getAnswerLength() + "\u00A0" + getString(R.string.lbl_letters) + ")";
            list.add(question);
            questionView.setText(question);
            questionView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom));
            questionView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * -1 means no cell has been selected yet.
     */
    int lastCellId = -1;


    int pendingIndex = 0;

    /**
     * Walks each slot letter by letter and derives cell codes from the seed: horizontal words
     * advance the column (seed Y + i), others advance the row (seed X + i). The grid views must
     * already exist, because findCell results are used without null checks.
     */
    void fillWords(ArrayList<WordSlot> wordSlots)
    {
        int currentWord = 1;

        for(WordSlot word : wordSlots)
        {
            for(int i = 0; i < word.getAnswerLength(); i++ )
            {
                int row;
                int col;
                int cellCode;
                cellCode = encodeId((row = word.isHorizontal() ? word.getSeed().getX() : word.getSeed().getX() + i),
                        (col = word.isHorizontal() ? word.getSeed().getY() + i : word.getSeed().getY()), 0);
                // Clue numbers are assigned on a word's first letter. Another unnumbered word
                // starting at the same cell gets the same number, and the counter then advances
                // once. Example: two words starting at row 2, column 5 both get 1, and the next
                // word gets 2.
                if(i == 0)
                {

                    final int offsId = encodeId(row, col, textIdOffset) ;
                    // The label id times idMultiplier addresses the label of the enlarged copy, so
                    // both copies show the number.
                    final int gridCellId = offsId * idMultiplier;
                    ArrayList<WordSlot> concurrentWords = getGame().getWordsAt(cellCode);
                    if(concurrentWords.size() > 1)
                    {
                        for(WordSlot offsets : concurrentWords)
                        {
                            if(word != offsets)
                            {
                                final boolean offsetHorizontal = word.getSeed().getX() == offsets.getSeed().getX();
                                final boolean offsetVertical = word.getSeed().getY() == offsets.getSeed().getY();
                                if (offsetHorizontal && offsetVertical)
                                    if (offsets.getCurrentIndex() < 0)
                                        offsets.setCurrentIndex(currentWord);
                            }
                        }

                    }

                    if(word.getCurrentIndex() < 0)
                            word.setCurrentIndex(currentWord++);

                    final TextView indexCell = findCell(offsId);
                    final TextView indexCell2 = findCell(gridCellId);
                    indexCell.setText(String.valueOf(word.getCurrentIndex()));
                    indexCell2.setText(String.valueOf(word.getCurrentIndex()));


                    }

                TextView cell = findCell(cellCode);
                // Fills the cell with the slot's stored letter, then makes it visible, focusable
                // and normally styled. Because this goes through setCellLetter, the engine is
                // updated as well.
                setCellLetter(cellCode, word.letterAt(i));
                cell.setFocusable(true);
                cell.setFocusableInTouchMode(true);
                cell.setVisibility(View.VISIBLE);
                setCellState(cell, cellNormal);

                }
            }
    }

    void selectCell(int cellCode)
    {

        // Paints the grid cell as input. Any earlier enlarged cell and its parent are hidden
        // first, so only one enlarged copy is visible at a time.
        TextView selectedCell = styleCellById(cellCode, cellInput);
        if(activeCell != null) {
            ((View)activeCell.getParent()).setVisibility(View.INVISIBLE);
            activeCell.setVisibility(View.GONE);
        }

        // The enlarged copy lives at cellCode * idMultiplier and takes the grid cell's current
        // text.
        activeCell = styleCellById(cellCode *idMultiplier, cellInput);
        activeCell.setVisibility(View.VISIBLE);
        ((TextView)activeCell).setText(selectedCell.getText());
        final View activeView = (View) activeCell.getParent();

        // The parent is scaled to 1.5 times the text view's own scale, so 1.5 at the default scale
        // of 1.
        float x = activeCell.getScaleX() * 1.5F;
        float y = activeCell.getScaleY() * 1.5F;
        activeView.setScaleX(x);
        activeView.setScaleY(y);

        activeView.setVisibility(View.VISIBLE);


    }
    final VelreDexApp getTrainerApp() {

        return ((VelreDexApp) getActivity().getApplication());

    }

    private View zoomContent;

    public void scrollToWord(WordSlot wordSlot)
    {
        if(wordSlot != null) {


            int cellSize = (int) UiUtils.scaleToScreen(getActivity(), 600.0F);
            int newWidth = (cellSize + 2) * (getGameWidth() + 2);
            int newHeight = (cellSize + 2) * (getGameHeight() + 2);

            // Seed coordinates become pixels at cell size plus a 2 px gap. Example: cellSize 40
            // and seed x 3 give 3 * 42 = 126.
            float scrollX = wordSlot.getSeed().getX() * (cellSize + 2);
            float scrollY = (cellSize + 2) * wordSlot.getSeed().getY();

            zoomView.scrollToPoint(scrollX, scrollY);
        }

    }

    /**
     * Finds the letter's position in the word: horizontal words add it to y and others to x.
     * Example: seed (2,4), horizontal, letter 3 gives (2,7), which scrolls to (84, 294) at
     * cellSize 40.
     */
    public void scrollToCell(WordSlot word, int cellId)
    {
            int letter = word.indexOfCell(cellId);


            int cellSize = (int) UiUtils.scaleToScreen(getActivity(), 600.0F);
            int newWidth = (cellSize + 2) * (getGameWidth() + 2);
            int newHeight = (cellSize + 2) * (getGameHeight() + 2);

        int x = word.getSeed().getX();
        int y = word.getSeed().getY();
        if (word.isHorizontal())
        y = y + letter;
        else
        x = x + letter;


        float scrollX = x * (cellSize + 2);
        float scrollY = y * (cellSize + 2);

        zoomView.scrollToPoint(scrollX, scrollY);
    }

    public void setGameData(WordCallback gameData) {
        this.gameData = gameData;
    }

    public void storeEncryptedData(final Context ctx, String alias, String prefName, String key ) throws IOException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {



        // keyStored becomes true only when init returns normally; any exception leaves it
        // unchanged and propagates to the caller.
        game.init(ctx, alias, prefName, key);

        keyStored = true;

    }


    boolean keyStored;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        this.inflater = inflater;
        // rootView becomes the child of a ZoomLayout capped at zoom 1.0. The returned view is
        // matrixLayout, with the zoom layer placed inside linearLayout.
        final View rootView = this.inflater.inflate(R.layout.zoomable_view, container, false);

        zoomContent = rootView.findViewById(R.id.zoom_content);
        zoomView = new ZoomLayout(getActivity());
        zoomView.setMaxZoom(1.0F);
        zoomView.addView(rootView);


        matrixLayout = this.inflater.inflate(R.layout.test_matrix, container, false);
        progressBar = (ProgressBar) matrixLayout.findViewById(R.id.progressBar);
        progressCaption =  (TextView) matrixLayout.findViewById(R.id.progressCaption);
        progressLayout = matrixLayout.findViewById(R.id.progressll);
        linearLayout = (LinearLayout) matrixLayout.findViewById(R.id.linLayout);
        linearLayout.addView(zoomView);

        titleView = (TextView) matrixLayout.findViewById(R.id.title);
        questionView = (TextView) matrixLayout.findViewById(R.id.question);
        questionView.setOnClickListener(new QuestionHideListener(this));
        xGrid = (TableLayout) matrixLayout.findViewById(R.id.xgrid);


        matrixLayout.setFocusable(true);
        matrixLayout.setFocusableInTouchMode(true);

        Keyboard keyboard;
        // langPair is set in onCreate, which runs before onCreateView. Italian pairs use the
        // English layout, pairs starting with RUS use the Russian one, and any unlisted pair also
        // falls back to Russian.
        switch(langPair)
        {
            case RUS:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_rus);
                break;

            case FR:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_fr);
                break;

            case ES:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_es);
                break;

            case IT:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_eng);
                break;


            case ENG:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_eng);
                break;

            case DE:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_de);
                break;

            case RUS_DE:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_rus);
                break;

            case TR_RUS:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_tr);
                break;

            case ES_RUS:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_es);
                break;

            case ENG_RUS:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_eng);
                break;

            case IT_RUS:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_eng);
                break;

            case DE_RUS:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_de);
                break;

            case FR_RUS:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_fr);
                break;

            case POR:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_por);
                break;

            case RUS_FR:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_rus);
                break;

            case RUS_TR:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_rus);
                break;

            case RUS_ES:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_rus);
                break;

            case RUS_IT:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_rus);
                break;

            case RUS_ENG:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_rus);
                break;

            default:
                keyboard = new Keyboard(getActivity(), R.layout.keyboard_rus);
                break;

        }

        KeyboardView keyboardView = (KeyboardView) matrixLayout.findViewById(R.id.keyboardview);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(false);
        // Key presses go to KeyboardActionHandler bound to this fragment, and key previews are
        // off.
        keyboardView.setOnKeyboardActionListener(new KeyboardActionHandler(this));

        return matrixLayout;

    }

    /**
     * Paints unsolved words as wrong first, then solved words as input. A cell shared by a solved
     * and an unsolved word therefore ends up shown as input.
     */
    public void revealAnswers()
    {

        revealed = true;
        for(WordSlot wordSlot : (ArrayList<WordSlot>) getWords())
        {

            if(!wordSlot.isSolved())
            setCellsState(wordSlot.getCellCodes(), cellWrong);
        }

        for(WordSlot wordSlot : (ArrayList<WordSlot>) getWords())
        {
            if(wordSlot.isSolved())
                setCellsState(wordSlot.getCellCodes(), cellInput);
        }
    }

    public void setWordList(ArrayList wordList) {

        this.wordList = wordList;

    }

    public void addProgress(final int progress)
    {
        // Advances the bar toward the maximum set in layoutGrid.
        progressBar.incrementProgressBy(progress);
    }

    View matrixLayout;

    private void showHintDialog( final WordSlot slot)
    {

        // Nothing is shown unless the slot is filled. The message is the slot's state followed by
        // a correct or incorrect note.
        if (slot != null && slot.isFilled()) {


            String message = slot.getState();

            final String bullet = "\n\n";

            message = slot.isSolved() ? message + bullet + getResources().getString(R.string.str_MsgCorrectAnswer) : message + bullet + getResources().getString(R.string.str_MsgIncorrectAnswer);

            AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
            b.setTitle(getResources().getString(R.string.str_Hint));
            b.setMessage(message);
            b.setPositiveButton(getResources().getString(R.string.str_Close), new UnlockDialogListener(this));
            hintShown = true;
            // Not cancellable, so the dialog closes only through the button handled by
            // UnlockDialogListener. hintShown is set before it appears.
            b.setCancelable(false);
            b.create().show();


        }

    }

    public void restoreWords(String json) {


        // Replaces the words array. A non-null result makes loadGame restore these slots instead
        // of generating new ones.
        words = new Gson().fromJson(json, WordSlot[].class);


    }

    public View getGridView()
    {
        return matrixLayout.findViewById(R.id.xgrid);
    }

    public void clearSavedWords()
    {
        // The two keys are written with separate synchronous commits.
        prefs.edit().putString("WORDS", "").commit();
        prefs.edit().putLong("TIME", -1).commit();
    }


    public ArrayList getWords()
    {
        return getGame().getWords();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);

    }

    public void setGridType(int gridType) {

        this.gridType = gridType;

    }


    public void setDifficulty(int difficulty)
    {

        // Only the three mode values are accepted; anything else becomes medium.
        switch(difficulty)
        {
            case M_EASY:
                this.difficulty = M_EASY;
                break;
            case M_MEDIUM:
                this.difficulty = M_MEDIUM;
                break;
            case M_HARD:
                this.difficulty = M_HARD;
                break;

            default:
                this.difficulty = M_MEDIUM;
                break;

        }

    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments containing LANG. The language pair gives the engine its start and end
        // letters.
        language = getArguments().getInt("LANG");

        langPair = LangPair.fromIndex(language);

        game = new CrosswordEngine(langPair.getStartLetter(), langPair.getEndLetter());

        prefs = getActivity().getSharedPreferences("XWORD_SETTINGS", Context.MODE_PRIVATE);
        // Writes the current mode, which is 3 unless setDifficulty was called before onCreate.
        prefs.edit().putInt("MODE", difficulty).commit();


    }
    private ZoomLayout zoomView;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views exist at this point because onCreateView has already run. Dictionary loading runs
        // on the thread pool while the progress panel is shown.
        progressLayout.setVisibility(View.VISIBLE);
        progressCaption.setText(R.string.lbl_load_dic);

        DictionaryLoadTask dictionaryLoadTask = new DictionaryLoadTask(this);
        dictionaryLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

    }

    @Override
    public void onStart() {

        super.onStart();
        Log.d(tag, "ONSTART");

    }
    private boolean trainInBackground;


    @Override
    public void onResume() {

        super.onResume();
        // The background service runs only while this screen is paused, and it is stopped again on
        // resume.
        getActivity().stopService(new Intent(getActivity(), XWordService.class));

        Log.d(tag, "ONRESUME");

    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {

        super.onPause();
        // TRAIN_247 defaults to true, so the service starts on pause unless that setting is off or
        // the mode is hard.
        trainInBackground = prefs.getBoolean("TRAIN_247", true);

        if(trainInBackground && getDifficulty() != M_HARD){
            Intent i = new Intent(getActivity(), XWordService.class);
            getActivity().startService(i);
        }

    }

    @Override
    public void onDestroy() {
        // clear() empties the list object passed to setWordList, which the caller also holds.
        if(wordList != null) {
            wordList.clear();
            wordList = null;
        }
        game.release();
        game = null;
        super.onDestroy();


    }



   }
