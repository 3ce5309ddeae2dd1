/*
 * Offers a synchronized static init hook whose body is empty.
 */
package app.startup;

import android.content.Context;

public class ComponentBootstrap {

    public static synchronized void init(Context context) {
    }
}
