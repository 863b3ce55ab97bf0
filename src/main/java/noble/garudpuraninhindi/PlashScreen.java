package noble.garudpuraninhindi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class PlashScreen extends BaseActivity {
    private static String appPackage;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plash_screen);
        // appPackage is set only here, so AppChecks.isPackageVerified compares against null until
        // this runs.
        appPackage = getPackageName();
        // Opens HomeScreen after 4000 ms. finish keeps the splash off the back stack.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                PlashScreen.this.startActivity(new Intent(PlashScreen.this.getActivity(), HomeScreen.class));
                PlashScreen.this.finish();
            }
        }, 4000);
    }

    public static String getAppPackage() {
        return appPackage;
    }
}
