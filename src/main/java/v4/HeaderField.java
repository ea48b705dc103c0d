package v4;

import java.io.Serializable;

public final class HeaderField implements u4.b_2, Cloneable, Serializable {
    public final String name;
    public final String value;

    public HeaderField(String name, String value) {
        S1.a_2.s(name, "Name");
        this.name = name;
        // Value may be null, and toString then prints only the name and ": ".
        this.value = value;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final String toString() {
        String name = this.name;
        String value = this.value;
        y4.a_2 buffer = new y4.a_2(64);
        // The capacity is the name length, plus two for ": ", plus the value length. For example,
        // "Host" with "x" gives 7.
        int length = name.length() + 2;
        if (value != null) {
            length += value.length();
        }
        buffer.c(length);
        buffer.b(name);
        buffer.b(": ");
        if (value != null) {
            int currentLength = buffer.g;
            buffer.c(value.length() + currentLength);
            for (int index = 0; index < value.length(); index++) {
                char charAt = value.charAt(index);
                // CR, LF, form feed and char 11 (vertical tab) become spaces, so the value stays
                // on a single header line.
                if (charAt == '\r' || charAt == '\n' || charAt == '\f' || charAt == 11) {
                    charAt = ' ';
                }
                buffer.a(charAt);
            }
        }
        return buffer.toString();
    }
}
