/*
 * Runs once the scanner module is known to be available: with the camera permission, scans and hands the
 * code's value to the outcome adapter; a cancel or a failure goes through ModuleCheckCallback, a refused
 * permission ends as a cancel, and a missing module as the "module" error.
 */
package webbridge;

import app.barcode.DetectedBarcode;
import app.scan2.ModuleCheckCallback;

import com.syladex.safety.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import moduleinstall.ScanClient;

import scancallbacks.ScanCallback;

import scansession.ScannerSession;

import tasks.TaskExecutors;

public final class ScanSuccessListener implements Function1<Object, Unit> {
    public final int kind;
    public final CodeScanner scanner;
    public final ScannerSession session;
    public final ScanCallback adapter;
    public final ScanClient client;

    public ScanSuccessListener(CodeScanner scanner, ScannerSession session, ScanCallback adapter, ScanClient client, int kind) {
        this.kind = kind;
        this.scanner = scanner;
        this.session = session;
        this.adapter = adapter;
        this.client = client;
    }

    @Override
    public Unit invoke(Object modulesAvailable) {
        if (!Boolean.TRUE.equals(modulesAvailable)) {
            adapter.invoke(new ScanError("module"));
            return Unit.INSTANCE;
        }
        ((MainActivity) scanner.activity).requestCameraPermission(granted -> {
            if (!Boolean.TRUE.equals(granted)) {
                adapter.invoke(ScanCancelled.INSTANCE);
                return Unit.INSTANCE;
            }
            ModuleCheckCallback ended = new ModuleCheckCallback(adapter);
            session.startScan(scanner.camera)
                    .addOnSuccessListener(TaskExecutors.MAIN, code -> adapter.invoke(new ScanSuccess(((DetectedBarcode) code).getRawValue())))
                    .addOnCanceledListener(ended)
                    .addOnFailureListener(ended);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
