package unnamed;

/**
 * One word of a solved net, with its clue, placed on a segment.
 */
public class PlacementNode {

    private final Segment segment;
    private final String wordText;
    private final String meaningText;

    PlacementNode(Segment segment, String wordText, String meaningText) {
        this.segment = segment;
        this.wordText = wordText;
        this.meaningText = meaningText;
    }

    public Segment getSegment() {
        return segment;
    }

    public String getWordText() {
        return wordText;
    }

    public String getMeaningText() {
        return meaningText;
    }
}
