/*
 * Shows HomeFragment's forward icon while the search field has focus and removes it (GONE, no
 * layout space) when focus leaves. forwardIcon is read at each event, so it must be set first.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.view.View;

public class FocusChangeListener implements View.OnFocusChangeListener {
    public final HomeFragment fragment;


    public FocusChangeListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.fragment.forwardIcon.setVisibility(View.VISIBLE);
        } else {
            this.fragment.forwardIcon.setVisibility(View.GONE);
        }
    }
}
