package app.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;

import c.a.b.u;

/**
 * Handles a request error by showing a fixed "Something wen't wrong" message in DANGER style. The
 * error's details are not used.
 */
public class ShowErrorListener implements c.a.b.p.a_2 {
    public final BrowserFragment fragment;


    public ShowErrorListener(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void a(u error) {
        c.a.a.a.a_2.a("#e84393", c.a.a.a.a_2.a(c.c.a.b_2.b().a(this.fragment.requireContext()).a("Something wen't wrong").c(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).a(c.c.a.e.b_2.DANGER), c.c.a.e.a_2.LONG, 5, 10), Color.parseColor("#fd79a8"), Color.parseColor("#ffffff"), 30, 15);
    }
}
