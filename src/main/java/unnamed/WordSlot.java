/*
 * Models one crossword entry: its answer, clue, starting grid point, direction and length, plus
 * the letters typed so far. The constructor precomputes each cell's Point and integer codes from
 * encodeCode, and the primary codes identify cells for fillCell, nextCell, previousCell,
 * containsCell and indexOfCell. Typed letters live in state, one char per cell; isFilled checks it
 * for blanks and isSolved compares it with the answer.
 */
package unnamed;

import android.graphics.Point;

public class WordSlot {
    private final int startCode = 0;
    private final int endCode = 1000;
    final String tag = this.getClass().getSimpleName();
    private String answer;
    private String clue;
    private GridPoint seed;
    private boolean horizontal;
    private int length;
    private String state;
    private Point[] cells;
    private int[] cellCodes;
    private int[] altCellCodes;
    private int currentIndex = -1;
    private int score;

    public WordSlot(String answer, String clue, GridPoint seed, int length, boolean horizontal) {
        this.answer = answer;
        this.clue = clue;
        this.seed = seed;
        this.length = length;
        this.horizontal = horizontal;
        this.state = "";
        this.cells = new Point[this.length];
        this.cellCodes = new int[this.length];
        this.altCellCodes = new int[this.length];

        for (int i = 0; i < this.length; ++i) {
            // state gets one space per cell, and fillCell only swaps chars, so its length stays
            // equal to length and blanks mark empty cells.
            this.state = this.state + " ";
            int primaryCode;
            int altCode;
            // A horizontal slot advances along the seed's y and a vertical one along x; e.g.
            // horizontal from seed (2,5) with length 3 gets primary codes 205, 206 and 207.
            if (this.horizontal) {
                primaryCode = this.encodeCode(this.seed.getX(), this.seed.getY() + i, 0);
                altCode = this.encodeCode(this.seed.getX(), this.seed.getY() + i, 1000);
                this.cells[i] = new Point(this.seed.getX(), this.seed.getY() + i);
            } else {
                primaryCode = this.encodeCode(this.seed.getX() + i, this.seed.getY(), 0);
                altCode = this.encodeCode(this.seed.getX() + i, this.seed.getY(), 1000);
                this.cells[i] = new Point(this.seed.getX() + i, this.seed.getY());
            }

            this.cellCodes[i] = primaryCode;
            this.altCellCodes[i] = altCode;
        }

    }

    /**
     * Joins offset and both coordinates padded to two digits, then parses: offset 0, x 3, y 12
     * gives "00312", i.e. 312; offset 1000 gives 10000312. Codes stay distinct only while
     * coordinates lie in 0..99, and a negative coordinate makes the parse throw
     * NumberFormatException.
     */
    private int encodeCode(int x, int y, int offset) {
        String xStr = (x < 10 ? "0" : "") + String.valueOf(x);
        String yStr = (y < 10 ? "0" : "") + String.valueOf(y);
        return Integer.valueOf(String.valueOf(offset) + xStr + yStr);
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Returns true only when the written cell is the slot's last one, whatever the other cells
     * hold; an unknown code changes nothing and returns false.
     */
    public boolean fillCell(int cellCode, char letter) {
        boolean filled = false;

        for (int i = 0; i < this.length; ++i) {
            if (cellCode == this.cellCodes[i]) {
                char[] stateChars = this.state.toCharArray();
                stateChars[i] = letter;
                this.state = String.valueOf(stateChars);
                if (i >= this.length - 1) {
                    filled = true;
                }
                break;
            }
        }

        return filled;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public String getAnswer() {
        return this.answer;
    }

    /**
     * index must lie in 0..length-1, since state has one char per cell.
     */
    public String letterAt(int index) {
        return String.valueOf(this.state.charAt(index));
    }

    /**
     * Gives -1 for the first cell or a code not in this slot; e.g. 206 gives 205 in the slot from
     * seed (2,5).
     */
    public int previousCell(int cellCode) {
        int result = -1;

        for (int i = 0; i < this.length; ++i) {
            if (cellCode == this.cellCodes[i] && i > 0) {
                result = this.cellCodes[i - 1];
            }
        }

        return result;
    }

    public String getState() {
        return this.state;
    }

    /**
     * Mirrors previousCell: 206 gives 207, and the last cell 207 gives -1.
     */
    public int nextCell(int cellCode) {
        int nextCellCode = -1;

        for (int i = 0; i < this.length; ++i) {
            if (cellCode == this.cellCodes[i] && i < this.length - 1) {
                nextCellCode = this.cellCodes[i + 1];
            }
        }

        return nextCellCode;
    }

    public String getClue() {
        return this.clue;
    }

    public boolean isHorizontal() {
        return this.horizontal;
    }

    /**
     * Recomputes the same primary codes the constructor stored in cellCodes instead of reading
     * that array.
     */
    public boolean containsCell(int cellCode) {
        boolean contains = false;

        for (int i = 0; i < this.length; ++i) {
            int code = this.horizontal ? this.encodeCode(this.seed.getX(), this.seed.getY() + i, 0) : this.encodeCode(this.seed.getX() + i, this.seed.getY(), 0);
            if (cellCode == code) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    public int indexOfCell(int cellCode) {
        int[] codes = this.getCellCodes();

        for (int i = 0; i < codes.length; ++i) {
            if (codes[i] == cellCode) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Case is ignored; the answer must have exactly length characters to ever match state.
     */
    public boolean isSolved() {
        return this.answer.equalsIgnoreCase(this.state);
    }

    /**
     * A cell counts as empty when its char trims to nothing, i.e. any char up to U+0020, the
     * initial spaces included.
     */
    public boolean isFilled() {
        boolean filled = true;
        char[] stateChars = this.state.toCharArray();

        for (int i = 0; i < stateChars.length; ++i) {
            char ch = stateChars[i];
            if (String.valueOf(ch).trim().equalsIgnoreCase("")) {
                filled = false;
                break;
            }
        }

        return filled;
    }

    /**
     * Length of the answer text, which can differ from the length given to the constructor.
     */
    public int getAnswerLength() {
        return this.answer.length();
    }

    public GridPoint getSeed() {
        return this.seed;
    }

    /**
     * Returns the internal array itself, so a caller's changes alter this slot's cell lookups.
     */
    public int[] getCellCodes() {
        return this.cellCodes;
    }
}
