/*
 * Checks that BackgroundAdapter cells set a background on a TextFixedView's drawer or clear it,
 * clicking the cells through a six-column grid shown on TextPanelScreen.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static unnamed.TextPanelScreen.show;

import android.app.Activity;
import android.widget.GridView;

import com.dramevel.instatextview.edit.TextFixedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundAdapterTest {
    /**
     * The adapter also serves as the grid's item click listener; show puts the grid on screen so
     * it has child cells to click.
     */
    private static GridView grid(Activity activity, TextFixedView text, android.widget.ListAdapter adapter) {
        GridView grid = new GridView(activity);
        grid.setNumColumns(6);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((android.widget.AdapterView.OnItemClickListener) adapter);
        show(text, grid);
        return grid;
    }

    @Test
    public void cellSetsOrClearsTheTextBackground() {
        Activity activity = TextPanelScreen.start();
        TextFixedView text = new TextFixedView(activity);
        GridView cells = grid(activity, text, new BackgroundAdapter(activity, text));
        // Cell 4 sets the first background; cell 0 sets the backgrounds array itself to null.
        cells.performItemClick(cells.getChildAt(4), 4, 4);
        assertNotNull(text.getTextDrawer().backgrounds[0]);
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        assertNull(text.getTextDrawer().backgrounds);
    }
}
