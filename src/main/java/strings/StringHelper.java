package strings;

public final class StringHelper {

    /** a + b + c, b as String.valueOf gives it. */
    public static String concat(String a, Object b, String c) {
        return a + b + c;
    }
}
