/*
 * Holds mutable parts of an HTTP response and builds a StatusLine from them on first request, then
 * caches it. Nothing here clears the cache, so changing statusCode, version or reasonPhrase after
 * the first getStatusLine call does not change later results.
 */
package v4;

import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;

public final class ResponseMessage {
    public StatusLine cachedStatusLine;
    public final HeaderGroup headers = new HeaderGroup();
    public String reasonPhrase;
    public int statusCode;
    public ProtocolVersion version;

    public final StatusLine getStatusLine() {
        String reason;
        if (this.cachedStatusLine == null) {
            ProtocolVersion resolvedVersion = this.version;
            // A missing version defaults to HTTP/1.1.
            if (resolvedVersion == null) {
                resolvedVersion = HttpVersion.HTTP_1_1;
            }
            String phrase = this.reasonPhrase;
            if (phrase == null) {
                reason = null;
            } else {
                reason = phrase;
            }
            // A negative statusCode makes the StatusLine constructor throw, and the cache stays
            // null.
            this.cachedStatusLine = new StatusLine(resolvedVersion, this.statusCode, reason);
        }
        return this.cachedStatusLine;
    }

    @Override
    public final String toString() {
        // For example, this renders as "HTTP/1.1 200 OK " followed by the header list's text.
        return getStatusLine() + " " + this.headers;
    }
}
