// Stand-in for the installation id service: the id is made once per provider; getIdTask is
// already complete with it.
package unnamed;

import java.util.UUID;

public final class DefaultIdProvider implements IdProvider {
    public final String id = UUID.randomUUID().toString();

    public PendingTask getIdTask() {
        PendingTaskImpl task = new PendingTaskImpl();
        task.setResult(id);
        return task;
    }
}
