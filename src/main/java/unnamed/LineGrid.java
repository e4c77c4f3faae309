/*
 * Holds a list of horizontal and vertical segments on a character grid and renders them as text.
 * parse reads entries of the form "x y length H|V;" and adds each through addSegment, which grows
 * width and height to cover the segment's end point. render draws the segments cell by cell in
 * list order. A cell already drawn is never overwritten, so earlier segments win where lines
 * cross. With numericCaptions each segment gets its own caption character; otherwise every cell is
 * 'X'.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Scanner;

public class LineGrid {

    ArrayList<Segment> segments = new ArrayList<Segment>();
    private int width =0, height =0;

    public LineGrid() {
    }

    public int getSegmentCount() {
        return segments.size();
    }

    public String render(boolean numericCaptions) {

        // Each row has one extra column holding '\n', so appending the rows gives the finished
        // text; coordinates must be non-negative to index the grid.
        char[][] grid = new char[height][width + 1];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                grid[y][x] = ' ';
            }
            grid[y][width] = '\n';
        }
        char caption = 'A';
        for (Segment segment : segments) {
            for (int x1 = 0; x1 < segment.getLength(); x1++) {
                GridPoint point = segment.pointAt(x1);
                if (grid[point.getY()][point.getX()] == ' ') {
                    if (numericCaptions) {
                        grid[point.getY()][point.getX()] = caption;
                    } else {
                        grid[point.getY()][point.getX()] = 'X';
                    }
                }
            }

            // Captions run A to Z, then a to z, then 0 to 9, and stay at '9' after that; the 27th
            // segment is captioned 'a'.
            if (caption == 'Z') {
                caption = 'a';
            } else if (caption == 'z') {
                caption = '0';
            } else if (caption != '9') {
                caption++;
            }
        }

        StringBuilder sb = new StringBuilder();
        for (int y = 0; y < height; y++) {
            sb.append(grid[y]);
        }
        return sb.toString();
    }

    public Segment getSegment(int index) {
        return segments.get(index);
    }

    public void parse(String line) {
        try {
            // Each entry must end with ';'. The text before it is scanned as x, y, length and a
            // direction token, where any token other than "V" means horizontal; "0 0 3 H;" renders
            // as "AAA\n".
            while (!line.isEmpty()) {
                int sep = line.indexOf(';');
                if (sep == -1)
                    throw new Exception("Не найден символ ; - " + line);

                String before = line.substring(0, sep);
                line = line.substring(sep + 1);

                Scanner scanner = new Scanner(before);
                GridPoint pnt = new GridPoint(scanner.nextInt(), scanner.nextInt());
                int length = scanner.nextInt();
                boolean vertical = scanner.next().trim().equals("V");
                Segment segment = new Segment(pnt, vertical, length);
                addSegment(segment);
                scanner.close();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public void addSegment(Segment newSeg) {

        segments.add(newSeg);
        GridPoint pointMax = newSeg.getEnd();
        // The end point is the segment's largest coordinate because segments only run right or
        // down from their start.
        width = Math.max(width, pointMax.getX() + 1);
        height = Math.max(height, pointMax.getY() + 1);
    }

    @Override
    public String toString() {
        return render(false);
    }

    // Rethrows the original throwable unwrapped, bypassing checked-exception rules
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
