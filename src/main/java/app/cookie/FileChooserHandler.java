/*
 * Chooser built through the ChooserBase no-argument constructor from a host and chooser
 * parameters.
 */
package app.cookie;

import android.webkit.WebChromeClient;

public class FileChooserHandler extends ChromeClientSupport.ChooserBase {
	public FileChooserHandler(ChooserHost host, WebChromeClient.FileChooserParams params) {
		super();
	}
}
