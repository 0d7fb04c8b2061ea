package unnamed;

/** The context a ValueEncoder writes fields into. */
public interface EncoderContext {
}
