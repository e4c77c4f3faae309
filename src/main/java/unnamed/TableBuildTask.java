package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * Builds the cells of both grids off the main thread, one row per Y and one cell per X with a
 * border of one cell, then adds the rows, fills in the words and shows the game. The twins of the
 * second grid start hidden; selectCell shows one of them enlarged.
 */
class TableBuildTask extends AsyncTask<TableLayout, Integer, TableRow[][]> {

    final CrosswordFragment fragment;
    private TableLayout grid;
    private TableLayout grid2;

    TableBuildTask(CrosswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected TableRow[][] doInBackground(TableLayout... grids) {
        grid = grids[0];
        grid2 = grids[1];
        int cellSize = (int) UiUtils.scaleToScreen(fragment.getActivity(), 600.0F);
        int width = fragment.getGameWidth() + 2;
        int height = fragment.getGameHeight() + 2;
        TableRow[][] rows = new TableRow[2][height];
        for (int y = 0; y < height; y++) {
            TableRow row = new TableRow(grid.getContext());
            TableRow row2 = new TableRow(grid2.getContext());
            for (int x = 0; x < width; x++) {
                row.addView(fragment.createCell(row, x, y, cellSize, 0));
                FrameLayout twin = fragment.createCell(row2, x, y, cellSize, fragment.idMultiplier);
                twin.setVisibility(View.INVISIBLE);
                row2.addView(twin);
            }
            rows[0][y] = row;
            rows[1][y] = row2;
            publishProgress(1);
        }
        return rows;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        fragment.addProgress(values[0]);
    }

    @Override
    protected void onPostExecute(TableRow[][] rows) {
        for (int y = 0; y < rows[0].length; y++) {
            grid.addView(rows[0][y]);
            grid2.addView(rows[1][y]);
        }
        fragment.fillWords(fragment.getWords());
        fragment.resetCellStates();
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.gameData.onWordsChanged(fragment.getWords());
    }
}
