// Stand-in for the X5 engine's internal core file copier (not public in tbssdk); the SDK pieces only pass it to their file filters.
package app.cookie;

public class CoreFileCopier {
}
