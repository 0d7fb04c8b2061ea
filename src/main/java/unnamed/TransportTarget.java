package unnamed;

/** A transport context: backend name, priority and extras. */
public class TransportTarget {
    public String backendName;
    public PriorityMapping priority = PriorityMapping.DEFAULT;
    public byte[] extras;
}
