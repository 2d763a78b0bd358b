/*
 * Stand-in for androidx.biometric's BiometricViewModel: the client executor and callback that the prompt
 * reports through.
 */
package androidx.biometric;

import java.util.concurrent.Executor;

public class b0_2 {
    public Executor d;
    public u_2 e;
}
