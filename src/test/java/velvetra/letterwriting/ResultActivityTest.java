/*
 * Starts ResultActivity with 12 right and 5 wrong answers out of 20 questions, then checks the
 * summary lines, the share menu and that Back finishes the screen.
 */
package velvetra.letterwriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The result of a test, its Share and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCountsSharesAndCloses() {
        Intent intent = new Intent().putExtra("correct_ans", 12).putExtra("wrong_ans", 5).putExtra("num_que", 20);
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertEquals("Total Questions : 20", text(activity, R.id.tv_total_que));
        // Attempted is right plus wrong, 12 + 5 = 17, and the score is right over total, 12/20, so
        // unanswered questions earn nothing.
        assertEquals("Attempted Questions : 17", text(activity, R.id.tv_attempt_que));
        assertEquals("Correct Ans : 12", text(activity, R.id.tv_correct));
        assertEquals("Wrong Ans : 5", text(activity, R.id.tv_wrong));
        assertEquals("Score : 12/20", text(activity, R.id.tv_score));

        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.action_share);
        // Share goes through a chooser, so the sent text is found in the wrapped EXTRA_INTENT, not
        // on the chooser itself.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The check looks only for the words Letter Writing somewhere in the text, not for its
        // exact form.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Letter Writing"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
