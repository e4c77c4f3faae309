/*
 * Applies a language picked in the chooser dialog: it maps the picked label back to a LangPair,
 * stores its index on the fragment, updates the caption and word list, then passes the index to
 * the host activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.velredex.LangPair;
import com.velredex.StatisticActivity;

class LanguageDialogListener implements DialogInterface.OnClickListener{
    final LanguageClickListener listener;

    LanguageDialogListener( final LanguageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LangPair lp = LangPair.fromLabel(listener.fragment.langNames[which].toString(), listener.fragment.getApp());
        listener.fragment.langId = lp.getIndex();
        listener.fragment.langView.setText(lp.getLabel(listener.fragment.getApp()));
        listener.fragment.showWordList(listener.view, listener.fragment.mode, listener.fragment.langId);
        // The cast expects the fragment to be hosted by StatisticActivity; any other host throws
        // ClassCastException here.
        StatisticActivity sA = (StatisticActivity) listener.fragment.getActivity();
        sA.setLanguage(listener.fragment.langId);
    }
}
