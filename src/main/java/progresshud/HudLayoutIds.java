/*
 * Holds one fixed int constant so code can use it by name.
 */
package progresshud;

public final class HudLayoutIds {
    public static final int kprogresshud_hud = 2131492917;
}
