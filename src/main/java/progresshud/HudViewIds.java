/*
 * Holds four fixed int constants so code can refer to each by name instead of by number.
 */
package progresshud;

public final class HudViewIds {
    public static final int background = 2131296327;
    public static final int container = 2131296352;
    public static final int details_label = 2131296368;
    public static final int label = 2131296408;
}
