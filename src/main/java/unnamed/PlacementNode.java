package unnamed;

/**
 * One word of a solved net, with its clue, placed on a segment.
 */
public class PlacementNode {

    private final Segment query;
    private final String wordText;
    private final String meaningText;

    PlacementNode(Segment query, String wordText, String meaningText) {
        this.query = query;
        this.wordText = wordText;
        this.meaningText = meaningText;
    }

    public Segment getQuery() {
        return query;
    }

    public String getWordText() {
        return wordText;
    }

    public String getMeaningText() {
        return meaningText;
    }
}
