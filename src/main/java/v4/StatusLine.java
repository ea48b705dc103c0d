/*
 * Protocol version, status code and optional reason phrase, rendered by toString as
 * "PROTOCOL/major.minor code reason".
 */
package v4;

import java.io.Serializable;

import org.apache.http.ProtocolVersion;

public final class StatusLine implements Cloneable, Serializable {
    public final String reasonPhrase;
    public final int statusCode;
    public final ProtocolVersion version;

    public StatusLine(ProtocolVersion version, int statusCode, String reasonPhrase) {
        org.apache.http.util.Args.notNull(version, "Version");
        this.version = version;
        // notNegative throws IllegalArgumentException below zero; zero is accepted, and the reason
        // may be null.
        org.apache.http.util.Args.notNegative(statusCode, "Status code");
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final String toString() {
        ProtocolVersion version = this.version;
        int statusCode = this.statusCode;
        String reason = this.reasonPhrase;
        org.apache.http.util.CharArrayBuffer buffer = new org.apache.http.util.CharArrayBuffer(64);
        // Nine covers "/", major, ".", minor, two spaces and a three-digit code (1+1+1+1+1+3+1 =
        // 9) when the version parts are single digits; the buffer grows if the text is longer.
        int length = version.getProtocol().length() + 9;
        if (reason != null) {
            length += reason.length();
        }
        buffer.ensureCapacity(length);
        String protocol = version.getProtocol();
        buffer.ensureCapacity(protocol.length() + 4);
        buffer.append(protocol);
        buffer.append('/');
        buffer.append(Integer.toString(version.getMajor()));
        buffer.append('.');
        buffer.append(Integer.toString(version.getMinor()));
        buffer.append(' ');
        buffer.append(Integer.toString(statusCode));
        // The trailing space is written even with no reason, so version 1.1, code 204 and a null
        // reason give "HTTP/1.1 204 ".
        buffer.append(' ');
        if (reason != null) {
            buffer.append(reason);
        }
        return buffer.toString();
    }
}
