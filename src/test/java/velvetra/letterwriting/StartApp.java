/*
 * Asks the package manager for the launcher intent and builds whatever activity it names with that
 * intent. It then waits for the activity's list to show rows and prints the title and the text of
 * each row.
 */
package velvetra.letterwriting;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does, on Robolectric as the host, and prints the first screen.
 * Kept out of the test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher activity is not an
        // AppCompatActivity, which getSupportActionBar below needs.
        AppCompatActivity activity = Robolectric.buildActivity(Class.forName(launch.getComponent()
                .getClassName()).asSubclass(AppCompatActivity.class), launch).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.itemsRecyclerView);
        // Rows arrive from a background load, so printing waits until the list has a child.
        Wait.until(() -> list.getChildCount() > 0);
        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(((TextView) list.getChildAt(i)).getText());
        }
    }
}
