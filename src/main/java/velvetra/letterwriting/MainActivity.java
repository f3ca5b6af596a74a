/*
 * Hosts a CategoryFragment configured from the intent's category id and notes flag, and sets the
 * action bar from those extras. In notes mode it adds a favourites menu item that opens
 * DescActivity with a query selecting favourite rows.
 */
package velvetra.letterwriting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    private int catId;
    /**
     * Defaults to true when the extra is missing, so the favourites menu appears by default.
     */
    private boolean isTypeNotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_cat);
        initData();
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            setFragment();
        }
        // The ads SDK is initialised with the app's ad id before the banner is set up.
        MobileAds.initialize(this, getString(R.string.ad_id));
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this);
    }

    private void initData() {
        Intent in = getIntent();
        if (in != null) {
            catId = in.getIntExtra("cat_id", 0);
            isTypeNotes = in.getBooleanExtra("Category", true);
            String title = in.getStringExtra("Title");
            // A category id of 0 is the top level, which gets no up button.
            if (catId != 0) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            if (title != null && !TextUtils.isEmpty(title)) {
                getSupportActionBar().setTitle(title);
            }
        }
    }

    private void setFragment() {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cat_id", catId);
        bundle.putBoolean("Category", isTypeNotes);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (isTypeNotes) {
            getMenuInflater().inflate(R.menu.menu_desc, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up simply closes this screen.
            finish();
        } else if (id == R.id.action_fav) {
            openDescFav();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    private void openDescFav() {
        Intent i = new Intent(this, DescActivity.class);
        // Builds a column=value filter from the DbHelper constants and passes it as the query
        // extra.
        i.putExtra("query", DbHelper.COLUMN_FAV + "=" + DbHelper.INT_TRUE);
        i.putExtra("cat_id", catId);
        i.putExtra("Title", "Favourites");
        startActivity(i);
    }
}
