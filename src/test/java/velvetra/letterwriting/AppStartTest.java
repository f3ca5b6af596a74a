/*
 * Checks on Robolectric that the bundled database file is in place after start, with its three top
 * categories. It also checks that reopening the database keeps a marked favourite, unless the
 * stored version has changed, in which case the fresh copy drops it.
 */
package velvetra.letterwriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The bundled database is copied on first start and again only when the version changes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private boolean isFav(DbHelper dbHelper, Context context) {
        ArrayList<HomeBean> list = new ArrayList<>();
        // Reads letter 1 through the same query path the reading screen uses; list.get(0) throws
        // if that letter is missing.
        dbHelper.fetchDescData(list, "id=1", context);
        return list.get(0).isFav();
    }

    /**
     * Closes the database, as the end of the process does, and starts it again.
     */
    private void restart(DbHelper dbHelper) {
        // The connection is static on DbHelper, so it is closed here before createDb(true) reopens
        // it.
        DbHelper.db.close();
        dbHelper.createDb(true);
    }

    @Test
    public void copiesBundledDatabaseOnFirstStart() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context.getDatabasePath("mcq_notes.sqlite").exists());
        ArrayList<CatBean> list = new ArrayList<>();
        AppApplication.getInstance().getDBObject().fetchHomeData(list, "parent_id=0", context);
        assertEquals(3, list.size());
        assertEquals("Formal Letters", list.get(0).getTitle());
    }

    @Test
    public void copiesAgainOnlyWhenVersionChanges() {
        Context context = RuntimeEnvironment.getApplication();
        DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        dbHelper.updateArticle(1, DbHelper.COLUMN_FAV, DbHelper.INT_TRUE, context);
        restart(dbHelper);
        assertTrue(isFav(dbHelper, context));

        // The helper is a singleton: it keeps the context of the first start.
        dbHelper.context.getSharedPreferences("MiscPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("Current Version", "0.9").commit();
        // With a version other than the current one stored, reopening copies the bundled file
        // again, so the favourite set above is gone.
        restart(dbHelper);
        assertEquals(false, isFav(dbHelper, context));
    }
}
