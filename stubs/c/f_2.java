/*
 * Stand-in for androidx.activity's ActivityResultLauncher, as ComponentActivity.m returns it: a(input)
 * launches the registered contract through the activity's result registry.
 */
package c;

import androidx.activity.q_2;
import androidx.activity.result.contract.ActivityResultContract;

public final class f_2 {
    private final q_2 registry;
    private final String key;
    private final ActivityResultContract contract;

    public f_2(q_2 registry, String key, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    // launch
    public final void a(Object input) {
        registry.launch(key, contract, input);
    }
}
