/*
 * Empty interface that types the listener markers ExtensionHost stores and returns.
 */
package app.ui.listener;

public interface ListenerMarker {
}
