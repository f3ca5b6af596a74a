/*
 * Runs a multiple-choice quiz over questions loaded on a background task with the query passed in
 * the intent. Questions are shown one at a time in five WebViews, and the user moves between them
 * with previous and next. A tap on an option records the chosen letter, marks the question correct
 * or wrong, updates the counters and colours the options. Each question can be answered only once.
 * Submitting, from the menu or from next on the last question, confirms in a dialog and then hands
 * the counts to ResultActivity. answeredArr exists only after loading finishes, so taps before
 * then cannot be recorded.
 */
package velvetra.letterwriting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class MCQActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * The explanation button; setData hides it when the current question has no description.
     */
    View llExplanation;
    /**
     * Questions
     */
    private ArrayList<MockTestBean> data;
    /**
     * Zero-based index of the question on screen; it indexes data, answeredArr and ansSheet alike.
     */
    private int count = 0;
    private WebView wvQue;
    private WebView wvOne;
    private WebView wvTwo;
    private WebView wvThree;
    private WebView wvFour;
    /**
     * correctAns and wrongAns each grow by one per answered question, and their sum is the
     * attempted count shown on the result screen.
     */
    private int correctAns = 0;
    private int wrongAns = 0;
    /**
     * Holds 20 only until loading finishes; setDataView replaces it with the list size.
     */
    private int numberOfQue = 20;
    private String title;
    private int mockTestId;
    private DbHelper dbData;
    private int catId;
    private String query;
    /**
     * Per-question state: 0 means unanswered, 1 correct, 2 wrong.
     */
    private int[] answeredArr;
    private int minute = 19;
    private long resultId = 0;
    private String random = null;
    /**
     * Maps a question index to the letter chosen, so colours can be repainted when the user
     * returns to that question.
     */
    private HashMap<Integer, String> ansSheet = new HashMap<>();
    /**
     * Whether the gesture on an option is still a tap: scrolls and pinch-zooms end with
     * ACTION_UP too, so only one finger that stays within the touch slop counts as an answer.
     */
    private boolean isTap;
    /**
     * Where the current gesture went down; later events are measured from this point against the
     * touch slop.
     */
    private float downX;
    private float downY;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq);
        // Must run first: loading needs dbData and query, and initViews must precede the task
        // because onPostExecute fills the views.
        getDataFromIntent();
        // This title is replaced by the "n/total" counter once the first question is shown.
        setupToolbar("MCQ");
        initViews();
        getModelFromDB();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this);
    }

    private void setupToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mcq, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Submit goes through the same confirmation dialog as next on the last question.
            case R.id.action_submit:
                openDialog(0);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        llExplanation = findViewById(R.id.ll_explanation);
        wvQue = (WebView) findViewById(R.id.wv_que);
        wvOne = (WebView) findViewById(R.id.wv_ans_one);
        wvTwo = (WebView) findViewById(R.id.wv_ans_two);
        wvThree = (WebView) findViewById(R.id.wv_ans_three);
        wvFour = (WebView) findViewById(R.id.wv_ans_four);

        // Options are answered in onTouch; these WebViews get no click listener here.
        wvOne.setOnTouchListener(this);
        wvTwo.setOnTouchListener(this);
        wvThree.setOnTouchListener(this);
        wvFour.setOnTouchListener(this);

        findViewById(R.id.ll_prev).setOnClickListener(this);
        findViewById(R.id.ll_next).setOnClickListener(this);
        findViewById(R.id.ll_explanation).setOnClickListener(this);
    }


    private void setDataView() {
        // answeredArr is sized to the loaded list, and every entry starts at 0, meaning
        // unanswered.
        numberOfQue = data.size();
        answeredArr = new int[numberOfQue];
    }

    private void setData() {
        // Out-of-range indexes leave the screen unchanged.
        if (data.size() > count && count >= 0) {
            // Clears the colours left by the previous question; handleAlreadyAnswered repaints
            // them for questions already answered.
            wvOne.setBackgroundColor(Color.WHITE);
            wvTwo.setBackgroundColor(Color.WHITE);
            wvThree.setBackgroundColor(Color.WHITE);
            wvFour.setBackgroundColor(Color.WHITE);

            // Each view gets a label before its text, for example "A -> " followed by option A,
            // rendered as HTML.
            setDataWebView(wvQue, "Question -> " +
                    data.get(count).getOptionQuestion());
            setDataWebView(wvOne, "A -> " + data.get(count).getOptionA());
            setDataWebView(wvTwo, "B -> " + data.get(count).getOptionB());
            setDataWebView(wvThree, "C -> " + data.get(count).getOptionC());
            setDataWebView(wvFour, "D -> " + data.get(count).getOptionD());
            llExplanation.setVisibility(SupportUtil.isEmptyOrNull(data.get(count).getDescription()) ?
                    View.GONE : View.VISIBLE);
            setTitleHeader();
        }
    }

    private void setDataWebView(WebView webView, String data) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadDataWithBaseURL("http://localhost",
                htmlData(data), "text/html", "UTF-8", null);
    }


    /**
     * Sets only black text; the background stays whatever colour the view was given.
     */
    private String htmlData(String myContent) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />"
                + "<style type=\"text/css\">body{color: #000; }"
                + "</style><head><body>" + myContent
                + "</body></html>";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wv_ans_one:
                // A second tap on an answered question only shows a toast, so the counters cannot
                // be bumped twice.
                if (answeredArr[count] != 0) {
                    showToast("You cannot change your answer.");
                    break;
                }
                wvOne.setBackgroundColor(handleSelection("A"));
                break;
            case R.id.wv_ans_two:
                if (answeredArr[count] != 0) {
                    showToast("You cannot change your answer.");
                    break;
                }
                wvTwo.setBackgroundColor(handleSelection("B"));
                break;
            case R.id.wv_ans_three:
                if (answeredArr[count] != 0) {
                    showToast("You cannot change your answer.");
                    break;
                }
                wvThree.setBackgroundColor(handleSelection("C"));
                break;
            case R.id.wv_ans_four:
                if (answeredArr[count] != 0) {
                    showToast("You cannot change your answer.");
                    break;
                }
                wvFour.setBackgroundColor(handleSelection("D"));
                break;
            case R.id.ll_prev:
                // Already on the first question.
                if (count == 0) {
                    showToast("There is no previous Questions.");
                } else {
                    count--;
                    // setData resets every option to white, so handleAlreadyAnswered must follow
                    // it to restore the colours.
                    setData();
                    handleAlreadyAnswered();
                }
                break;
            case R.id.ll_explanation:
                openExplanation();
                break;
            case R.id.ll_next:
                // On the last question, for example count 19 of 20, next asks to submit instead of
                // moving on.
                if (count != numberOfQue - 1) {
                    count++;
                    setData();
                    handleAlreadyAnswered();
                } else {
                    openDialog(0);
                }
                break;
        }
    }

    private void openExplanation() {
        // Shows a toast when there is no list, no question or an empty description.
        if (data != null && data.get(count) != null
                && data.get(count).getDescription() != null
                && !TextUtils.isEmpty(data.get(count).getDescription())) {
            openExplanationDialog();
        } else {
            Toast.makeText(this, "No Explanation", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If building the dialog throws, the exception is swallowed and no dialog appears.
     */
    private void openExplanationDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_explanation);
            WebView webView = (WebView) dialog.findViewById(R.id.dlg_wv_exp);
            setDataWebView(webView, data.get(count).getDescription());

            dialog.findViewById(R.id.dlg_tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * flag 0 shows the submission message and Proceed opens the results; any other flag shows the
     * back message and Proceed goes back.
     */
    private void openDialog(final int flag) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setMessage(flag == 0 ? R.string.mcq_submission : R.string.mcq_back)
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (flag == 0) {
                            proceedForResult();
                        } else {
                            onBackPressed();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // Not cancelable, so only the two buttons can close it.
        builder.setCancelable(false);
        // Create the AlertDialog object and show it
        builder.create().show();
    }

    private void proceedForResult() {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("correct_ans", correctAns);
        intent.putExtra("num_que", numberOfQue);
        intent.putExtra("wrong_ans", wrongAns);
        intent.putExtra("Title", title);
        intent.putExtra("data", resultId);
        intent.putExtra("query", true);
        startActivity(intent);
        // Finishing removes the quiz from the back stack, so back from the results does not return
        // to it.
        finish();
    }

    private void handleAlreadyAnswered() {
        // Only answered questions are repainted: the choice goes red, then the right option goes
        // green. A correct choice is painted red and then green, so it ends green.
        if (ansSheet.get(count) != null) {
            setRightAns(ansSheet.get(count), Color.RED);
            // Upper-casing lets a lower-case stored answer match the cases in setRightAns.
            setRightAns(data.get(count).getOptionAns().toUpperCase(), Color.GREEN);
        }
    }

    /**
     * Records the choice and returns the colour for the tapped option. A wrong choice also paints
     * the right option green here. Callers check answeredArr first, because a second call would
     * count the question again.
     */
    private int handleSelection(String ch) {
        int color = 0;
        ansSheet.put(count, ch);
        // The comparison ignores case, so "b" in the database matches "B".
        if (ch.equalsIgnoreCase(data.get(count).getOptionAns())) {
            correctAns++;
            color = Color.GREEN;
            answeredArr[count] = 1;
        } else {
            answeredArr[count] = 2;
            wrongAns++;
            setRightAns(data.get(count).getOptionAns().toUpperCase(), Color.GREEN);
            color = Color.RED;
        }
        return color;
    }

    private void setRightAns(String ch, int color) {
        // Letters other than A to D paint nothing.
        switch (ch) {
            case "A":
                wvOne.setBackgroundColor(color);
                break;
            case "B":
                wvTwo.setBackgroundColor(color);
                break;
            case "C":
                wvThree.setBackgroundColor(color);
                break;
            case "D":
                wvFour.setBackgroundColor(color);
                break;
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void getDataFromIntent() {
        // Missing extras leave 0 or null; query is what the loader passes to the database.
        dbData = AppApplication.getInstance().getDBObject();
        Intent intent = getIntent();
        if (intent != null) {
            catId = intent.getIntExtra("cat_id", 0);
            query = intent.getStringExtra("query");
            title = intent.getStringExtra("Title");
            mockTestId = intent.getIntExtra("data", 0);
        }
    }

    /**
     * Loads the questions from the database in the background.
     */
    private void getModelFromDB() {
        // Keeps data non-null until the task replaces it.
        data = new ArrayList<>();
        new DownloadDataFromDB(this).execute();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTap = true;
                downX = event.getX();
                downY = event.getY();
                break;
            // A second finger means a pinch, so the gesture can no longer be an answer.
            case MotionEvent.ACTION_POINTER_DOWN:
                isTap = false;
                break;
            default:
                // Moves and the final up are checked against the down point. For example, with a
                // slop of 24 px a drag of 30 px cancels the tap.
                if (Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    isTap = false;
                }
        }
        if (!isTap) {
            // Returning false in every case lets the WebView still scroll and zoom on these
            // events.
            return false;
        }
        switch (v.getId()) {
            case R.id.wv_ans_one:
                // Only the up of a gesture that stayed a tap selects the option.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (answeredArr[count] != 0) {
                        showToast("You cannot change your answer.");
                    } else {
                        wvOne.setBackgroundColor(handleSelection("A"));
                    }
                }
                break;
            case R.id.wv_ans_two:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (answeredArr[count] != 0) {
                        showToast("You cannot change your answer.");
                    } else {
                        wvTwo.setBackgroundColor(handleSelection("B"));
                    }
                }
                break;
            case R.id.wv_ans_three:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (answeredArr[count] != 0) {
                        showToast("You cannot change your answer.");
                    } else {
                        wvThree.setBackgroundColor(handleSelection("C"));
                    }
                }
                break;
            case R.id.wv_ans_four:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (answeredArr[count] != 0) {
                        showToast("You cannot change your answer.");
                    } else {
                        wvFour.setBackgroundColor(handleSelection("D"));
                    }
                }
                break;
        }
        return false;
    }

    private void setTitleHeader() {
        // For example count 0 of 20 shows "1/20".
        getSupportActionBar().setTitle((count + 1) + "/" + numberOfQue);
    }

    /**
     * Loads the question list off the main thread while a progress dialog blocks the screen.
     */
    private class DownloadDataFromDB extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private Context context;

        public DownloadDataFromDB(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Progressing...");
            // Not cancelable, so the quiz cannot be used before loading ends.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread and replaces the list that onPostExecute then reads on
            // the main thread.
            data = dbData.fetchMockTestByTestId(query, getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // A null or empty result shows an error toast and closes the screen.
            if (data != null && data.size() > 0) {
                // setDataView must precede setData, so numberOfQue and answeredArr match the list
                // before the first question is shown.
                setDataView();
                setData();
            } else {
                Toast.makeText(MCQActivity.this, "Error, Please try later", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
