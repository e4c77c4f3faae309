/*
 * Builds and tracks the word slots of a crossword. After init loads a solver, the generate methods
 * ask it to solve a grid chosen by id and turn each placement into a WordSlot in the shared words
 * list. With no solver, a fixed demo grid is built instead. Adding a slot can widen the horizontal
 * and vertical extents. The same list is then used to pick the current word for a cell, step
 * through its cells and fill letters.
 */
package unnamed;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CrosswordEngine {

    final String logTag = this.getClass().getSimpleName();
    private char firstChar;
    private char lastChar;
    CrosswordCallback callback;
    /**
     * Null until init and again after release; both generate methods check it and fall back to the
     * demo grid when it is null.
     */
    private CrosswordSolver network;

    private int horizontalExtent = 0;
    private int verticalExtent = 0;
    private int reserved = 0;
    private WordSlot currentWord = null;
    /**
     * Holds WordSlot objects and is returned as-is by the generate methods and getWords, so
     * callers see later changes to it.
     */
    private ArrayList words;
    private Random random;

    /**
     * The two characters are only stored here and handed to the solver when init creates it; the
     * random source is seeded from the current time in milliseconds.
     */
    public CrosswordEngine(char firstChar, char lastChar) {
        this.firstChar = firstChar;
        this.lastChar = lastChar;
        Time timer = new Time();
        timer.setToNow();
        random = new Random(timer.toMillis(false));
        words = new ArrayList();
    }

    /**
     * With N as the solver's count: both bounds zero gives ids 0..N-2, only upperBound zero gives
     * 0..lowerBound-1, otherwise upperBound..N-2; for example N=100 and upperBound=30 gives max=69
     * and ids 30..98.
     */
    private int pickRandomIndex(int upperBound, int lowerBound) {
        int idx = 0;
        if (upperBound == 0 && lowerBound == 0) {
            idx = random.nextInt(getNetwork().getCount()-1);
        } else if (upperBound == 0) {
            idx = random.nextInt(lowerBound);
        } else {
            int max = getNetwork().getCount() - 1 - upperBound;
            idx = random.nextInt(max) + upperBound;
        }
        return idx;
    }

    /**
     * A score of 0 numbers the slot by position, so after a reset the first slot gets 1, the next
     * 2; any other score is kept, which lets the demo give a horizontal and a vertical slot
     * starting at the same point one number.
     */
    private void createWord(int score, String asWord, String asDef, GridPoint from, int length, boolean vert) {
        WordSlot slot = new WordSlot(asWord, asDef, from, length, vert);
        if (score == 0) {
            slot.setScore(words.size() + 1);
        } else {
            slot.setScore(score);
        }
        addWord(slot);
    }

    private void setCurrentWord(WordSlot word) {
        currentWord = word;
    }

    /**
     * Clears the slots, marks the excluded words in the solver, solves grid id and turns each
     * placement, in solver order, into a slot; exceptions from getNet or solve propagate to the
     * caller.
     */
    private void generateFromNet(int id, ArrayList excludeWords) {
        reset();
        // mark the given words in the solver (if any)
        if (excludeWords != null && excludeWords.size() > 0) {
            if (excludeWords != null && excludeWords.size()> 0) {
                for (Object word : excludeWords) {
                    getNetwork().markWord((String) word, true);
                }
            }
        }
        // trigger algorithm
        LineGrid net = getNetwork().getNet(id);
        Crossword cross = getNetwork().solve(net);
        for (int index=0; index < cross.size(); index++) {
            PlacementNode p = cross.get(index);
            Segment q = p.getSegment();
            // The segment start is shifted by one on both axes to become the seed, so a segment at
            // (0,0) gives a seed at (1,1).
            createWord(0, p.getWordText(), p.getMeaningText(), new GridPoint(q.getStart().getX()+1, q.getStart().getY()+1), q.getLength(), q.isVertical());

            String s = q.getStart() + " l="  + q.getLength();
            if (q.isVertical()) {
                s = s + " V";
            } else {
                s = s + " H";
            }
            System.out.println(index + " " + s + " " + p.getWordText() + " - " + p.getMeaningText());
        }
        System.out.println("Заполненные значения\n");
        System.out.println(cross);
    }

    /**
     * Extents only grow until reset: a horizontal slot can raise horizontalExtent to length + seed
     * Y - 1, any other slot verticalExtent to length + seed X - 1; length 5 at Y 3 gives 7.
     */
    private void addWord(WordSlot word) {
        words.add(word);
        if (word.isHorizontal()) {
            if (word.getAnswerLength() + word.getSeed().getY() - 1 > horizontalExtent) {
                horizontalExtent = word.getAnswerLength() + word.getSeed().getY() - 1;
            }
        } else if (word.getAnswerLength() + word.getSeed().getX() - 1 > verticalExtent) {
            verticalExtent = word.getAnswerLength() + word.getSeed().getX() - 1;
        }
    }

    private CrosswordSolver getNetwork() {
        return network;
    }

    private void reset() {
        horizontalExtent = 0;
        verticalExtent = 0;
        words.clear();
    }

    private void buildDemo() {
        reset();
        createWord(3, "АМХАРА", "Наиболее многочисленный народ Эфиопии?", new GridPoint(2, 2), 6, false);
        createWord(5, "АСТАРА", "Город и порт на С.-З. Ирана?", new GridPoint(9, 2), 6, false);
        createWord(7, "ААЮН", "Город в Западной Сахаре, иначе Эль-Аюн?", new GridPoint(1, 4), 4, false);
        createWord(8, "АМГА", "Река в Якутии, левый приток Алдана?", new GridPoint(12, 4), 4, false);
        createWord(9, "АНТИБ", "Город и порт в южной Франции?", new GridPoint(6, 5), 5, false);
        createWord(12, "АДАНА", "Город на Ю. Турции, на р. Сейхан?", new GridPoint(2, 7), 5, false);
        createWord(13, "СОПКА", "Небольшая гора с округлой вершиной?", new GridPoint(10, 7), 5, false);
        createWord(14, "АБАЗА", "Город в Таштыпском районе Хакасской автономной области Красноярского края России?", new GridPoint(2, 9), 5, false);
        createWord(15, "ГЕКЛА", "Вулкан в Европе?", new GridPoint(10, 9), 5, false);
        createWord(19, "АМАПА", "Территория-административная единица на северо-востоке Бразилии?", new GridPoint(6, 11), 5, false);
        createWord(20, "МСТА", "Река, впадает в оз. Ильмень?", new GridPoint(1, 12), 4, false);
        createWord(22, "АФОН", "Полуостров в Греции?", new GridPoint(12, 12), 4, false);
        createWord(23, "АМБАЛА", "Город в Индии, в штате Хариана?", new GridPoint(2, 14), 6, false);
        createWord(24, "АТБАШИ", "Горный хребет в южной части Внутреннего Тянь-Шаня?", new GridPoint(9, 14), 6, false);
        createWord(1, "АХЕН", "Город в ФРГ?", new GridPoint(4, 1), 4, true);
        createWord(2, "УАЗА", "Река на севере Франции?", new GridPoint(12, 1), 4, true);
        createWord(3, "АЛАДЖА", "Гора на Карсском плоскогорье?", new GridPoint(2, 2), 6, true);
        createWord(4, "АФИНЫ", "Столица европейского государства?", new GridPoint(7, 2), 5, true);
        createWord(5, "АЛЖИР", "Государство в Африке?", new GridPoint(9, 2), 5, true);
        createWord(6, "АНГАРА", "Река в Иркутской области и Красноярском крае?", new GridPoint(14, 2), 6, true);
        createWord(10, "ЯНЦЗЫ", "Река в Азии?", new GridPoint(5, 6), 5, true);
        createWord(11, "БОТЕВ", "Вершина в Европе?", new GridPoint(11, 6), 5, true);
        createWord(14, "АЛЯСКА", "Штат в США?", new GridPoint(2, 9), 6, true);
        createWord(16, "АОМОРИ", "Город и порт в Японии, на острове Хонсю?", new GridPoint(14, 9), 6, true);
        createWord(17, "АМАРА", "Город на Ю.-В. Ирака, на р. Тигр?", new GridPoint(7, 10), 5, true);
        createWord(18, "АПАПА", "Промышленный пригород и аванпорт Лагоса?", new GridPoint(9, 10), 5, true);
        createWord(21, "АМБЫ", "Общее название плоских вершин Эфиопского нагорья в Африке?", new GridPoint(4, 12), 4, true);
        createWord(22, "АТАР", "Город в центральной Мавритании?", new GridPoint(12, 12), 4, true);
    }

    public int getHorizontalExtent() {
        return horizontalExtent;
    }

    /**
     * Returns -1 when no word is selected; otherwise the current slot's nextCell picks the
     * position after prevIndex.
     */
    public int getCurrentWordOffset(int prevIndex) {
        return this.getCurrentWord() != null?this.getCurrentWord().nextCell(prevIndex):-1;
    }

    /**
     * Makes up to ten attempts; each failure logs the error and draws a fresh id. The words list
     * is returned whether or not any attempt succeeded.
     */
    public ArrayList generateCrossword(int byLevel, int byId, ArrayList excludeWords) {
        if (getNetwork() != null) {
            int maxAttempts = 10;
            int id = pickRandomIndex(byLevel, byId);
            for (int attempt = 1; attempt < maxAttempts + 1; attempt++) {
                Log.d(logTag, "Generating crossword: net id = " + String.valueOf(id) + "...");
                try {
                    generateForNet(id, excludeWords);
                    break;
                } catch (Exception err) {
                    Log.d(logTag, "ERROR: " + err.getMessage());
                    id = pickRandomIndex(byLevel, byId);
                }
            }
        } else {
            Log.d(logTag, "Generating demo crossword...");
            buildDemo();
        }
        Log.d(logTag, "done.");
        return words;
    }

    public ArrayList generateForNet(int i, ArrayList excludeWords) {
        if (getNetwork() == null) {
            Log.d(logTag, "Generating demo crossword...");
            buildDemo();
        } else {
            Log.d(logTag, "Generating crossword: net id = " + String.valueOf(i) + "...");
            generateFromNet(i, excludeWords);
        }
        Log.d(logTag, "done.");

        return words;
    }

    /**
     * The listener is attached only if setCallback ran before this call, and grid data is loaded
     * before the dictionary.
     */
    public void init(Context context, String id, String secret, String iv) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Log.d(logTag, "Init cross engine...");
        network = new CrosswordSolver(firstChar, lastChar);
        if (this.callback != null) {
            network.setListener(new EngineNetListener(this));
        }
        network.loadData(context, id);
        network.loadDictionary(context, secret, iv);
        Log.d(logTag, "done.");
    }

    /**
     * Once a non-null callback is set, later calls are ignored.
     */
    public void setCallback(CrosswordCallback value) {
        if (callback == null) {
            this.callback = value;
        }
    }

    /**
     * Appends without clearing and updates the extents for each slot.
     */
    public void loadWords(WordSlot[] words) {
        for (WordSlot word : words) {
            addWord(word);
        }
    }

    /**
     * Replaces the slots with saved ones, which keep their own scores and letters.
     */
    public void restoreGame(WordSlot[] words) {
        reset();
        loadWords(words);
    }

    public boolean fillLetter(int cellId, char aChar) {
        boolean hasResult = false;
        for (Iterator it = getWords().iterator(); it.hasNext();) {
            WordSlot word = (WordSlot) it.next();
            // fillCell is evaluated first so that every slot sharing the cell gets the letter;
            // with hasResult on the left, short-circuiting would skip the rest after the first
            // hit.
            hasResult = word.fillCell(cellId, aChar) || hasResult;
        }
        return hasResult;
    }

    public int getVerticalExtent() {
        return verticalExtent;
    }

    /**
     * Like getCurrentWordOffset but moves backwards through previousCell.
     */
    public int getCurrentWordAltOffset(int prevIndex) {
        return this.getCurrentWord() != null?this.getCurrentWord().previousCell(prevIndex):-1;
    }

    /**
     * Reads network directly, so it needs init to have run and release not yet.
     */
    public long getNetworkTime() {
        return network.getTime();
    }

    /**
     * Takes the first slot in list order whose score matches; in the demo, 3 names two slots and
     * the horizontal one wins because it was added first. No match leaves the current word
     * unchanged.
     */
    public void selectWordById(int id) {
        Iterator it = this.getWords().iterator();
        while (it.hasNext()) {
            WordSlot c = (WordSlot)it.next();
            if (c.getScore() == id) {
                this.setCurrentWord(c);
                break;
            }
        }
    }

    public ArrayList getWords() {
        return words;
    }

    /**
     * The current word wins whenever it covers the cell; otherwise the slot where the cell has the
     * lowest index is chosen, ties going to the earlier slot. The result, or null if none covers
     * the cell, becomes the current word.
     */
    public WordSlot findBestWordAt(int cellId) {
        ArrayList words = getWordsAt(cellId);
        WordSlot best = null;
        for (Iterator it = words.iterator(); it.hasNext();) {
            WordSlot word = (WordSlot) it.next();
            if (getCurrentWord() == word) {
                best = word;
                break;
            }
            if (best == null || best.indexOfCell(cellId) > word.indexOfCell(cellId)) {
                best = word;
            }
        }
        setCurrentWord(best);
        return best;
    }

    /**
     * Builds a new list on each call.
     */
    public ArrayList getWordsAt(int cellId) {
        ArrayList words = new ArrayList();
        for (Iterator it = getWords().iterator(); it.hasNext();) {
            WordSlot word = (WordSlot) it.next();
            if (word.containsCell(cellId)) {
                words.add(word);
            }
        }
        return words;
    }

    public WordSlot getCurrentWord() {
        return currentWord;
    }

    /**
     * Afterwards the generate methods build the demo grid until init runs again.
     */
    public void release() {
        if (this.network != null) {
            this.network.clear();
            this.network = null;
        }
    }
}
