package attr.codec;

/** The state that one write pass hands to the codecs it writes. */
public final class WriteContext {
}
