/*
 * Gives each thread its own Integer counter that starts at 0 instead of null.
 */
package app.cookie;

public final class CounterThreadLocal extends ThreadLocal<Integer> {
    @Override
    public Integer initialValue() {
        return 0;
    }
}
