/*
 * Stand-in for Google Play services tasks (not rebuilt here): listener for a task's
 * completion, successful or not.
 */
package q4;

public interface d_2 {
    void a(i_2<?> task);
}
