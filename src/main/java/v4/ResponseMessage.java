package v4;

import u4.f_2;
import u4.g_2;
import u4.h;

public final class ResponseMessage implements f_2 {
    public StatusLine cachedStatusLine;
    public final HeaderGroup headers = new HeaderGroup();
    public String reasonPhrase;
    public int statusCode;
    public h version;

    public final StatusLine getStatusLine() {
        String reason;
        // The status line is built once and cached. Later changes to version, statusCode or
        // reasonPhrase do not appear in it.
        if (this.cachedStatusLine == null) {
            h resolvedVersion = this.version;
            if (resolvedVersion == null) {
                // A null version falls back to g_2.i.
                resolvedVersion = g_2.i;
            }
            String phrase = this.reasonPhrase;
            if (phrase == null) {
                reason = null;
            } else {
                reason = phrase;
            }
            this.cachedStatusLine = new StatusLine(resolvedVersion, this.statusCode, reason);
        }
        return this.cachedStatusLine;
    }

    @Override
    public final String toString() {
        return getStatusLine() + " " + this.headers;
    }
}
