package unnamed;

import java.util.ArrayList;

/**
 * Tells the host screen which word was picked and when the game's words change.
 */
public interface WordCallback {

    void onSelect(int wordNumber);

    void onWordsChanged(ArrayList words);
}
