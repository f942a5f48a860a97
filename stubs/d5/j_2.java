// Stand-in: OkHttp's form encoding under the short name the first commit uses; hands on to FormBody.Builder.
package d5;

import java.nio.charset.Charset;
import okhttp3.FormBody;

public final class j_2 {
    /**
     * Form-encodes input[pos, limit). Bits 0 and 1 of mask mean "pos" and "limit" take their defaults (0 and the
     * input's length); the encode set and flags are those of a form field, which FormBody.Builder applies.
     */
    public static String p(String input, int pos, int limit, String encodeSet, boolean alreadyEncoded, boolean strict,
            boolean plusIsSpace, boolean unicodeAllowed, Charset charset, int mask) {
        int start = (mask & 1) != 0 ? 0 : pos;
        int end = (mask & 2) != 0 ? input.length() : limit;
        return new FormBody.Builder(charset).add(input.substring(start, end), "").build().encodedName(0);
    }
}
