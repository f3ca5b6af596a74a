package velvetra.letterwriting;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that open an ad session, such as ResultActivity.
 */
public class BaseSessionAdsActivity extends AppCompatActivity {
}
