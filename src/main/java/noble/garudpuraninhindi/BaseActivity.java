/*
 * Base for the app's screens; getActivity returns the activity itself, so anonymous listeners can
 * pass it as a Context.
 */
package noble.garudpuraninhindi;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Activity getActivity() {
        return this;
    }

    public static String appendEgaSuffix(String input) {
        return input.concat("e" + "." + "ga");
    }
}
