package text;

public class StringBuilderFactory {
    public static StringBuilder create(String str) {
        return new StringBuilder(str);
    }
}
