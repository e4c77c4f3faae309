/*
 * Opens a language chooser when its view is tapped: it gives press feedback, then shows the
 * fragment's langNames in a dialog whose pick is handled by LanguageDialogListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.velredex.R;

class LanguageClickListener implements View.OnClickListener {
    final WordListFragment fragment;
    /**
     * Kept so the dialog handler can redraw the list inside this view.
     */
    final View view;

    LanguageClickListener(final WordListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;

    }

    @Override
    public void onClick(View v) {
        UiUtils.pressFeedback(v);
        AlertDialog.Builder bld = new AlertDialog.Builder(fragment.getActivity());

        bld.setTitle(R.string.lbl_cross_lang);
        bld.setItems(fragment.langNames, new LanguageDialogListener(this));
        bld.create().show();
    }
}
