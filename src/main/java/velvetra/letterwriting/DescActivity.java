/*
 * Shows the letters picked by a query string in a ViewPager, one letter a page, and lets the
 * reader flag favourites and change day mode, text size and zoom. onCreate reads the query and
 * title from the intent, then a DataFromDB task fills list through DbHelper off the main thread.
 * Only when that task finishes is the pager built, or the screen closed if nothing matched. The
 * adapter field stays null until then, and the options menu uses that to stay empty. Each menu
 * action first writes AppPreferences or the database and then redraws the pages or the menu.
 */
package velvetra.letterwriting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Pages through the letters that the query in the intent selects, with the reading settings kept
 * in AppPreferences and a menu to mark the letter on screen as a favourite.
 */
public class DescActivity extends AppCompatActivity {
    /**
     * Filled only by the background task; the pager and the menu read it only after onPostExecute
     * has run.
     */
    private ArrayList<HomeBean> list = new ArrayList<>();
    private ViewPager viewPager;
    private DetailPagerAdapter adapter;
    private DbHelper dbHelper;
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Must run before the task starts, since the task reads dbHelper and query.
        initData();
        new DataFromDB().execute();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this);
    }

    private void initData() {
        dbHelper = AppApplication.getInstance().getDBObject();
        Intent in = getIntent();
        query = in.getStringExtra(AppConstant.QUERY);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(in.getStringExtra(AppConstant.TITLE));
    }

    private void setupPager() {
        // The font size is read once here; later changes reach the adapter through setTextSize.
        adapter = new DetailPagerAdapter(this, list, AppPreferences.getFontSize(this));
        adapter.setDayMode(AppPreferences.isDayMode(this));
        viewPager.setAdapter(adapter);
        // The favourite item shows the state of the letter on screen.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidateOptionsMenu();
            }
        });
        // The menu was built empty while the letters loaded, so it is rebuilt now that adapter is
        // set.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu acts on the letters, so it shows once they have loaded.
        if (adapter != null) {
            getMenuInflater().inflate(R.menu.menu_reading, menu);
            menu.findItem(R.id.action_mark_fav).setChecked(list.get(viewPager.getCurrentItem()).isFav());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_mark_fav) {
            HomeBean bean = list.get(viewPager.getCurrentItem());
            // The flag is flipped in memory and then stored as INT_TRUE or INT_FALSE, so the menu
            // tick and the is_fav=1 query agree.
            bean.setFav(!bean.isFav());
            dbHelper.updateArticle(bean.getId(), DbHelper.COLUMN_FAV,
                    bean.isFav() ? DbHelper.INT_TRUE : DbHelper.INT_FALSE, this);
            invalidateOptionsMenu();
        } else if (id == R.id.action_day_night) {
            boolean isDayMode = !AppPreferences.isDayMode(this);
            AppPreferences.setDayMode(this, isDayMode);
            adapter.setDayMode(isDayMode);
            adapter.notifyDataSetChanged();
        } else if (id == R.id.action_text_larger || id == R.id.action_text_smaller) {
            // Each step moves the stored size by one point, e.g. 16 becomes 17 or 15.
            int fontSize = AppPreferences.getFontSize(this) + (id == R.id.action_text_larger ? 1 : -1);
            AppPreferences.setFontSize(this, fontSize);
            adapter.setTextSize(fontSize);
            adapter.notifyDataSetChanged();
        } else if (id == R.id.action_zoom_in || id == R.id.action_zoom_out) {
            // Zoom moves in steps of 10 and is only stored here; the adapter is handed no value
            // before the redraw.
            AppPreferences.setZoomSize(this, AppPreferences.getZoomSize(this)
                    + (id == R.id.action_zoom_in ? 10 : -10));
            adapter.notifyDataSetChanged();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // Loads the letters from the database off the main thread
    class DataFromDB extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            dbHelper.fetchDescData(list, query, DescActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // With no letters there is nothing to read, so the screen closes.
            if (list.size() > 0) {
                setupPager();
            } else {
                Toast.makeText(DescActivity.this, "No letters found", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
