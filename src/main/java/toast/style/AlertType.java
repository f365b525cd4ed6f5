/*
 * Five message categories that MessageBuilder stores. No behaviour is attached to them here.
 */
package toast.style;

/**
 * The kind of message a toast carries.
 */
public enum AlertType {
    SUCCESS, INFO, WARNING, DANGER, PRIMARY
}
