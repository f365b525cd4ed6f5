/*
 * A mutable fluent holder: create() and then chained setters, each returning the same instance.
 * SnackbarUtils.buildSnackbar reads the public fields directly.
 */
package toast;

import android.content.Context;

import toast.style.AlertType;

/**
 * Collects what a toast shows: the context, its text, its gravity and its kind.
 */
public class MessageBuilder {
    /**
     * Nothing here requires any field. Unset ones stay null, and gravity stays 0.
     */
    public Context context;
    public String text;
    public int gravity;
    public AlertType alertType;

    public static MessageBuilder create() {
        return new MessageBuilder();
    }

    public MessageBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public MessageBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public MessageBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public MessageBuilder setAlertType(AlertType alertType) {
        this.alertType = alertType;
        return this;
    }
}
