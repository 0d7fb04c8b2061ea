package unnamed;

import android.app.Activity;

/**
 * The activity MainActivity extends; the Flutter engine's host activity stays out of this build.
 */
public class BaseActivity extends Activity {
}
