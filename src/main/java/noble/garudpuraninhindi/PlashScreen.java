/*
 * Splash screen that records the package name for AppChecks, then starts HomeScreen after 4000 ms
 * and finishes itself.
 */
package noble.garudpuraninhindi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class PlashScreen extends BaseActivity {
    private static String appPackage;
    private final Handler handler = new Handler();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plash_screen);
        // Stored in a static field so AppChecks can compare it later; until this line runs,
        // getAppPackage returns null.
        appPackage = getPackageName();
        this.handler.postDelayed(new Runnable() {
            public void run() {
                PlashScreen.this.startActivity(new Intent(PlashScreen.this.getActivity(), HomeScreen.class));
                PlashScreen.this.finish();
            }
        }, 4000);
    }

    protected void onDestroy() {
        // Leaving the splash early cancels the pending start of HomeScreen.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static String getAppPackage() {
        return appPackage;
    }
}
