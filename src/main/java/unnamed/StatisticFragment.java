/*
 * Shows word statistics as four progress bars, a percentage score, a rating and a play time,
 * either for the game just played or accumulated for one language. onCreate reads the mode, counts
 * and rating from the arguments and records the screen width. onCreateView inflates the layout and
 * calls bindStats, which gathers counts from the arguments or from SharedPreferences and
 * WordDatabaseHelper and passes them to renderStats. In global mode the language label opens a
 * picker through LangClickListener, and LangSelectListener calls bindStats again with the new
 * langIndex, which is why langNames, langIndex and langView are package-visible.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velredex.BaseFragment;
import com.velredex.LangPair;
import com.velredex.R;

public class StatisticFragment extends BaseFragment {
    private final String logTag = this.getClass().getSimpleName();
    private int correctCount = 0;
    private int incorrectCount = 0;
    private int noAnswerCount = 0;
    /**
     * Rating values from the arguments; session mode scales rating against maxRating, global mode
     * shows rating unchanged.
     */
    private int rating = 0;
    private int maxRating = 0;
    private int statType = 0;  // 0 = session stats, 1 = global stats
    private int ratingScale = 300;
    private int displayWidth;
    /**
     * Course language labels in the app's order; the dialog position picked in LangSelectListener
     * indexes this array.
     */
    CharSequence[] langNames;
    /**
     * Language whose statistics are shown; reset to 0 in onCreate, then possibly replaced by the
     * LANG argument or by the picker.
     */
    int langIndex;
    TextView langView;
    private String captionText;
    private String closeText;

    /**
     * Session mode takes the argument ints and uses their sum as the total; global mode reads the
     * total and play time from SharedPreferences and counts the three answer states in the
     * database, so its total can differ from the sum of those counts.
     */
    void bindStats(View view, int langIndex) {
        long correct, incorrect, noanswer, totalWords, gameTimeMs;

        if (this.statType == 0) {
            // Session statistics from current game
            correct = this.getArguments().getInt("correct");
            incorrect = this.getArguments().getInt("incorrect");
            noanswer = this.getArguments().getInt("noanswer");
            gameTimeMs = this.getArguments().getLong("GAME_TIME");
            totalWords = correct + incorrect + noanswer;
        } else {
            // Global statistics from SharedPreferences and database
            SharedPreferences prefs = this.getActivity().getSharedPreferences("XWORD_SETTINGS", Context.MODE_PRIVATE);
            // The total is stored under the bare index as text, e.g. key "3" for index 3, and the
            // time under "GAME_TIME3".
            totalWords = prefs.getLong("" + langIndex, 0L);
            gameTimeMs = prefs.getLong("GAME_TIME" + langIndex, 0L);
            // A new helper is created on each call; the counts take the index as text to match the
            // dic column.
            WordDatabaseHelper dbHelper = new WordDatabaseHelper(this.getActivity());
            correct = dbHelper.countCorrectWords(String.valueOf(langIndex));
            incorrect = dbHelper.countWrongWords(String.valueOf(langIndex));
            noanswer = dbHelper.countUnansweredWords(String.valueOf(langIndex));
        }

        this.renderStats(view, totalWords, correct, incorrect, noanswer, 1L, gameTimeMs);
    }

    /**
     * Every bar uses the sum of the three counts as its maximum, so each shows its count's share
     * of that sum, while the total caption prints totalWords; the score is the correct share as a
     * whole percent, and the time is printed as h:mm:ss.
     */
    private void renderStats(View view, long totalWords, long correct, long incorrect, long noanswer, long progressBarStart, long gameTimeMs) {
        float totalDouble = (float)(correct + incorrect + noanswer);
        // Splits milliseconds into fields, e.g. 3725000 ms gives 1 hour, 2 minutes and 5 seconds,
        // printed as 1:02:05.
        long seconds = gameTimeMs / 1000L % 60L;
        long minutes = gameTimeMs / 60000L % 60L;
        long hours = gameTimeMs / 3600000L % 3600L;
        long barWidth = (long)((float)this.displayWidth * 0.65F);
        float correctWidth = (float)barWidth * (100.0F - (float)correct / totalDouble * 100.0F) / 100.0F;
        float incorrectWidth = (float)barWidth * (100.0F - (float)incorrect / totalDouble * 100.0F) / 100.0F;
        float noanswerWidth = (float)barWidth * (100.0F - (float)noanswer / totalDouble * 100.0F) / 100.0F;

        ((ProgressBar)view.findViewById(R.id.pbar_total)).setMax((int)totalDouble);
        ((ProgressBar)view.findViewById(R.id.pbar_total)).setProgress((int)totalDouble);
        ((TextView)view.findViewById(R.id.caption_total)).setText(this.getResources().getString(R.string.lbl_total_words) + ": " + String.valueOf(totalWords));

        ((ProgressBar)view.findViewById(R.id.pbar_correct)).setMax((int)totalDouble);
        ((ProgressBar)view.findViewById(R.id.pbar_correct)).setProgress((int)correct);
        ((TextView)view.findViewById(R.id.caption_correct)).setText(this.getResources().getString(R.string.lbl_correct_answers) + ": " + String.valueOf(correct));

        ((ProgressBar)view.findViewById(R.id.pbar_wrong)).setMax((int)totalDouble);
        ((ProgressBar)view.findViewById(R.id.pbar_wrong)).setProgress((int)incorrect);
        ((TextView)view.findViewById(R.id.caption_incorrect)).setText(this.getResources().getString(R.string.lbl_wrong_answers) + ": " + String.valueOf(incorrect));

        ((ProgressBar)view.findViewById(R.id.pbar_empty)).setMax((int)totalDouble);
        ((ProgressBar)view.findViewById(R.id.pbar_empty)).setProgress((int)noanswer);
        ((TextView)view.findViewById(R.id.caption_noanswer)).setText(this.getResources().getString(R.string.lbl_no_answers) + ": " + String.valueOf(noanswer));

        // Float division truncated to int, e.g. 3 correct of 4 gives 75; with all counts zero, 0/0
        // gives NaN, which casts to 0.
        int percentage = (int)((float)correct / (float)(correct + incorrect + noanswer) * 100.0F);
        ((TextView)view.findViewById(R.id.score)).setText("" + String.valueOf(percentage) + "%");

        TextView ratingCaption = (TextView)view.findViewById(R.id.caption_rating);
        TextView ratingText = (TextView)view.findViewById(R.id.caption_gametime);
        String timeString = String.format("%d:%02d:%02d", hours, minutes, seconds);

        if (this.statType == 0) {
            // Session statistics
            ratingCaption.setText("рейтинг: " + String.valueOf(this.rating));
            ratingText.setText(this.getResources().getString(R.string.lbl_time) + ": " + timeString);

            int globalRating = 0;
            if (this.rating > 0) {
                // Integer arithmetic from left to right, e.g. rating 150, maxRating 300, scale
                // 300: 150*100/300 = 50, then *300 = 15000, then /1000 = 15. maxRating must be
                // nonzero whenever rating is positive.
                globalRating = this.rating * 100 / this.maxRating * this.ratingScale / 1000;
            }

            ratingCaption.setText(this.getResources().getString(R.string.total_rating) + ": " + String.valueOf(globalRating));
        } else {
            // Global statistics
            ratingCaption.setText(this.getResources().getString(R.string.total_rating) + ": " + String.valueOf(this.rating));
            ratingText.setText(this.getResources().getString(R.string.lbl_total_time) + ": " + timeString);
        }
    }

    /**
     * Only positive LANG values are applied, so index 0 and the -1 default both leave langIndex at
     * 0. Global mode shows the language label and makes it open the picker; session mode hides the
     * label and its caption. bindStats runs at the end in every case.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.statistic_fragment, container, false);
        this.langView = (TextView)view.findViewById(R.id.lang);

        if (this.getArguments() != null) {
            int bundleLang = this.getArguments().getInt("LANG", -1);
            if (bundleLang > 0) {
                LangPair langPair = LangPair.fromIndex(bundleLang);
                this.langIndex = langPair.getIndex();
                this.langView.setText(langPair.getLabel(this.getApp()));
                this.bindStats(view, this.langIndex);
            }
        }

        if (this.statType == 1) {
            // Global statistics
            this.langView.setText(LangPair.fromIndex(this.langIndex).getLabel(this.getApp()));
            this.langView.setOnClickListener(new LangClickListener(this, view));
        } else {
            // Session statistics
            this.langView.setVisibility(View.GONE);
            view.findViewById(R.id.lang_caption).setVisibility(View.GONE);
        }

        this.bindStats(view, this.langIndex);
        return view;
    }

    /**
     * Missing ints read as 0, so statType defaults to session mode when the arguments lack it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.langNames = new CharSequence[this.getApp().getCourseLanguages().length];

        for (int i = 0; i < this.getApp().getCourseLanguages().length; ++i) {
            this.langNames[i] = this.getApp().getCourseLanguages()[i].getLabel(this.getApp());
        }

        if (this.getArguments() != null) {
            this.statType = this.getArguments().getInt("stat_type", 0);
            this.correctCount = this.getArguments().getInt("correct");
            this.incorrectCount = this.getArguments().getInt("incorrect");
            this.noAnswerCount = this.getArguments().getInt("noanswer");
            this.rating = this.getArguments().getInt("rating");
            this.maxRating = this.getArguments().getInt("max_rating");
            this.captionText = this.getArguments().getString("caption_txt");
            this.closeText = this.getArguments().getString("close_txt");
        }

        // onCreate runs before onCreateView in the fragment lifecycle, so a LANG argument applied
        // there overrides this reset.
        this.langIndex = 0;
        this.displayWidth = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }
}
