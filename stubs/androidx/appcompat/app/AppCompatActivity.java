// Stand-in for androidx.appcompat's AppCompatActivity, which no registry here serves: only n_2 names it.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike the real class, which extends FragmentActivity, this one extends Activity directly and
 * adds nothing.
 */
public class AppCompatActivity extends Activity {
}
