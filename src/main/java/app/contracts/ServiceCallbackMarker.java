/*
 * Marker interface that adds no members to kotlin.Function.
 */
package app.contracts;

public interface ServiceCallbackMarker extends kotlin.Function {
}
