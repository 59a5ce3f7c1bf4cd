/*
 * Lets each implementation choose which map object a reader fills.
 */
package json;

/** Makes the empty container that a reader fills. */
public interface InstanceFactory {
    Object createMap();
}
