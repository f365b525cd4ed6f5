/*
 * A RecyclerView item decoration that insets every item by one fixed pixel count given at
 * construction.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same space on every side of each item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own offset, so the gap between two items is twice the
        // spacing while the outer edge gets it once. For example, spacing 8 gives 16 between items
        // and 8 at the border.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
