/*
 * Shows a quiz summary built from the counts passed in the intent: correct, wrong, attempted and
 * total questions. It derives the unanswered count and a weighted mark, marks an ad session, and
 * routes back through showInterstitial, which just finishes the screen. The share menu item calls
 * SupportUtil.share with an empty string.
 */
package velvetra.letterwriting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ResultActivity extends BaseSessionAdsActivity {
    private int correctAns, wrongAns, remainingAns, numberQue;
    /**
     * Five points per correct answer minus 2.5 per wrong one, for example 12 correct and 4 wrong
     * give 60 − 10 = 50.0; it is not shown on screen.
     */
    double marks = 0;
    private TextView tvScore, tvCorrect, tvWrong, tvTotalQue, tvAttempted;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setupToolbar();
        initViews();
        // Runs after initViews because setDataInViews writes into those text views.
        initDataFromIntent();
        initFullAds();
        SupportUtil.setIsAdSession(true);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this);
    }

    private void initViews() {
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvCorrect = (TextView) findViewById(R.id.tv_correct);
        tvWrong = (TextView) findViewById(R.id.tv_wrong);
        tvTotalQue = (TextView) findViewById(R.id.tv_total_que);
        tvAttempted = (TextView) findViewById(R.id.tv_attempt_que);
    }

    private void initDataFromIntent() {
        Intent in = getIntent();
        if (getIntent() != null) {
            correctAns = in.getIntExtra("correct_ans", 0);
            wrongAns = in.getIntExtra("wrong_ans", 0);
            // Falls back to 20, the same default MCQActivity uses.
            numberQue = in.getIntExtra("num_que", 20);
            // Unanswered questions, for example 20 − 12 − 4 = 4.
            remainingAns = numberQue - correctAns - wrongAns;
            marks = (5.0f * correctAns) - (2.5 * wrongAns);
            setDataInViews();
        } else {
            finish();
        }
    }

    private void setDataInViews() {
        int attempted = correctAns + wrongAns;
        tvCorrect.setText("Correct Ans : " + correctAns);
        tvWrong.setText("Wrong Ans : " + wrongAns);
        tvAttempted.setText("Attempted Questions : " + attempted);
        tvTotalQue.setText("Total Questions : " + numberQue);
        // The score shows correct answers over total with no penalty, for example "Score : 12/20".
        tvScore.setText("Score : " + correctAns + "/" + numberQue);
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Test Result");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_share) {
            // Shares an empty string through SupportUtil.
            SupportUtil.share("", this);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // Back and the up button both end here, and this only closes the screen.
        showInterstitial();
    }

    /**
     * Full Ads init
     */
    private void initFullAds() {

    }

    private void showInterstitial() {
        finish();
    }
}
