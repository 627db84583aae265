/*
 * Callback interface with two int hooks, one for a total and one for a value.
 */
package progresshud;

public interface ProgressListener {
    void onTotalChanged(int i);

    void onValueChanged(int i);
}
