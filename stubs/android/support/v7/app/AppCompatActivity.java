// Stand-in for the support library's AppCompatActivity (com.android.support is not served here):
// the app calls only what Activity itself has.
package android.support.v7.app;

import android.app.Activity;

/**
 * Adds nothing to Activity here: unlike the support library class, there is no action bar or
 * support API.
 */
public class AppCompatActivity extends Activity {
}
