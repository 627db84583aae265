/*
 * Holds one fixed int constant so code can use it by name.
 */
package progresshud;

public final class HudSpinnerIds {
    public static final int kprogresshud_spinner = 2131230851;
}
