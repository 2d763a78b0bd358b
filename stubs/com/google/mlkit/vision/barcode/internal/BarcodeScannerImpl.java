/*
 * Stand-in for ML Kit's BarcodeScannerImpl: runs the engine on its executor and completes the Task with the
 * list of DetectedBarcodes (or the engine's exception); close stops further processing.
 */
package com.google.mlkit.vision.barcode.internal;

import barcode.BarcodeScanner;
import barcode.DetectorOptions;

import detection.Detector;

import image.ScanImage;

import java.util.concurrent.Executor;

import modules.ModuleId;

import tasks.Task;

public final class BarcodeScannerImpl extends zzh implements BarcodeScanner {
    private final Detector engine;
    private final Executor executor;
    private volatile boolean closed;

    public BarcodeScannerImpl(DetectorOptions options, Detector engine, Executor executor, ModuleId moduleId) {
        this.engine = engine;
        this.executor = executor;
    }

    @Override
    public Task d(ScanImage image) {
        Task task = new Task();
        executor.execute(() -> {
            if (closed) {
                task.fail(new IllegalStateException("closed"));
                return;
            }
            try {
                task.succeed(engine.detect(image.bitmap));
            } catch (RuntimeException e) {
                task.fail(e);
            }
        });
        return task;
    }

    @Override
    public void close() {
        closed = true;
    }
}
