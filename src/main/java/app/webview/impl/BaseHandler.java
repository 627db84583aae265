/*
 * Concrete HandlerMarker with no members, usable wherever a HandlerMarker is expected.
 */
package app.webview.impl;

import app.webview.api.HandlerMarker;

public class BaseHandler implements HandlerMarker {
}
