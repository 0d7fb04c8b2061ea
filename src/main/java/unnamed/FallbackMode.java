/*
 * Three constants with no fields or methods, with ordinals 0 to 2 in the order written.
 */
package unnamed;

public enum FallbackMode {
    TEXTURE_WITH_VIRTUAL_FALLBACK,

    TEXTURE_WITH_HYBRID_FALLBACK,

    HYBRID_ONLY
}
