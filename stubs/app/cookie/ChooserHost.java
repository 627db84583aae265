// Stand-in for the X5 engine's internal file chooser host (not public in tbssdk); the SDK pieces only name the type.
package app.cookie;

public interface ChooserHost {
}
