/*
 * Checks that CrosswordFragment.buildResultBundle counts correct, wrong and empty words and rates
 * them, at difficulty 3 with three three-letter words restored into a fresh engine, first partly
 * solved and then fully solved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrosswordScoringTest {

    private static void type(WordSlot word, String letters) {
        for (int i = 0; i < letters.length(); i++) word.fillCell(word.getCellCodes()[i], letters.charAt(i));
    }

    @Test
    public void resultBundleScoresWordsAndGivesTheBonusOnlyWhenAllAreSolved() {
        CrosswordFragment fragment = new CrosswordFragment();
        fragment.setDifficulty(3);
        WordSlot solved = new WordSlot("CAT", "pet", new GridPoint(1, 1), 3, true);
        WordSlot wrong = new WordSlot("COW", "farm", new GridPoint(3, 3), 3, false);
        WordSlot empty = new WordSlot("OWL", "bird", new GridPoint(5, 5), 3, true);
        fragment.words = new WordSlot[] {solved, wrong, empty};
        fragment.game = new CrosswordEngine('A', 'Z');
        fragment.game.restoreGame(fragment.words);
        type(solved, "CAT");
        // Every cell is filled but the last letter is wrong, so the word counts as incorrect
        // rather than unanswered.
        type(wrong, "CAX");

        Bundle result = fragment.buildResultBundle();
        assertEquals(1, result.getInt("correct"));
        assertEquals(1, result.getInt("incorrect"));
        assertEquals(1, result.getInt("noanswer"));
        assertEquals(3, result.getInt("rating"));
        // The maximum here is 9 + 27 = 36 while one solved word scores 3; only the fully solved
        // grid reaches the maximum.
        assertEquals(3 * 3 + 3 * 3 * 3, result.getInt("max_rating"));
        assertEquals(3, new Gson().fromJson(result.getString("WORDS"), WordSlot[].class).length);

        type(wrong, "COW");
        type(empty, "OWL");
        result = fragment.buildResultBundle();
        assertEquals(3, result.getInt("correct"));
        assertEquals(0, result.getInt("incorrect") + result.getInt("noanswer"));
        assertEquals(result.getInt("max_rating"), result.getInt("rating"));
    }
}
