/*
 * Final attribute that adds no members, taking all its behaviour unchanged from AttributeBase.
 */
package attr.codec;

public final class SimpleAttribute extends AttributeBase {
}
