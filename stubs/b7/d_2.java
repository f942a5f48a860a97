// Stand-in for the crash reporter's key sanitiser (not served here): trims and cuts a value to its maximum length.
package b7;

public final class d_2 {
    public static String b(int maxLength, String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() > maxLength ? trimmed.substring(0, maxLength) : trimmed;
    }
}
