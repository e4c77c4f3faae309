package unnamed;

import java.util.ArrayList;

/**
 * The placements of one solve, in the order of the net's segments. toString draws the filled grid.
 */
public class Crossword {

    private final ArrayList<PlacementNode> nodes = new ArrayList<PlacementNode>();

    void add(PlacementNode node) {
        nodes.add(node);
    }

    public int size() {
        return nodes.size();
    }

    public PlacementNode get(int index) {
        return nodes.get(index);
    }

    @Override
    public String toString() {
        LineGrid grid = new LineGrid();
        for (PlacementNode node : nodes) {
            grid.addSegment(node.getSegment());
        }
        // Empty cells are spaces and every row ends with a newline, as LineGrid.render draws them.
        String empty = grid.render(false);
        char[] text = empty.toCharArray();
        int rowLength = empty.indexOf('\n') + 1;
        for (PlacementNode node : nodes) {
            for (int i = 0; i < node.getSegment().getLength(); i++) {
                GridPoint point = node.getSegment().pointAt(i);
                text[point.getY() * rowLength + point.getX()] = node.getWordText().charAt(i);
            }
        }
        return new String(text);
    }
}
