// Stand-in for androidx.appcompat's AppCompatActivity: the activity base of the app's screens.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * No action bar support here, unlike androidx's.
 */
public class AppCompatActivity extends FragmentActivity {
}
