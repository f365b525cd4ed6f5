/*
 * Volley error listener for a BrowserFragment request. On any failure it shows a danger-styled
 * snackbar with a fixed message and takes no other action, and the details in the VolleyError are
 * not used. The context comes from requireContext, which throws IllegalStateException if the
 * fragment is no longer attached when the error arrives.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import helpers.SnackbarUtils;
import toast.MessageBuilder;
import toast.style.AlertType;
import toast.style.ToastDuration;

public class ShowErrorListener implements Response.ErrorListener {
    public final BrowserFragment fragment;


    public ShowErrorListener(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onErrorResponse(VolleyError error) {
        SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(this.fragment.requireContext()).setText("Something wen't wrong").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.DANGER), ToastDuration.LONG, 5, 10), Color.parseColor("#fd79a8"), Color.parseColor("#ffffff"), 30, 15);
    }
}
