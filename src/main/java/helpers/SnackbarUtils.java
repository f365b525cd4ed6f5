/*
 * Static helpers that make a Toast whose custom view is a plain TextView, then style that view and
 * show it. buildSnackbar comes first: showSnackbar casts the toast's view back to TextView and
 * expects the one set there. The two calls share no state beyond the Toast passed between them.
 */
package helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import toast.MessageBuilder;
import toast.style.ToastDuration;

/**
 * Builds and shows the app's styled toasts.
 */
public class SnackbarUtils {

    /**
     * A toast with the builder's text at its gravity, moved by xOffset and yOffset.
     */
    public static Toast buildSnackbar(MessageBuilder builder, ToastDuration duration, int xOffset, int yOffset) {
        // makeText sets the duration, but the custom view set next replaces its default layout, so
        // the text is set on the new TextView as well.
        Toast toast = Toast.makeText(builder.context, builder.text, duration.length);
        TextView textView = new TextView(builder.context);
        textView.setText(builder.text);
        toast.setView(textView);
        // builder.gravity is 0 unless setGravity was called.
        toast.setGravity(builder.gravity, xOffset, yOffset);
        return toast;
    }

    /**
     * Gives the toast a rounded background with a stroke, sets its text colour and size, and shows
     * it.
     */
    public static void showSnackbar(String strokeColour, Toast toast, int backgroundColour, int textColour, int cornerRadius, int textSize) {
        // This cast holds for toasts made by buildSnackbar, whose view is a TextView.
        TextView textView = (TextView) toast.getView();
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColour);
        // The stroke is 2 px. strokeColour goes through Color.parseColor, so it must be a form
        // such as "#RRGGBB"; any other string throws IllegalArgumentException.
        background.setStroke(2, Color.parseColor(strokeColour));
        background.setCornerRadius(cornerRadius);
        textView.setBackground(background);
        textView.setTextColor(textColour);
        // The int widens to float, and TextView.setTextSize(float) reads it as sp.
        textView.setTextSize(textSize);
        // Padding is derived from the radius so the text clears the rounded corners. Radius 20
        // gives 20 left and right and 10 top and bottom.
        textView.setPadding(cornerRadius, cornerRadius / 2, cornerRadius, cornerRadius / 2);
        toast.show();
    }

    public static void applyBackground(Context context, int drawableId, View view) {
        // Replaces whatever background the view had with the drawable resolved for this context.
        view.setBackground(ContextCompat.getDrawable(context, drawableId));
    }
}
