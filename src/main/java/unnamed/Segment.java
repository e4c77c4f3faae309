/*
 * Describes a horizontal or vertical run of grid cells from a start point, stepping one cell right
 * or one cell down per index. It answers point lookups, perpendicular overlap and signed distance.
 * describe prints the same "x y length H|V" text that LineGrid.parse reads.
 */
package unnamed;

public class Segment {

    private GridPoint start;
    private boolean vertical;
    private int length;


    /**
     * Unit step per index: (1,0) for horizontal, (0,1) for vertical.
     */
    private int dx, dy;

    public Segment(GridPoint start_, boolean vertical_, int length_) {

        start = start_;
        vertical = vertical_;
        length = length_;
        dx = 0;
        dy = 0;
        if (vertical_) {
            dy = 1;
        } else {
            dx = 1;
        }
    }

    private static boolean inRange(int point, int min, int max) {
        return (min <= point && point <= max);
    }

    public int getLength() {
        return length;
    }

    public GridPoint pointAt(int index) {
        return new GridPoint(start.getX() + dx * index, start.getY() + dy * index);
    }

    /**
     * Only perpendicular segments can overlap, so parallel ones return false even when collinear.
     * A vertical receiver swaps roles so that the horizontal segment does the check. For example,
     * H at (2,5) length 4 and V at (3,1) length 6 overlap at (3,5).
     */
    public boolean overlaps(Segment other) {
        if (vertical != other.isVertical()) {
            if (vertical) {
                return (other.overlaps(this));
            } else {
                return (inRange(other.getStart().getX(), start.getX(), start.getX() + length - 1)
                        && inRange(getStart().getY(), other.start.getY(), other.start.getY() + other.length - 1));
            }
        }
        return false;
    }

    /**
     * Signed offset between the two start points: the y difference when this segment is vertical,
     * the x difference when it is horizontal.
     */
    public int distanceTo(Segment other) {
        if (vertical) {
            return other.start.getY() - getStart().getY();
        } else {
            return other.start.getX() - getStart().getX();
        }
    }

    public boolean isVertical() {
        return vertical;
    }

    public GridPoint getStart() {
        return start;
    }

    /**
     * For length 0 this returns the cell just before start.
     */
    public GridPoint getEnd() {
        return pointAt(length - 1);
    }

    public String describe() {
        return "" + start.getX() + " " + start.getY() + " " + length + " " + (vertical ? "V" : "H");
    }

    @Override
    public String toString() {
        return describe();
    }

}
