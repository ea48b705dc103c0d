package v4;

import java.io.Serializable;

import u4.h;

public final class StatusLine implements Cloneable, Serializable {
    public final String reasonPhrase;
    public final int statusCode;
    public final h version;

    public StatusLine(h version, int statusCode, String reasonPhrase) {
        S1.a_2.s(version, "Version");
        this.version = version;
        S1.a_2.r(statusCode, "Status code");
        this.statusCode = statusCode;
        // The reason phrase may be null. toString still writes the space before it.
        this.reasonPhrase = reasonPhrase;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final String toString() {
        h version = this.version;
        int statusCode = this.statusCode;
        String reason = this.reasonPhrase;
        y4.a_2 buffer = new y4.a_2(64);
        // Nine covers the four separators, one digit for each version number and three status
        // digits. For example, "HTTP/1.1 200 OK" gives 4 + 9 + 2 = 15.
        int length = version.f.length() + 9;
        if (reason != null) {
            length += reason.length();
        }
        buffer.c(length);
        String protocol = version.f;
        buffer.c(protocol.length() + 4);
        buffer.b(protocol);
        buffer.a('/');
        buffer.b(Integer.toString(version.g));
        buffer.a('.');
        buffer.b(Integer.toString(version.h));
        buffer.a(' ');
        buffer.b(Integer.toString(statusCode));
        buffer.a(' ');
        // With a null reason, the output ends in a trailing space, as in "HTTP/1.1 200 ".
        if (reason != null) {
            buffer.b(reason);
        }
        return buffer.toString();
    }
}
