package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity MainActivity extends, in the Flutter engine's host activity's place.
 * The engine finds the channel's handler in channelHandler.
 */
public class BaseActivity extends Activity {
    public MethodCallListener channelHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onMethodCall does not depend on the kind.
        this.channelHandler = new TaskDispatcher(0, this);
    }
}
