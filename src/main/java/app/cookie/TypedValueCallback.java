/*
 * Redeclares ValueCallback's onReceiveValue as abstract for a typed callback contract.
 */
package app.cookie;

import android.webkit.ValueCallback;

public abstract interface TypedValueCallback<T> extends ValueCallback<T> {
	@Override
	public abstract void onReceiveValue(T paramObject);
}
