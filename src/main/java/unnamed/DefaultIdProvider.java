package unnamed;

import java.util.UUID;

/** The installation id, made once per provider; getIdTask is already complete with it. */
public final class DefaultIdProvider implements IdProvider {
    public final String id = UUID.randomUUID().toString();

    public PendingTask getIdTask() {
        PendingTaskImpl task = new PendingTaskImpl();
        task.setResult(id);
        return task;
    }
}
