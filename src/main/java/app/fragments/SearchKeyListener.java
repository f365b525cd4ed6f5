/*
 * Calls HomeFragment.search with an empty query, so the field's own text is used. It does this on
 * every key event of any key and action, and reports each event as handled.
 */
package app.fragments;

import android.view.KeyEvent;
import android.view.View;

public class SearchKeyListener implements View.OnKeyListener {
    public final HomeFragment fragment;


    public SearchKeyListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        this.fragment.search("");
        return true;
    }
}
