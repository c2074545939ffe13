/*
 * Callback interface with a single argument-free method, finish, and no other members.
 */
package callback;

public interface ProgressListener {
    // Called when the quiz questions are ready.
    void finish();
}
