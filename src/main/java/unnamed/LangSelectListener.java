/*
 * Applies a choice from the language dialog. The chosen label is turned back into a LangPair,
 * whose index becomes the fragment's langIndex; the label text is refreshed, statistics are
 * rebound on the root view kept by the parent listener, and the hosting activity, which must be a
 * StatisticActivity for the cast, is told the new index.
 */
package unnamed;

import android.content.DialogInterface;

import com.velredex.LangPair;
import com.velredex.StatisticActivity;

class LangSelectListener implements DialogInterface.OnClickListener {
    final LangClickListener parent;

    LangSelectListener(LangClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LangPair langPair = LangPair.fromLabel(this.parent.fragment.langNames[which].toString(), this.parent.fragment.getApp());
        this.parent.fragment.langIndex = langPair.getIndex();
        this.parent.fragment.langView.setText(langPair.getLabel(this.parent.fragment.getApp()));
        this.parent.fragment.bindStats(this.parent.view, this.parent.fragment.langIndex);
        ((StatisticActivity)this.parent.fragment.getActivity()).setLanguage(this.parent.fragment.langIndex);
    }
}
