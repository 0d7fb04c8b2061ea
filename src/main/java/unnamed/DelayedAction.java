package unnamed;

/**
 * Delayed runnables picked by kind. Kind 18: the scanner's throttle window ends.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18:
                ((ScannerController) target).throttled = false;
                break;
        }
    }
}
