/*
 * Stand-in for Google Play Games services (not rebuilt here): a call for a games client
 * (i3.d_2), with the key of the method it stands for, and its builder.
 */
package j3;

public final class n_2<R> {

    /** The work of a call, run by the client. */
    public interface Call<R> {
        R run(i3.d_2 client) throws Exception;
    }

    public final Call<R> call;

    public final int key;

    n_2(Call<R> call, int key) {
        this.call = call;
        this.key = key;
    }

    public static final class a_2<R> {
        /** The call to run. */
        public Call<R> a;

        /** The method key. */
        public int d;

        public n_2<R> a() {
            return new n_2<>(l3.o_2.h(a), d);
        }
    }
}
