/*
 * Value holder for four output collections. equals, hashCode and toString each cover all four
 * fields. The constructor stores the given collections as they are, so later changes to them
 * change equality and hash.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class OutputConfigurations {
    public final ArrayList all;
    public final LinkedHashMap deferred;
    public final LinkedHashMap outputSurfaceMap;
    public final PostviewOutput postviewOutput;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OutputConfigurations)) {
            return false;
        }
        OutputConfigurations other = (OutputConfigurations) obj;
        // postviewOutput may be null and is compared null-safely. Map equality ignores insertion
        // order, even for LinkedHashMap.
        return this.all.equals(other.all) && this.deferred.equals(other.deferred) && Intrinsics.areEqual(this.postviewOutput, other.postviewOutput) && this.outputSurfaceMap.equals(other.outputSurfaceMap);
    }

    @Override
    public final int hashCode() {
        // Hashes all, deferred, postviewOutput (0 when null) and outputSurfaceMap in that order,
        // times 31 at each step. With hashes 1, 2, null and 3: (2 + 31) × 31 = 1023, then 1023 ×
        // 31 + 3 = 31716.
        int hash = (this.deferred.hashCode() + (this.all.hashCode() * 31)) * 31;
        PostviewOutput postview = this.postviewOutput;
        return this.outputSurfaceMap.hashCode() + ((hash + (postview == null ? 0 : postview.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "OutputConfigurations(all=" + this.all + ", deferred=" + this.deferred + ", postviewOutput=" + this.postviewOutput + ", outputSurfaceMap=" + this.outputSurfaceMap + ')';
    }

    public OutputConfigurations(ArrayList all, LinkedHashMap deferred, PostviewOutput postviewOutput, LinkedHashMap outputSurfaceMap) {
        this.all = all;
        this.deferred = deferred;
        this.postviewOutput = postviewOutput;
        this.outputSurfaceMap = outputSurfaceMap;
    }
}
