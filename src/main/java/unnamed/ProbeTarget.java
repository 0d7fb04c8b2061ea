/*
 * Holds what one reachability probe requests, host and path, and what ResponseMatcher accepts as a
 * response: a status and a body substring.
 */
package unnamed;

public final class ProbeTarget {
    public final int expectedStatus;
    public final String host;
    public final String path;
    public final String expectedBody;

    public ProbeTarget(int expectedStatus, String host, String path, String expectedBody) {
        this.expectedStatus = expectedStatus;
        this.host = host;
        this.path = path;
        this.expectedBody = expectedBody;
    }
}
