/*
 * Ordered list of headers with initial capacity 16, printed through the list's own toString. clone
 * is Object's shallow copy, so a clone shares the same list.
 */
package v4;

import java.io.Serializable;
import java.util.ArrayList;

public final class HeaderGroup implements Cloneable, Serializable {
    public final ArrayList headers = new ArrayList(16);

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final String toString() {
        return this.headers.toString();
    }
}
