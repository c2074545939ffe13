/*
 * Marker interface with no methods; it only gives implementers a shared type.
 */
package callback;

public interface QuizListener {
}
