/*
 * The scanner module check failed: the outcome is the "module" error for a missing module, else "failed".
 */
package webbridge;

import app.scan2.ModuleCheckCallback;

import scancallbacks.ScanCallback;

import scansession.ScannerSession;

import tasks.OnFailureListener;

public final class ScanFailureListener implements OnFailureListener {
    public final int kind;
    public final CodeScanner scanner;
    public final ScannerSession session;
    public final ScanCallback adapter;

    public ScanFailureListener(CodeScanner scanner, ScannerSession session, ScanCallback adapter, int kind) {
        this.kind = kind;
        this.scanner = scanner;
        this.session = session;
        this.adapter = adapter;
    }

    @Override
    public void o(Exception e) {
        new ModuleCheckCallback(adapter).o(e);
    }
}
