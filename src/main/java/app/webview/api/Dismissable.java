/*
 * Declares two operations, cancel and release, which take no arguments and return nothing.
 */
package app.webview.api;

public interface Dismissable {

    void cancel();

    void release();
}
