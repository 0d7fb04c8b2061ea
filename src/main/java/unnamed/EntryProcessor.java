package unnamed;

import java.util.Map;

/** Processes one map entry for a target. */
public interface EntryProcessor {
    void process(EntryTarget target, Map.Entry entry);
}
