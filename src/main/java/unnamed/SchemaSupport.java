package unnamed;

import java.util.Arrays;

/** Schema helpers shared by the lite message schemas. */
public final class SchemaSupport {
    private SchemaSupport() {
    }

    /** Appends source's unknown fields to target's, in a new mutable set. */
    public static void mergeUnknownFields(UnknownFieldsAccess schema, Object target, Object source) {
        LiteMessage message = (LiteMessage) target;
        UnknownFieldValues to = message.unknownFields;
        UnknownFieldValues from = ((LiteMessage) source).unknownFields;
        if (from.count == 0) {
            return;
        }
        int count = to.count + from.count;
        int[] tags = Arrays.copyOf(to.tags, count);
        Object[] values = Arrays.copyOf(to.values, count);
        System.arraycopy(from.tags, 0, tags, to.count, from.count);
        System.arraycopy(from.values, 0, values, to.count, from.count);
        message.unknownFields = new UnknownFieldValues(count, tags, values, true);
    }
}
