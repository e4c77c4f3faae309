/*
 * Hides the owning crossword fragment's clue panel when it is tapped: a slide-out animation starts
 * on it and it is set GONE immediately.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.velredex.R;

class QuestionHideListener implements View.OnClickListener
{

    final CrosswordFragment owner;

    QuestionHideListener(CrosswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.questionView.startAnimation(AnimationUtils.loadAnimation(owner.getActivity(), R.anim.slide_out_bottom));
        owner.questionView.setVisibility(View.GONE);

    }

}
