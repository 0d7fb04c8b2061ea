package unnamed;

/** A schema's access to a message's extensions (none of the messages here has any). */
public final class ExtensionsAccess {
}
