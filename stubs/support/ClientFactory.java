/*
 * Stand-in for Play services' ModuleInstall.getClient.
 */
package support;

import android.content.Context;

import apiclient.ClientOptionsDefaults;
import apiclient.ExecutorPolicy;

import moduleinstall.ScanClient;

public final class ClientFactory {
    public static ScanClient create(Context context) {
        return new ScanClient(context, null, ScanClient.KEY_PARTS, ClientOptionsDefaults.DEFAULT, ExecutorPolicy.DEFAULT);
    }
}
