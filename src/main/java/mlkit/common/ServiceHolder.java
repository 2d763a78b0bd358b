/*
 * Keeps one static ServiceHandle, which stays null until other code assigns it.
 */
package mlkit.common;

import app.codec.ServiceHandle;

public abstract class ServiceHolder {

    public static ServiceHandle service = null;
}
