// Stand-in for the X5 engine's internal page load listener (not public in tbssdk); the SDK pieces only name the type.
package app.cookie;

public interface LoadListener {
}
