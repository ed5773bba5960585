/*
 * Stand-in for Google Play services tasks (not rebuilt here): listener for a task's
 * failure.
 */
package q4;

public interface e_2 {
    void h(Exception exception);
}
