/*
 * Empty interface that types the action markers ExtensionHost stores and returns.
 */
package app.ui.listener;

public interface ActionMarker {
}
