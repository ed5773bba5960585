/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): the SDK singleton, its
 * initialisation state, connection to the ads service and request configuration.
 */
package q2;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;

public final class l2_2 {
    private static l2_2 instance;

    /** Lock of the flags c and d. */
    public final Object a = new Object();

    /** Lock of setup and of the configuration. */
    public final Object e = new Object();

    /** Initialisation has started. */
    public boolean c;

    /** Initialisation has finished. */
    public boolean d;

    /** The connection to the ads service, once d(Context) made it. */
    public Remote f;

    /** The request configuration. */
    public i2.j_2 g = new i2.j_2(new ArrayList<>());

    private l2_2() {
    }

    public static synchronized l2_2 a() {
        if (instance == null) {
            instance = new l2_2();
        }
        return instance;
    }

    /** Connects to the ads service. */
    public void d(Context context) {
        synchronized (e) {
            if (f == null) {
                f = new Remote(context.getApplicationContext());
            }
        }
    }

    /** Finishes initialising and tells the listener set on the service. */
    public void c(Context context) {
        d(context);
        synchronized (a) {
            if (d) {
                return;
            }
            d = true;
        }
        Runnable listener = f.listener;
        if (listener != null) {
            listener.run();
        }
    }

    /** The ads service connection. */
    public static final class Remote {
        public final Context context;

        Runnable listener;

        app.media.m10 adapters;

        Remote(Context context) {
            this.context = context;
        }

        /** Sets the listener told when initialisation finishes. */
        public void F3(k2_2 listener) throws RemoteException {
            this.listener = listener;
        }

        /** Sets the mediation adapters. */
        public void c3(app.media.m10 adapters) throws RemoteException {
            this.adapters = adapters;
        }
    }
}
