package unnamed;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

/**
 * The game's on-screen keyboard: a letter goes into the input cell and the input moves on along
 * the word; delete blanks the input cell and moves back. Every key saves the game. Keys do nothing
 * before a cell is chosen or once the answers are revealed.
 */
class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {

    final CrosswordFragment fragment;

    KeyboardActionHandler(CrosswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (fragment.lastCellId < 0 || fragment.revealed) return;
        int cell = fragment.lastCellId;
        int next;
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            fragment.setCellLetter(cell, " ");
            next = fragment.getLetterAt(cell);
        } else {
            fragment.setCellLetter(cell, String.valueOf((char) primaryCode));
            next = fragment.getCellValue(cell);
        }
        // At either end of the word the input cell stays where it is.
        if (next >= 0) {
            fragment.selectCell(next);
            fragment.lastCellId = next;
        }
        fragment.startBackgroundTask();
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
