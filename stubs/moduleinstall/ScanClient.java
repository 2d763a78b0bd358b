/*
 * Stand-in for Play services' ModuleInstallClient: the scanner and the detector are bundled here, so
 * createScanTask (areModulesAvailable) succeeds at once with true.
 */
package moduleinstall;

import android.app.Activity;
import android.content.Context;

import apiclient.ClientOptions;
import apiclient.ExecutorPolicy;

import apikeys.WrappedKeyParts;

import tasks.Task;

public final class ScanClient extends modules.ModuleClient {
    public static final WrappedKeyParts KEY_PARTS = new WrappedKeyParts();

    public ScanClient(Context context, Activity activity, WrappedKeyParts api, ClientOptions options, ExecutorPolicy settings) {
    }

    public Task createScanTask(Object module) {
        Task task = new Task();
        task.succeed(Boolean.TRUE);
        return task;
    }
}
