/*
 * Abstract ActionMarker whose constructor accepts another ActionMarker.
 */
package app.ui.listener.base;

import app.ui.listener.ActionMarker;

public abstract class ForwardingExtension implements ActionMarker {
    public ForwardingExtension(ActionMarker delegate) {
    }

}
