/*
 * Provides five shared NamedMarker constants, created once when the class loads. Each gets its own
 * name string, and all share the same arguments 3 and (byte) 0.
 */
package unnamed;

public abstract class CompletionState {
    public static final NamedMarker cancelledState;
    public static final NamedMarker completedState;
    public static final NamedMarker noResultState;
    public static final NamedMarker paramClause0State;
    public static final NamedMarker regState;

    static {
        regState = new NamedMarker("STATE_REG", 3, (byte) 0);
        completedState = new NamedMarker("STATE_COMPLETED", 3, (byte) 0);
        cancelledState = new NamedMarker("STATE_CANCELLED", 3, (byte) 0);
        noResultState = new NamedMarker("NO_RESULT", 3, (byte) 0);
        paramClause0State = new NamedMarker("PARAM_CLAUSE_0", 3, (byte) 0);
    }
}
