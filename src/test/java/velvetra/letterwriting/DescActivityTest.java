/*
 * Drives DescActivity on Robolectric with query strings like those the home screen sends, and
 * checks the pages, the favourite flag and the reading settings. Each test starts real activities
 * on the copied database, so a favourite marked in one step is seen by a screen started later in
 * the same test. The settings test toggles each setting and then toggles it back, leaving the
 * stored preferences as it found them.
 */
package velvetra.letterwriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Reading the letters, favourites and the reading settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DescActivityTest {

    /**
     * The letters load in a background task, so the helper waits until the first page exists or
     * the screen has begun finishing because nothing matched.
     */
    private DescActivity start(String query) throws Exception {
        Intent intent = new Intent().putExtra("query", query).putExtra("Title", "Letters");
        final DescActivity activity = Robolectric.buildActivity(DescActivity.class, intent).setup().get();
        Wait.until(() -> activity.isFinishing() || page(activity, 0) != null);
        return activity;
    }

    /**
     * Pages are found by the tag pager_item plus their position rather than by child index.
     */
    private View page(DescActivity activity, int position) {
        return activity.findViewById(R.id.viewPager).findViewWithTag("pager_item" + position);
    }

    private WebView block(DescActivity activity) {
        return (WebView) page(activity, 0).findViewById(R.id.wv_desc_1);
    }

    /**
     * Reads the last HTML that loadDataWithBaseURL gave the WebView, which is how the letter text
     * reaches the page.
     */
    private String html(WebView webView) {
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * A fresh RoboMenu filled by calling onCreateOptionsMenu directly shows the checked state the
     * activity would show now.
     */
    private boolean favChecked(DescActivity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.action_mark_fav).isChecked();
    }

    @Test
    public void pagesThroughLettersNewestFirst() throws Exception {
        DescActivity activity = start("parent_id=4");
        assertEquals("Letters", activity.getSupportActionBar().getTitle());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertTrue(html(block(activity)).contains("Teacher"));

        // ViewPager keeps the neighbour of the current page built, so page 1 exists without a
        // swipe.
        View second = page(activity, 1);
        assertTrue(html((WebView) second.findViewById(R.id.wv_desc_1)).contains("Clerk"));
        // Its picture has no drawable, so the placeholder shows; the empty ones stay hidden.
        ImageView picture = (ImageView) second.findViewById(R.id.iv_desc_1);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertNotNull(picture.getDrawable());
        assertEquals(View.GONE, second.findViewById(R.id.iv_desc_2).getVisibility());

        // An id of 0 is an ad slot, which shows a banner in place of a letter.
        ArrayList<HomeBean> withAdSlot = new ArrayList<>();
        withAdSlot.add(new HomeBean());
        FrameLayout container = new FrameLayout(activity);
        // The adapter is built directly, at font size 16, so a bean with the default id of 0 can
        // be tried without such a row in the database.
        new DetailPagerAdapter(activity, withAdSlot, 16).instantiateItem(container, 0);
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void markingALetterListsItUnderFavourites() throws Exception {
        DescActivity activity = start("parent_id=2");
        assertFalse(favChecked(activity));
        shadowOf(activity).clickMenuItem(R.id.action_mark_fav);
        assertTrue(favChecked(activity));

        DescActivity favourites = start("is_fav=1");
        assertEquals(1, ((ViewPager) favourites.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertTrue(html(block(favourites)).contains("Father"));

        shadowOf(activity).clickMenuItem(R.id.action_mark_fav);
        assertFalse(favChecked(activity));
        // Unmarking leaves no favourites, so the next favourites screen toasts and finishes at
        // once.
        assertTrue(start("is_fav=1").isFinishing());
        assertEquals("No letters found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readingSettingsRebuildPagesAndStay() throws Exception {
        DescActivity activity = start("parent_id=2");
        boolean day = AppPreferences.isDayMode(activity);
        int font = AppPreferences.getFontSize(activity);
        int zoom = AppPreferences.getZoomSize(activity);
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.action_day_night);
        shadow.clickMenuItem(R.id.action_text_larger);
        shadow.clickMenuItem(R.id.action_zoom_in);
        // The menu actions call notifyDataSetChanged, and idling the main looper lets the pages
        // rebuild before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected colours are those of the mode opposite to the one at the start, e.g.
        // starting in day mode expects white text on black.
        String night = day ? "color: #fff; background-color: #000" : "color: #000; background-color: #fff";
        assertTrue(html(block(activity)).contains(night));
        assertEquals(font + 1, block(activity).getSettings().getDefaultFontSize());
        assertEquals(zoom + 10, AppPreferences.getZoomSize(activity));

        // A new screen reads the stored settings, so it opens with the same colours and font size.
        DescActivity again = start("parent_id=2");
        assertTrue(html(block(again)).contains(night));
        assertEquals(font + 1, block(again).getSettings().getDefaultFontSize());

        shadow = shadowOf(again);
        shadow.clickMenuItem(R.id.action_day_night);
        shadow.clickMenuItem(R.id.action_text_smaller);
        shadow.clickMenuItem(R.id.action_zoom_out);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(font, block(again).getSettings().getDefaultFontSize());
        assertEquals(day, AppPreferences.isDayMode(again));
        assertEquals(zoom, AppPreferences.getZoomSize(again));
    }
}
