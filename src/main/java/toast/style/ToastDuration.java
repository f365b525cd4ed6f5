/*
 * A single-constant enum that wraps Toast.LENGTH_LONG, so callers pass a type rather than a raw
 * int.
 */
package toast.style;

import android.widget.Toast;

/**
 * How long a toast stays on screen.
 */
public enum ToastDuration {
    LONG(Toast.LENGTH_LONG);

    public final int length;

    ToastDuration(int length) {
        this.length = length;
    }
}
