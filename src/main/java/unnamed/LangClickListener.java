/*
 * Click handler for the statistics screen's language label. It plays the UiUtils press feedback,
 * then opens a dialog listing the fragment's langNames; LangSelectListener handles the choice,
 * using the fragment and root view kept here.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.velredex.R;

class LangClickListener implements View.OnClickListener {
    final StatisticFragment fragment;
    final View view;

    LangClickListener(StatisticFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        UiUtils.pressFeedback(clicked);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
        builder.setTitle(this.fragment.getResources().getString(R.string.lbl_dictionary));
        builder.setItems(this.fragment.langNames, new LangSelectListener(this));
        builder.create().show();
    }
}
