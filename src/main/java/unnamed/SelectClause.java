package unnamed;

import kotlin.jvm.functions.Function3;

/**
 * A select clause (kotlinx.coroutines' SelectClause1Impl): the clause object, the function that
 * registers a select on it and the one that turns the result into the selected value.
 */
public final class SelectClause {
    public final Object clauseObject;
    public final Function3 regFunc;
    public final Function3 processResFunc;
    public final Object onCancellationConstructor;

    public SelectClause(Object clauseObject, Function3 regFunc, Function3 processResFunc, Object onCancellationConstructor, int kind, boolean flag) {
        this.clauseObject = clauseObject;
        this.regFunc = regFunc;
        this.processResFunc = processResFunc;
        this.onCancellationConstructor = onCancellationConstructor;
    }
}
