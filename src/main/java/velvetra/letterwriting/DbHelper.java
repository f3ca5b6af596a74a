/*
 * Serves the app's content from a prebuilt SQLite file shipped as an asset. createDb copies it
 * into the app's database directory on first run or after an app version change, and the query
 * methods read category, notes and MCQ rows from it into beans. One helper instance and one static
 * database handle are shared by all callers. Each query method calls dbCheck to reopen the handle,
 * runs inside a transaction, and calls dbCheck again in finally so endTransaction has an open
 * handle. The SQLiteOpenHelper create and upgrade callbacks do nothing, so the schema comes only
 * from the copied file.
 */
package velvetra.letterwriting;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    public static String COLUMN_TITLE = "name";
    public static String COLUMN_CONT_1 = "note1";
    public static String COLUMN_CONT_2 = "note2";
    public static String COLUMN_CONT_3 = "note3";
    public static String COLUMN_CONT_4 = "note4";
    public static String COLUMN_PIC_1 = "pic1";
    public static String COLUMN_PIC_2 = "pic2";
    public static String COLUMN_PIC_3 = "pic3";
    public static String COLUMN_PIC_4 = "pic4";
    public static String COLUMN_ID = "id";
    public static String COLUMN_PARENT_ID = "parent_id";
    public static String COLUMN_FAV = "is_fav";

    public static final int INT_FALSE = 0, INT_TRUE = 1;
    private static DbHelper instance;
    /**
     * Shared static handle: checkDb leaves it closed or null, and dbCheck or openDataBase reopen
     * it on demand.
     */
    static SQLiteDatabase db;
    private static String DB_PATH;
    private static final String DB_NAME = "mcq_notes.sqlite";
    private String DB_FULL_PATH = "";
    private static final int DATABASE_VERSION = 1;
    public String TABLE_CAT = "category";
    public String TABLE_DESC = "notes";

    Context context;

    private DbHelper(Context context)
    {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
        // DB_PATH is static and set only here, so the static openDataBase depends on an instance
        // having been constructed first.
        DB_PATH = this.context.getDatabasePath(DB_NAME).getParent() + "/";
        this.DB_FULL_PATH = DB_PATH + DB_NAME;
        Log.v("DB PATH",DB_FULL_PATH);
    }

    /**
     * Lazy singleton: the context from the first call is kept, and contexts passed later are
     * ignored.
     */
    public static DbHelper getInstance(Context ctx) {
        if(instance==null) instance = new DbHelper(ctx);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void createDb(boolean f) {
        // Copy the bundled database when it is missing or the app version has changed
        boolean isVersionChanged = checkversion();
        boolean dbExist = checkDb();

        // checkversion both compares and overwrites the stored version, so it reports a change
        // only on its first call after an update.
        if (!dbExist || isVersionChanged) {
            this.copyDataBase();
        }

        // Checks once more after a copy; checkDb leaves db non-null but closed when the file
        // opened, and dbCheck reopens it later. A failed copy leaves db null.
        if (db == null) {

            checkDb();
        }
    }
    private void copyDataBase()
    {
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {

            // Opening the output truncates any existing file, so a version change replaces the
            // whole database, including rows changed through updateArticle.
            myInput = context.getAssets().open(DB_NAME);
            File destFile = new File(DB_PATH);
            if (!destFile.exists()) {
                // mkdir creates only the last directory level.
                destFile.mkdir();
            }
            myOutput = new FileOutputStream(DB_PATH + DB_NAME);

            byte[] buffer = new byte[1024];
            int size = -1;
            // Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            while ((size = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, size);
            }

            myOutput.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure while closing the input still
            // lets the output close.
            if (myInput != null) {
                try {
                    myInput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (myOutput != null) {
                try {
                    myOutput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private boolean checkDb() {
        // Reset first so that a failed open leaves db null, which createDb and dbCheck treat as
        // not ready.
        db = null;
        try {
            boolean checkdb = checkdatabase();

            if (checkdb) {
                db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        if (db != null) {
            db.close();
        }
        return db != null;
    }

    private boolean checkdatabase() {
        boolean checkdb = false;
        try {
            String myPath = DB_PATH + DB_NAME;
            File dbfile = new File(myPath);
            // Only existence is checked here; the file is not opened or validated.
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            System.out.println("Database doesn't exist");
        }
        return checkdb;
    }

    private boolean checkversion() {
        boolean val = false;
        String MISC_PREFS = "MiscPrefsFile";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
            String versionName = pinfo.versionName;

            SharedPreferences preferenceApp = context.getSharedPreferences(
                    MISC_PREFS, Context.MODE_PRIVATE);
            // On first install nothing is stored, so the null value never equals the version name
            // and the method returns true. For example, stored 1.0 and installed 1.1 return true
            // and store 1.1.
            String currentVersion = preferenceApp.getString("Current Version",
                    null);
            Log.v("getting version name", "getAppVersionToPrefs: got " + currentVersion);
            // The new version is saved before createDb performs the copy.
            preferenceApp.edit().putString("Current Version", versionName)
                    .commit();
            Log.v("settinf version name", "setAppVersionToPrefs: set app version to prefs" + versionName);

            if (!(versionName.equals(currentVersion))) {
                val = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return val;
    }

    public static SQLiteDatabase openDataBase() throws SQLException
    {       //Open the database
        try {

            // Reopens whenever the handle is missing or closed, and CREATE_IF_NECESSARY makes
            // SQLite create an empty file if none exists. An open failure is printed, and the
            // current handle, possibly null, is returned.
            if (db == null) {
                db = SQLiteDatabase
                        .openDatabase(
                                DB_PATH + DB_NAME,
                                null,
                                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } else if (!db.isOpen()) {
                db = SQLiteDatabase
                        .openDatabase(
                                DB_PATH + DB_NAME,
                                null,
                                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return db;
    }

    /**
     * Decodes Base64 text as UTF-8 and turns each backslash-quote pair back into a plain quote, so
     * decoded text He said \"hi\" becomes He said "hi".
     */
    public static String decodebase64(String result) {
        String response = "";
        try {
            byte[] data = Base64.decode(result, Base64.DEFAULT);
            response = new String(data, "UTF-8");
            String replacestring = "\\\"";
            response = response.replace(replacestring, "\"");
        } catch (Exception e) {
            e.toString();
        }
        return response;
    }

    /**
     * With no handle it runs the full copy-and-check sequence. The handle checkDb leaves behind is
     * closed, so it is reopened next.
     */
    private void dbCheck(Context context) {

        if (db == null) {
           getInstance(context).createDb(false);
        }
        if (!db.isOpen()) {
            db = openDataBase();
        }
    }

    /**
     * Appends rows to the caller's list without clearing it, so repeated calls add duplicates.
     * query is a raw WHERE clause such as parent_id=3, and null selects all rows.
     */
    public void fetchHomeData(ArrayList<CatBean> list, String query, Context context) {
        try {
            dbCheck(context);
            db.beginTransaction();
            Cursor cursor = db.query(TABLE_CAT, null, query, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0)
                if (cursor.moveToFirst()) {
                    do {
                        CatBean bean = new CatBean();
                        bean.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                        bean.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                        list.add(bean);
                    } while (cursor.moveToNext());
                }
            cursor.close();
            // Errors inside the try are swallowed, and the transaction then ends without success,
            // which changes nothing for this read.
            db.setTransactionSuccessful();

        } catch (Exception e) {

        } finally {
            dbCheck(context);
            try {
                db.endTransaction();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public int fetchDescData(ArrayList<HomeBean> list, String query, Context context) {
        int size = 0;
        ArrayList<HomeBean> list_temp = new ArrayList<>();
        try {
            dbCheck(context);
            db.beginTransaction();
            // Rows come back with the highest id first.
            Cursor cursor = db.query(TABLE_DESC, null, query, null, null, null, COLUMN_ID + " DESC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    HomeBean bean = new HomeBean();
                    bean.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                    // Any nonzero is_fav counts as a favourite.
                    bean.setFav(cursor.getInt(cursor.getColumnIndex(COLUMN_FAV)) != INT_FALSE);
                    bean.setContent1(cursor.getString(cursor.getColumnIndex(COLUMN_CONT_1)));
                    bean.setContent2(cursor.getString(cursor.getColumnIndex(COLUMN_CONT_2)));
                    bean.setContent3(cursor.getString(cursor.getColumnIndex(COLUMN_CONT_3)));
                    bean.setContent4(cursor.getString(cursor.getColumnIndex(COLUMN_CONT_4)));
                    bean.setPic1(cursor.getString(cursor.getColumnIndex(COLUMN_PIC_1)));
                    bean.setPic2(cursor.getString(cursor.getColumnIndex(COLUMN_PIC_2)));
                    bean.setPic3(cursor.getString(cursor.getColumnIndex(COLUMN_PIC_3)));
                    bean.setPic4(cursor.getString(cursor.getColumnIndex(COLUMN_PIC_4)));
                    list_temp.add(bean);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            dbCheck(context);
            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The caller's list is replaced only when rows were found; an empty or failed query leaves
        // its previous contents in place.
        if (list_temp.size() > 0) {
            list.clear();
            list.addAll(list_temp);
        }
        return size;
    }

    /**
     * Sets one column, named by the query argument, to value on the notes row with this id. For
     * example, updateArticle(12, COLUMN_FAV, INT_TRUE, ctx) runs UPDATE notes SET is_fav=1 WHERE
     * id=12. If the update throws, the exception is dropped and the transaction ends unmarked, so
     * nothing is written.
     */
    public void updateArticle(int id, String query, int value, Context context) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(query, value);

        try {
            dbCheck(context);
            db.beginTransaction();
            db.update(TABLE_DESC, contentValues, COLUMN_ID + "=" + id, null);

            db.setTransactionSuccessful();

        } catch (Exception e) {

        } finally {
            dbCheck(context);
            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Reports whether any category row names id as its parent, which CategoryFragment uses to
     * choose between another category level and a content screen. It uses the context saved at
     * construction.
     */
    public boolean isMoreCat(int id) {
        boolean flag = false;
        try {
            dbCheck(context);
            db.beginTransaction();
            Cursor cursor = db.query(TABLE_CAT, null, COLUMN_PARENT_ID + "=" + id, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                flag = true;
            }
            else flag=false;
            if (cursor != null) cursor.close();
            db.setTransactionSuccessful();

        } catch (Exception e) {

        } finally {
            dbCheck(context);
            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    public ArrayList<MockTestBean> fetchMockTestByTestId(String query, Context context) {
        ArrayList<MockTestBean> list_temp = new ArrayList<>();
        try {
            dbCheck(context);
            db.beginTransaction();
            // Reads from the mcq table; query is a raw WHERE clause, as in the other fetch
            // methods.
            Cursor cursor = db.query("mcq", null, query, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0)
                if (cursor.moveToFirst()) {
                    do {
                        MockTestBean bean = new MockTestBean();
                        bean.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                        // Question, answer and options are stripped of markup, while the
                        // description is kept as stored.
                        bean.setOptionQuestion(removePadding(cursor.getString(cursor.getColumnIndex("question"))));
                        bean.setOptionAns(removePadding(cursor.getString(cursor.getColumnIndex("answer"))));
                        bean.setOptionA(removePadding(cursor.getString(cursor.getColumnIndex("option1"))));
                        bean.setOptionB(removePadding(cursor.getString(cursor.getColumnIndex("option2"))));
                        bean.setOptionC(removePadding(cursor.getString(cursor.getColumnIndex("option3"))));
                        bean.setOptionD(removePadding(cursor.getString(cursor.getColumnIndex("option4"))));
                        bean.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));

                        list_temp.add(bean);
                    } while (cursor.moveToNext());
                    // Success is marked only when at least one row was read; in either case the
                    // read-only transaction just ends.
                    db.setTransactionSuccessful();
                }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            dbCheck(context);
            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list_temp;
    }

    /**
     * Removes CRLF pairs and the p and strong tags, so <p>Dear <strong>Sir</strong></p>\r\n
     * becomes Dear Sir. A closing tag is removed only when its opening tag is also present. None
     * of the patterns contain regex metacharacters, so replaceAll matches them literally, and null
     * passes through unchanged.
     */
    private String removePadding(String data) {
        if (data != null) {
            if (data.contains("\r\n")) {
                data = data.replaceAll("\r\n", "");
            }
            if (data.contains("<p>")) {
                data = data.replaceAll("<p>", "").replaceAll("</p>", "");
            }
            if (data.contains("<strong>")) {
                data = data.replaceAll("<strong>", "").replaceAll("</strong>", "");
            }
        }
        return data;
    }
}
