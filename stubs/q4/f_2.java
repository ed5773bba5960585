/*
 * Stand-in for Google Play services tasks (not rebuilt here): listener for a task's
 * result.
 */
package q4;

public interface f_2 {
    void g(Object result);
}
