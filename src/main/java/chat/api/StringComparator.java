/*
 * Orders strings for sorting, placing null or empty values before every non-empty string and
 * comparing non-empty strings lexicographically.
 */
package chat.api;

import android.text.TextUtils;

import java.util.Comparator;

final class StringComparator implements Comparator<String> {

    /**
     * Two null-or-empty values tie at 0; otherwise String.compareTo orders by UTF-16 code units.
     */
    public int compareStrings(String my_arg1, String my_arg2) {
        if (TextUtils.isEmpty(my_arg1)) {
            return TextUtils.isEmpty(my_arg2) ? 0 : -1;
        } else if (TextUtils.isEmpty(my_arg2)) {
            return 1;
        } else {
            return my_arg1.compareTo(my_arg2);
        }
    }

    @Override
    public int compare(String my_arg1, String my_arg2) {
        return compareStrings(my_arg1, my_arg2);
    }

}
