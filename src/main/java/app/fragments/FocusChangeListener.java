package app.fragments;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Shows the forward icon while the search field has focus. Otherwise it is hidden and takes no
 * layout space.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {
    public final HomeFragment fragment;


    public FocusChangeListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.fragment.forwardIcon.setVisibility(0);
        } else {
            this.fragment.forwardIcon.setVisibility(8);
        }
    }
}
