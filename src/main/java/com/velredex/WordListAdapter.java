/*
 * Fills the crossword drawer's list rows from WordSlot items, showing each item either as a
 * tappable clue or as a section header. Row views are reused, so every branch sets both views'
 * visibility, listener and color again.
 */
package com.velredex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.WordSlot;

class WordListAdapter extends ArrayAdapter {
    final XWordDrawerFragment fragment;

    public WordListAdapter(XWordDrawerFragment fragment, Context context, ArrayList words) {
        super(context, R.layout.word_list_item, words);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // New rows are inflated from the action bar's themed context, so they take that
            // theme's styling.
            LayoutInflater inflater = (LayoutInflater) fragment.getActionBarCompat().getThemedContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.word_list_item, parent, false);
        }

        WordSlot word = (WordSlot) getItem(position);

        TextView filled = (TextView) convertView.findViewById(R.id.word);
        TextView header = (TextView) convertView.findViewById(R.id.header);

        // A positive score marks a clue, shown as index, clue and letter count, such as "3. clue
        // (5 letters)"; zero or below marks a header that shows only the clue text.
        if (word.getScore() > 0) {
            header.setVisibility(View.GONE);
            filled.setVisibility(View.VISIBLE);
            filled.setOnClickListener(new WordItemClickListener(this, word));
            // A no-break space keeps the count and the letters label on the same line.
            filled.setText(String.valueOf(word.getCurrentIndex()) + ". " + word.getClue() + " (" + word.getAnswerLength() +
                    "\u00A0" + fragment.getString(R.string.lbl_letters) + ")");
        } else {
            header.setVisibility(View.VISIBLE);
            filled.setVisibility(View.GONE);
            // The listener is cleared because a reused row may still hold the handler from an
            // earlier clue.
            filled.setOnClickListener(null);
            header.setText(word.getClue());
        }

        // Filled words are gray and the rest white; the color is set on every call, so a reused
        // row never keeps its old color.
        if (word.isFilled()) {
            filled.setTextColor(Color.GRAY);
        } else {
            filled.setTextColor(fragment.getResources()
                    .getColor(R.color.white));
        }

        return convertView;
    }
}
