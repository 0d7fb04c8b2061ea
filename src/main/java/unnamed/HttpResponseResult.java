package unnamed;

import java.net.URL;

/** An upload's outcome: status code, redirect target, wait before the next request, NID cookie. */
public final class HttpResponseResult {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestWaitMillis;
    public final String cookie;

    public HttpResponseResult(int code, URL redirectUrl, long nextRequestWaitMillis, String cookie) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
        this.cookie = cookie;
    }
}
