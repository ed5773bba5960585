/*
 * Stand-in for Google Play services (not rebuilt here): converts the result of a pending
 * call into the value of its task, or throws the failure the task ends with.
 */
package app.media;

public interface n4_2 {
    Object convert(Object result) throws Exception;
}
