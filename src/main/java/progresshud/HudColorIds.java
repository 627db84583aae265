/*
 * Holds two fixed int constants so code can use them by name.
 */
package progresshud;

public final class HudColorIds {
    public static final int kprogresshud_default_color = 2131099753;
    public static final int kprogresshud_grey_color = 2131099754;
}
