/*
 * Turns a tapped row of the cross-language dialog into a LangPair and writes it back to the
 * settings activity: its index into lang, its label into langView, plus an analytics event.
 */
package com.velredex;

import android.content.DialogInterface;

class CrossLangSelectListener implements DialogInterface.OnClickListener {
    final CrossLangClickListener parent;

    CrossLangSelectListener(CrossLangClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pair is looked up by the row's label text, not by its position, so each langOptions
        // entry must be a label that LangPair.fromLabel recognises.
        LangPair lp = LangPair.fromLabel(parent.activity.langOptions[which].toString(), parent.activity.getTrainerApp());
        parent.activity.lang = lp.getIndex();
        parent.activity.langView.setText(lp.getLabel(parent.activity.getTrainerApp()));
        parent.activity.getTrainerApp()
                .sendEvent(parent.activity.logTag, "DicSelected=" + lp.getLabel(parent.activity.getTrainerApp()));

    }
}
