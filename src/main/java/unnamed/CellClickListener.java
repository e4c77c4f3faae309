package unnamed;

import android.view.View;

/**
 * A tap on a cell of a word makes that word current and the cell the input cell. The frame's id
 * is the cell code plus the layout offset: frame 50000312 is cell 312 (x 3, y 12).
 */
class CellClickListener implements View.OnClickListener {

    final CrosswordFragment fragment;

    CellClickListener(CrosswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int cellCode = v.getId() - fragment.encodeId(0, 0, fragment.layoutIdOffset);
        // Cells outside every word do nothing.
        if (fragment.getGame().getWordsAt(cellCode).isEmpty()) return;
        fragment.resetCellStates();
        fragment.setCurrentWordIndex(cellCode);
        fragment.highlightCurrentWord(cellCode);
        fragment.selectCell(cellCode);
        fragment.lastCellId = cellCode;
        fragment.showQuestion();
        fragment.gameData.onSelect(fragment.getCurrentWord().getCurrentIndex());
    }
}
