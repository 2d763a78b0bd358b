/*
 * Stand-in for a Play-services internal: the API manager with its handler and its connections by key.
 */
package v1;

import android.os.Handler;

import java.util.Map;

public final class d_2 {
    public Handler n;
    public Map<a_2, l_2> j;
}
