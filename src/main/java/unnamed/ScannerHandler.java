package unnamed;

/**
 * The scanner plugin's handler, which owns the scanner controller.
 */
public final class ScannerHandler {
    public final ScannerController scanner;

    public ScannerHandler(ScannerController scanner) {
        this.scanner = scanner;
    }
}
