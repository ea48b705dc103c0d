/*
 * Header name/value pair whose name must be non-null and whose value may be null; toString renders
 * it as "name: value" on a single line.
 */
package v4;

import java.io.Serializable;

public final class HeaderField implements Cloneable, Serializable {
    public final String name;
    public final String value;

    public HeaderField(String name, String value) {
        // Args.notNull throws IllegalArgumentException when name is null.
        org.apache.http.util.Args.notNull(name, "Name");
        this.name = name;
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
        org.apache.http.util.CharArrayBuffer buffer = new org.apache.http.util.CharArrayBuffer(64);
        // The size is the name's length plus two for ": " plus the value's length; for example
        // "Host" and "a.b" need 4 + 2 + 3 = 9 chars.
        int length = name.length() + 2;
        // A null value renders as "name: " with the trailing space.
        if (value != null) {
            length += value.length();
        }
        buffer.ensureCapacity(length);
        buffer.append(name);
        buffer.append(": ");
        if (value != null) {
            int currentLength = buffer.length();
            buffer.ensureCapacity(value.length() + currentLength);
            for (int index = 0; index < value.length(); index++) {
                char charAt = value.charAt(index);
                // CR, LF, form feed and character 11 become spaces, so "a\r\nb" prints as "a  b"
                // and the header stays on one line.
                if (charAt == '\r' || charAt == '\n' || charAt == '\f' || charAt == 11) {
                    charAt = ' ';
                }
                buffer.append(charAt);
            }
        }
        return buffer.toString();
    }
}
