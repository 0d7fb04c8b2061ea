package unnamed;

import java.util.List;

/** The log requests one upload sends. */
public final class LogRequestBatch {
    public final List logRequests;

    public LogRequestBatch(List logRequests) {
        this.logRequests = logRequests;
    }
}
