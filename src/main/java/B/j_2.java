package B;

import android.widget.EditText;

/**
 * The text of an input field.
 */
public final class j_2 {
    private j_2() {
    }

    public static String g(EditText input) {
        return input.getText().toString();
    }
}
