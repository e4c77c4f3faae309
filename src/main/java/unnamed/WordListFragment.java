/*
 * Shows one filtered list of words for a statistics screen. Arguments read in onCreate choose the
 * filter (mode) and the source: when stat_type is 1 the words come from WordDatabaseHelper for the
 * current language, otherwise from WordSlot objects passed as JSON. onCreateView builds the
 * layout, shows the language picker only in the database case, and fills the list through
 * showWordList, which the picker's dialog calls again after each language change.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velredex.BaseFragment;
import com.velredex.LangPair;
import com.velredex.R;

import java.util.ArrayList;

public class WordListFragment extends BaseFragment {
    TextView langView;
    /**
     * Item labels for the language dialog; their order matches getCourseLanguages(), which the
     * dialog handler relies on.
     */
    CharSequence[] langNames;
    /**
     * Filter: 0 correct, 1 wrong, 2 unanswered; other values behave like 0 for the filter but get
     * a generic empty message.
     */
    int mode = 0;
    private WordSlot[] words;
    private TextView emptyView;
    private View listContainer;
    private String captionText;
    /**
     * 1 selects the per-language database source; any other value uses the words from the
     * arguments.
     */
    private int statType = 0;
    int langId;


    /**
     * Fills the list in view with the words for mode and lang, or clears it and shows a
     * mode-specific message when nothing matches.
     */
    void showWordList(View view, int mode, int lang) {
        ArrayList<String> workList = null;
        WordDatabaseHelper wdb = new WordDatabaseHelper(getActivity());

        // lang is passed to the database helper as its decimal string, so language 3 is queried as
        // "3".
        if (statType == 1) {
            switch (mode) {
                case 0:
                    workList = wdb.getCorrectWords(String.valueOf(lang));
                    break;
                case 1:
                    workList = wdb.getWrongWords(String.valueOf(lang));
                    break;
                case 2:
                    workList = wdb.getUnansweredWords(String.valueOf(lang));
                    break;
                default:
                    workList = wdb.getCorrectWords(String.valueOf(lang));
                    break;
            }
        } else {
            workList = buildWordList(mode);
        }

        if (workList.size() > 0) {
            emptyView.setVisibility(View.GONE);

            WordListAdapter wa = new WordListAdapter(this, getActivity(), workList);
            ListView list = (ListView) view.findViewById(R.id.list);
            list.setAdapter(wa);
        } else {

            String emptyText;
            switch (mode) {
                case 0:
                    emptyText = getString(R.string.lbl_no_correct_answers);
                    break;
                case 1:
                    emptyText = getString(R.string.lbl_no_wrong_answers);
                    break;
                case 2:
                    emptyText = getString(R.string.lbl_no_empty_answers);
                    break;
                default:
                    emptyText = getString(R.string.lbl_empty_list);
                    break;
            }


            ListView list = (ListView) view.findViewById(R.id.list);
            // Clearing the adapter removes rows left from an earlier language or mode.
            list.setAdapter(null);

            emptyView.setText(emptyText);
            emptyView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Each line reads "position.answer - clue", where position counts every slot, not only the
     * matching ones; with slots solved, filled-but-wrong, solved and mode 0 the result is "1.A -
     * a" and "3.C - c". A null or empty words array gives an empty list.
     */
    private ArrayList<String> buildWordList(int mode) {

        ArrayList<String> result = new ArrayList<String>();
        int wC = 1;
        if (words != null && words.length > 0) {

            for (WordSlot slot : words) {
                switch (mode) {
                    case 0:
                        if (slot.isSolved()) {
                            result.add(String.valueOf(wC) + "." + slot.getAnswer() + " - " + slot.getClue());
                        }
                        break;
                    case 1:
                        // Wrong means filled in but not solved, so blank slots are left for mode
                        // 2.
                        if (!slot.isSolved() && slot.isFilled()) {
                            result.add(String.valueOf(wC) + "." + slot.getAnswer() + " - " + slot.getClue());
                        }
                        break;
                    case 2:
                        if (!slot.isFilled()) {
                            result.add(String.valueOf(wC) + "." + slot.getAnswer() + " - " + slot.getClue());
                        }
                        break;
                    default:
                        if (slot.isSolved()) {
                            result.add(String.valueOf(wC) + "." + slot.getAnswer() + " - " + slot.getClue());
                        }
                        break;
                }

                wC++;
            }
        }

        return result;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.word_list_fragment, container, false);

        emptyView = (TextView) v.findViewById(R.id.empty_caption);
        listContainer = (View) v.findViewById(R.id.list_ll);

        langView = (TextView) v.findViewById(R.id.lang);

        if (getArguments() != null) {
            int lang = getArguments().getInt("LANG", -1);
            // Only positive LANG values are applied, so the -1 default and 0 keep langId as set in
            // onCreate.
            if (lang > 0) {
                LangPair lp = LangPair.fromIndex(lang);
                langId = lp.getIndex();

                langView.setText(lp.getLabel(getApp()));
                showWordList(v, mode, langId);
            }
        }

        // The picker is offered only in the database case and when a caption text was passed;
        // otherwise its caption and label are hidden.
        if (statType == 1 && captionText != null) {
            LangPair  lp = LangPair.fromIndex(langId);
            langView.setText(lp.getLabel(getApp()));
            langView.setOnClickListener(new LanguageClickListener(this, v));
        } else {
            v.findViewById(R.id.lang_caption).setVisibility(View.GONE);
            langView.setVisibility(View.GONE);
        }

        // Runs on every path so the list or its empty message is always set, using langId from
        // LANG or the 0 set in onCreate.
        showWordList(v, mode, langId);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Labels keep the order of getCourseLanguages(), so the dialog's item index also indexes
        // langNames.
        langNames = new CharSequence[getApp().getCourseLanguages().length];
        for (int i = 0; i < getApp().getCourseLanguages().length; i++) {
            langNames[i] = getApp().getCourseLanguages()[i].getLabel(getApp());
        }


        if (getArguments() != null) mode = getArguments().getInt("mode", 0);

        if (getArguments() != null) statType = getArguments().getInt("stat_type", 0);

        if (getArguments() != null) captionText = getArguments().getString("caption_txt");

        // The WORDS string is parsed by Gson into WordSlot objects; these are read only when
        // stat_type is not 1.
        if (getArguments() != null) words = new Gson().fromJson(getArguments().getString("WORDS"), WordSlot[].class);


        // Reset on each onCreate; onCreateView, which runs later, may replace it with the LANG
        // argument.
        langId = 0;
    }
}
