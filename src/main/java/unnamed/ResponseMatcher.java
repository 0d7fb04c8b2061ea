/*
 * Checks a probe's status and body against its ProbeTarget.
 */
package unnamed;

public final class ResponseMatcher {
    private ResponseMatcher() {
    }

    public static boolean matches(ProbeTarget target, int statusCode, String body) {
        // For a 204 only the status counts, and body is never read.
        return statusCode == target.expectedStatus && (statusCode == 204 || body.contains(target.expectedBody));
    }
}
