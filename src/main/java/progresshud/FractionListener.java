/*
 * Single-method callback interface that receives a float fraction.
 */
package progresshud;

public interface FractionListener {
    void onFractionChanged(float f);
}
