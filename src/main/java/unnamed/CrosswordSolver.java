package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

/**
 * Fills the nets of an asset (one LineGrid.parse line per net, line number = net id) with the
 * words of a "WORD - clue" list asset: each segment gets its own word of its length, crossing
 * segments share the letter of their common cell.
 */
public class CrosswordSolver {

    private final char first;
    private final char last;
    private final Random random = new Random();
    private NetListener listener;
    private ArrayList<String> nets = new ArrayList<String>();
    // {word, clue} entries by word length
    private HashMap<Integer, ArrayList<String[]>> dictionary = new HashMap<Integer, ArrayList<String[]>>();
    private HashSet<String> marked = new HashSet<String>();
    private long time;

    public CrosswordSolver(char first, char last) {
        this.first = first;
        this.last = last;
    }

    public void setListener(NetListener listener) {
        this.listener = listener;
    }

    public void loadData(Context context, String name) throws IOException {
        nets = readLines(context, name);
    }

    /**
     * Words holding a character outside first..last are refused. The list is plain text, so iv is
     * not used.
     */
    public void loadDictionary(Context context, String name, String iv) throws IOException {
        for (String line : readLines(context, name)) {
            String[] entry = line.split(" - ", 2);
            if (inRange(entry[0])) {
                ArrayList<String[]> words = dictionary.get(entry[0].length());
                if (words == null) {
                    words = new ArrayList<String[]>();
                    dictionary.put(entry[0].length(), words);
                }
                words.add(entry);
            }
        }
    }

    private boolean inRange(String word) {
        for (char c : word.toCharArray()) {
            if (c < first || c > last) {
                return false;
            }
        }
        return true;
    }

    private static ArrayList<String> readLines(Context context, String name) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"));
        ArrayList<String> lines = new ArrayList<String>();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            lines.add(line);
        }
        reader.close();
        return lines;
    }

    public int getCount() {
        return nets.size();
    }

    public LineGrid getNet(int id) {
        LineGrid net = new LineGrid();
        net.parse(nets.get(id));
        if (listener != null) {
            listener.onNetSelected(id);
        }
        return net;
    }

    /**
     * A marked word is never placed, in this solve or any later one.
     */
    public void markWord(String word, boolean mark) {
        if (mark) {
            marked.add(word);
        } else {
            marked.remove(word);
        }
    }

    /**
     * Throws IllegalStateException when no choice of words fills the net.
     */
    public Crossword solve(LineGrid net) {
        long start = System.currentTimeMillis();
        int count = net.getSegmentCount();
        // crossings[i]: {other segment, cell index in segment i, cell index in the other}
        int[][][] crossings = new int[count][][];
        for (int i = 0; i < count; i++) {
            Segment segment = net.getSegment(i);
            ArrayList<int[]> found = new ArrayList<int[]>();
            for (int j = 0; j < count; j++) {
                Segment other = net.getSegment(j);
                if (segment.overlaps(other)) {
                    found.add(new int[] {j, segment.distanceTo(other), other.distanceTo(segment)});
                }
            }
            crossings[i] = found.toArray(new int[0][]);
        }
        String[][] chosen = new String[count][];
        boolean filled = fill(net, crossings, chosen, new HashMap<String, Integer>()) == null;
        time = System.currentTimeMillis() - start;
        if (!filled) {
            throw new IllegalStateException("The net of " + count + " words cannot be filled");
        }
        Crossword crossword = new Crossword();
        for (int i = 0; i < count; i++) {
            crossword.add(new PlacementNode(net.getSegment(i), chosen[i][0], chosen[i][1]));
        }
        return crossword;
    }

    /**
     * Takes the open segment with the fewest fitting words and tries them in random order. Returns
     * null when the net is filled, else the filled segments that ruled the words out: a caller
     * whose segment is not among them keeps it and passes the failure up at once.
     */
    private BitSet fill(LineGrid net, int[][][] crossings, String[][] chosen, HashMap<String, Integer> used) {
        int count = chosen.length;
        ArrayList<ArrayList<String[]>> words = new ArrayList<ArrayList<String[]>>();
        BitSet[] reasons = new BitSet[count];
        for (int i = 0; i < count; i++) {
            words.add(null);
            if (chosen[i] == null) {
                reasons[i] = new BitSet();
                words.set(i, candidates(net.getSegment(i).getLength(), crossings[i], chosen, used, reasons[i]));
                if (words.get(i).isEmpty()) {
                    return reasons[i];
                }
            }
        }
        // A word also needs, at each open crossing, a letter the crossing segment can still take.
        int best = -1;
        for (int i = 0; i < count; i++) {
            if (chosen[i] == null) {
                for (int[] crossing : crossings[i]) {
                    int other = crossing[0];
                    if (chosen[other] == null) {
                        HashSet<Character> letters = new HashSet<Character>();
                        for (String[] entry : words.get(other)) {
                            letters.add(entry[0].charAt(crossing[2]));
                        }
                        for (Iterator<String[]> it = words.get(i).iterator(); it.hasNext(); ) {
                            if (!letters.contains(it.next()[0].charAt(crossing[1]))) {
                                it.remove();
                                reasons[i].or(reasons[other]);
                            }
                        }
                    }
                }
                if (words.get(i).isEmpty()) {
                    return reasons[i];
                }
                if (best < 0 || words.get(i).size() < words.get(best).size()) {
                    best = i;
                }
            }
        }
        if (best < 0) {
            return null;
        }
        BitSet conflict = reasons[best];
        ArrayList<String[]> bestWords = words.get(best);
        Collections.shuffle(bestWords, random);
        for (String[] entry : bestWords) {
            chosen[best] = entry;
            used.put(entry[0], best);
            BitSet failed = fill(net, crossings, chosen, used);
            if (failed == null) {
                return null;
            }
            used.remove(entry[0]);
            chosen[best] = null;
            if (!failed.get(best)) {
                return failed;
            }
            failed.clear(best);
            conflict.or(failed);
        }
        return conflict;
    }

    /**
     * The words that fit segment crossings; each word left out adds the filled segment that
     * rules it out to reasons.
     */
    private ArrayList<String[]> candidates(int length, int[][] crossings, String[][] chosen, HashMap<String, Integer> used, BitSet reasons) {
        ArrayList<String[]> words = new ArrayList<String[]>();
        ArrayList<String[]> all = dictionary.get(length);
        if (all == null) {
            return words;
        }
        next:
        for (String[] entry : all) {
            Integer holder = used.get(entry[0]);
            if (holder != null) {
                reasons.set(holder);
                continue;
            }
            if (marked.contains(entry[0])) {
                continue;
            }
            for (int[] crossing : crossings) {
                String[] other = chosen[crossing[0]];
                if (other != null && entry[0].charAt(crossing[1]) != other[0].charAt(crossing[2])) {
                    reasons.set(crossing[0]);
                    continue next;
                }
            }
            words.add(entry);
        }
        return words;
    }

    public long getTime() {
        return time;
    }

    public void clear() {
        nets.clear();
        dictionary.clear();
        marked.clear();
    }
}
