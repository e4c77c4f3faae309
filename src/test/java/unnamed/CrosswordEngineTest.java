/*
 * Robolectric tests run CrosswordEngine and CrosswordSolver on the app's asset word lists and net
 * file. engine builds an engine as the fragment does, with a callback that records every net id
 * into nets, so tests clear nets before a generation and check which ids were tried.
 * assertCrossword checks the slots against the list read by list: clue matches the answer, no
 * answer twice, crossing cells agree and at least one cell is shared. The tests cover filling,
 * exclusion of words passed in, retry after a net that cannot be filled, restore from JSON and the
 * solver's letter range.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.velredex.LangPair;
import com.velredex.VelreDexApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrosswordEngineTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /** Net ids the solver handed out, as the engine's callback heard them. */
    private final ArrayList<Integer> nets = new ArrayList<>();

    /** Built as CrosswordFragment builds and loads it. */
    private CrosswordEngine engine(LangPair lang) throws Exception {
        CrosswordEngine game = new CrosswordEngine(lang.getStartLetter(), lang.getEndLetter());
        // The callback hears each id tried, including one that fails, as
        // unfillableNetThrowsAndTheEngineTriesAnotherId expects.
        game.setCallback(nets::add);
        game.init(app, "nets.txt", lang.getFileName(), UiUtils.decodeEmpty());
        return game;
    }

    /** The language's word list: word to clue. */
    private HashMap<String, String> list(LangPair lang) throws Exception {
        HashMap<String, String> words = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(app.getAssets().open(lang.getFileName()), "UTF-8"));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            // Each line is "word - clue", split at the first " - "; a word listed twice keeps its
            // last clue.
            words.put(line.substring(0, line.indexOf(" - ")), line.substring(line.indexOf(" - ") + 3));
        }
        in.close();
        return words;
    }

    /** Every slot holds a word of the list with its clue, no word twice, one letter per cell. */
    private static ArrayList<String> assertCrossword(ArrayList slots, HashMap<String, String> list) {
        // Maps cell code to letter; put returns the earlier letter, so two words disagreeing on a
        // shared cell are caught.
        HashMap<Integer, Character> cells = new HashMap<>();
        ArrayList<String> answers = new ArrayList<>();
        int letters = 0;
        for (Object slot : slots) {
            WordSlot word = (WordSlot) slot;
            assertEquals(list.get(word.getAnswer()), word.getClue());
            assertTrue(word.getAnswer(), !answers.contains(word.getAnswer()));
            answers.add(word.getAnswer());
            for (int i = 0; i < word.getAnswerLength(); i++, letters++) {
                Character old = cells.put(word.getCellCodes()[i], word.getAnswer().charAt(i));
                // When old is set it is unboxed and compared by value with the letter.
                assertTrue(word.getAnswer(), old == null || old == word.getAnswer().charAt(i));
            }
        }
        // Fewer distinct cells than letters written means at least one cell is shared, so the
        // words really cross.
        assertTrue(cells.size() < letters);
        return answers;
    }

    @Test
    public void unpaidNetIsFilledInEveryCourseLanguage() throws Exception {
        for (LangPair lang : ((VelreDexApp) app).getCourseLanguages()) {
            nets.clear();
            // Net 147 with no words left out must report exactly that one id and fill 20 slots.
            ArrayList slots = engine(lang).generateForNet(147, null);
            assertEquals(Collections.singletonList(147), nets);
            assertEquals(20, slots.size());
            assertCrossword(slots, list(lang));
        }
    }

    @Test
    public void bigSmallAndAnyNetLeaveOutTheWordsPassedIn() throws Exception {
        CrosswordEngine game = engine(LangPair.ENG);
        HashMap<String, String> list = list(LangPair.ENG);
        // With (80, 0) the ids tried stay between 80 and 147; the later (0, 80) call tries only
        // ids below 80 and yields at most 13 words.
        ArrayList<String> big = assertCrossword(game.generateCrossword(80, 0, null), list);
        assertTrue(Collections.min(nets) >= 80 && Collections.max(nets) <= 147 && big.size() >= 20);
        nets.clear();
        ArrayList<String> small = assertCrossword(game.generateCrossword(0, 80, big), list);
        assertTrue(Collections.max(nets) < 80 && small.size() <= 13);
        assertTrue(Collections.disjoint(big, small));
        ArrayList<String> both = new ArrayList<>(big);
        both.addAll(small);
        nets.clear();
        // With both bounds 0 the twenty runs must draw ids both below 80 and from 80 to 147, and
        // never reuse a left-out word.
        for (int i = 0; i < 20; i++) {
            assertTrue(Collections.disjoint(both, assertCrossword(game.generateCrossword(0, 0, both), list)));
        }
        assertTrue(Collections.min(nets) < 80 && Collections.max(nets) >= 80 && Collections.max(nets) <= 147);
    }

    @Test
    public void unfillableNetThrowsAndTheEngineTriesAnotherId() throws Exception {
        CrosswordEngine game = engine(LangPair.ENG);
        ArrayList<String> sevens = new ArrayList<>();
        for (String word : list(LangPair.ENG).keySet()) {
            if (word.length() == 7) sevens.add(word);
        }
        // Net 147 has seven-letter slots, net 0 none.
        assertThrows(IllegalStateException.class, () -> game.generateForNet(147, sevens));
        // Replaces the engine's private random so the first draw is 147, which fails, and the
        // second is 0, which succeeds; bound is ignored.
        ReflectionHelpers.setField(game, "random", new Random() {
            final int[] ids = {147, 0};
            int drawn;

            @Override
            public int nextInt(int bound) {
                return ids[drawn++];
            }
        });
        nets.clear();
        ArrayList slots = game.generateCrossword(0, 0, sevens);
        // Both ids reach the callback, the failing one first.
        assertEquals(Arrays.asList(147, 0), nets);
        assertTrue(slots.size() >= 11);
        assertCrossword(slots, list(LangPair.ENG));
    }

    @Test
    public void restoredSlotsKeepPlaceNumbersAndLetters() throws Exception {
        CrosswordEngine game = engine(LangPair.DE);
        WordSlot[] saved = (WordSlot[]) game.generateForNet(147, null).toArray(new WordSlot[0]);
        // Both extents are read before another net is generated, so the asserts at the end show
        // restoreGame brings them back.
        int height = game.getHorizontalExtent(), width = game.getVerticalExtent();
        // The letter is set before the slots are serialized; after the restore it must appear at
        // index 1 of word 3's state.
        game.fillLetter(saved[3].getCellCodes()[1], 'Ä');
        String json = new Gson().toJson(saved);
        // Generating net 2 changes the engine's words and extents before the restore.
        game.generateForNet(2, null);

        game.restoreGame(new Gson().fromJson(json, WordSlot[].class));
        assertEquals(saved.length, game.getWords().size());
        for (int i = 0; i < saved.length; i++) {
            WordSlot word = (WordSlot) game.getWords().get(i);
            // Answer, clue, score and state are compared as one concatenated string.
            assertEquals(saved[i].getAnswer() + saved[i].getClue() + saved[i].getScore() + saved[i].getState(),
                    word.getAnswer() + word.getClue() + word.getScore() + word.getState());
            assertTrue(Arrays.equals(saved[i].getCellCodes(), word.getCellCodes()));
        }
        assertEquals('Ä', ((WordSlot) game.getWords().get(3)).getState().charAt(1));
        assertEquals(height, game.getHorizontalExtent());
        assertEquals(width, game.getVerticalExtent());
    }

    @Test
    public void crossingSegmentsShareTheirCommonCell() throws Exception {
        CrosswordSolver solver = new CrosswordSolver('A', 'Z');
        solver.loadDictionary(app, "eng_eng.txt", "");
        LineGrid net = new LineGrid();
        // a ring: crossings at both ends of the top word, at the ends of the left one and in the
        // middle of the bottom one
        net.parse("0 0 4 H;0 0 4 V;3 0 5 V;0 3 6 H;");
        HashSet<String> tops = new HashSet<>();
        for (int run = 0; run < 5; run++) {
            Crossword crossword = solver.solve(net);
            HashMap<String, Character> cells = new HashMap<>();
            for (int i = 0; i < crossword.size(); i++) {
                PlacementNode node = crossword.get(i);
                assertEquals(node.getSegment().getLength(), node.getWordText().length());
                for (int k = 0; k < node.getWordText().length(); k++) {
                    Character old = cells.put(node.getSegment().pointAt(k).toString(), node.getWordText().charAt(k));
                    assertTrue(crossword.toString(), old == null || old == node.getWordText().charAt(k));
                }
            }
            // The four words write 19 letters over four crossings (both ends of the top word, the
            // bottom end of the left one, the middle of the bottom one), leaving 15 distinct
            // cells.
            assertEquals(4 + 4 + 5 + 6 - 4, cells.size());
            tops.add(crossword.get(0).getWordText());
        }
        // Five solves must produce more than one top word, so the solver's choice varies between
        // runs.
        assertTrue(tops.size() > 1);
    }

    @Test
    public void loaderRefusesLettersOutsideTheEngineRange() throws Exception {
        LineGrid net = new LineGrid();
        net.parse("0 0 3 H;");
        for (char last : new char[] {'Z', LangPair.ES.getEndLetter()}) {
            CrosswordSolver solver = new CrosswordSolver('A', last);
            solver.loadDictionary(app, LangPair.ES.getFileName(), "");
            // only the three-letter words with Ñ are left
            for (String word : list(LangPair.ES).keySet()) {
                if (word.indexOf('Ñ') < 0) solver.markWord(word, true);
            }
            if (last == 'Z') {
                // With 'Z' as the last letter, Ñ lies outside the range, so no three-letter word
                // is left and solving fails.
                assertThrows(IllegalStateException.class, () -> solver.solve(net));
            } else {
                assertTrue(solver.solve(net).get(0).getWordText().contains("Ñ"));
            }
        }
    }
}
