package com.google.mlkit.vision.barcode;

/**
 * Stands in for ML Kit's com.google.mlkit.vision.barcode.ZoomSuggestionOptions: only its callback,
 * through which the scanner asks the camera to zoom.
 */
public final class ZoomSuggestionOptions {
    private ZoomSuggestionOptions() {
    }

    public interface ZoomCallback {
        boolean setZoom(float zoomRatio);
    }
}
