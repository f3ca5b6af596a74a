/*
 * Drives MainActivity on Robolectric, which serves both the top category list and the list under a
 * category. It checks where a tap on a row leads: another MainActivity for a category with
 * children, DescActivity for one holding letters, and MCQActivity for a test. Rows load in the
 * background, so start waits for the RecyclerView to show a child before returning.
 */
package velvetra.letterwriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

/**
 * The category lists of the home screen, and where a tap on a row leads.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start(Intent intent) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.itemsRecyclerView);
        Wait.until(() -> list.getChildCount() > 0);
        return activity;
    }

    private String row(MainActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.itemsRecyclerView);
        // Each child of the RecyclerView is cast straight to TextView, so these tests rely on the
        // root of item_category being the title view.
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    /**
     * Taps a row and returns the intent that it started.
     */
    private Intent tap(MainActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.itemsRecyclerView);
        // performClick goes through the ViewHolder's listener to
        // CategoryListAdapter.OnCustomClick, and the shadow then returns the intent that the
        // activity started.
        list.getChildAt(position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void topLevelListsCategoriesWithBanner() throws Exception {
        MainActivity activity = start(new Intent());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.itemsRecyclerView);
        // All three top rows fit on screen, so the child count equals the row count.
        assertEquals(3, list.getChildCount());
        assertEquals("Formal Letters", row(activity, 0));
        assertEquals("Letter Writing Tests", row(activity, 2));
        // A banner in the ad slot.
        assertTrue(((RelativeLayout) activity.findViewById(R.id.ll_ad)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void recreatedScreenKeepsOneList() throws Exception {
        // recreate destroys and rebuilds the activity, as a rotation would; the check shows the
        // rebuilt screen adds no second list fragment beside the restored one.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.itemsRecyclerView);
        Wait.until(() -> list.getChildCount() > 0);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void categoryWithChildrenOpensThemAndLeafOpensLetters() throws Exception {
        Intent sub = tap(start(new Intent()), 0);
        assertEquals(MainActivity.class.getName(), sub.getComponent().getClassName());
        // The first top row is category 1 and has children, so it opens a new MainActivity
        // carrying that id.
        assertEquals(1, sub.getIntExtra("cat_id", 0));

        MainActivity activity = start(sub);
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals("Formal Letters", actionBar.getTitle());
        // A child list shows its category's title and the up arrow.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Complaint Letters", row(activity, 1));

        Intent letters = tap(activity, 0);
        assertEquals(DescActivity.class.getName(), letters.getComponent().getClassName());
        // A leaf opens DescActivity with a where-clause on parent_id, and the row's title becomes
        // the screen title.
        assertEquals("parent_id=4", letters.getStringExtra("query"));
        assertEquals("Job Applications", letters.getStringExtra("Title"));
    }

    @Test
    public void topLevelLeafOpensLettersDirectly() throws Exception {
        Intent letters = tap(start(new Intent()), 1);
        assertEquals(DescActivity.class.getName(), letters.getComponent().getClassName());
        assertEquals("parent_id=2", letters.getStringExtra("query"));
    }

    @Test
    public void testTypeFromCatTypeReachesTheTestScreen() throws Exception {
        Intent tests = tap(start(new Intent()), 2);
        // The tests row passes Category as false; that screen lists tests under an empty menu, and
        // its rows open MCQActivity.
        assertFalse(tests.getBooleanExtra("Category", true));

        MainActivity activity = start(tests);
        // Tests have no favourites.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(0, menu.size());
        Intent test = tap(activity, 0);
        assertEquals(MCQActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("parent_id=6", test.getStringExtra("query"));
    }

    @Test
    public void favouritesMenuOpensMarkedLetters() throws Exception {
        MainActivity activity = start(new Intent());
        ShadowActivity shadow = shadowOf(activity);
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadow.clickMenuItem(R.id.action_fav));
        Intent fav = shadow.getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), fav.getComponent().getClassName());
        assertEquals("is_fav=1", fav.getStringExtra("query"));
    }
}
