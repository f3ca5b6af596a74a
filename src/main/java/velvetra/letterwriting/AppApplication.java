/*
 * Application subclass that publishes itself as a static instance at startup and, before any
 * screen runs, creates the shared database helper and prepares the bundled database.
 */
package velvetra.letterwriting;

import android.app.Application;

public class AppApplication extends Application {


    private static AppApplication instance;
    private DbHelper dbHelper;
    String TAG="appdev";

    public static AppApplication getInstance() {
        return instance;
    }

    public DbHelper getDBObject() {
        return  dbHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        dbHelper = DbHelper.getInstance(this);
        dbHelper.createDb(true);
    }
}
