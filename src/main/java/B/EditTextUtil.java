package B;

import android.widget.EditText;

/**
 * Text helpers: the text of an input field, and two strings joined.
 */
public final class EditTextUtil {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private EditTextUtil() {
    }

    public static String textOf(EditText input) {
        return input.getText().toString();
    }

    /**
     * No separator is added: "01" and "7" give "017", and a null part becomes "null".
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
