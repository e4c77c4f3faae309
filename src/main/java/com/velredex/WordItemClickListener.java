/*
 * Selects a clue's word in the crossword drawer when its row is tapped.
 */
package com.velredex;

import android.view.View;

import unnamed.WordSlot;

class WordItemClickListener implements View.OnClickListener {
    final WordListAdapter adapter;
    final WordSlot item;

    WordItemClickListener(WordListAdapter adapter, WordSlot item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The slot's score, not its list position, is what gets passed to selectItem.
        XWordDrawerFragment.selectItem(adapter.fragment, item.getScore());
    }
}
