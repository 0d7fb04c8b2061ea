package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a protobuf field; a field's property map keys its ProtoTagValue by this type. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtoTag {
}
