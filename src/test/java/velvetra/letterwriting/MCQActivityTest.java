/*
 * Drives MCQActivity on Robolectric through a three-question test and a second question set. It
 * checks how a touch on an option becomes an answer, how answered options are coloured, the moves
 * between questions, the explanation dialog, and the submission that opens ResultActivity. The
 * title reads position over total, e.g. 1/3, and start waits for it because the questions load in
 * the background.
 */
package velvetra.letterwriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Taking a test, one answer a question, up to its submission.
 */
@RunWith(RobolectricTestRunner.class)
public class MCQActivityTest {

    private MCQActivity start(String query) throws Exception {
        Intent intent = new Intent().putExtra("query", query).putExtra("Title", "Test");
        final MCQActivity activity = Robolectric.buildActivity(MCQActivity.class, intent).setup().get();
        Wait.until(() -> title(activity).contains("/"));
        return activity;
    }

    private String title(MCQActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /**
     * A press and a release at the same point count as a tap; the tests feed raw touch events to
     * the option WebViews, which is where the answer is taken.
     */
    private void answer(MCQActivity activity, int id) {
        touch(activity, id, MotionEvent.ACTION_DOWN, 10);
        touch(activity, id, MotionEvent.ACTION_UP, 10);
    }

    private void touch(MCQActivity activity, int id, int action, float y) {
        // Both times are 0 and x is fixed at 10, so only the action and y change between events.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    /**
     * Taps on the bar buttons may post dialogs or screen changes, so the main looper is idled
     * before any check.
     */
    private void tap(MCQActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the background colour the activity last set on that option's WebView.
     */
    private int colour(MCQActivity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id)).getBackgroundColor();
    }

    private String html(WebView webView) {
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void answerIsTakenOnceAndRepainted() throws Exception {
        MCQActivity activity = start("parent_id=6");
        assertEquals("1/3", title(activity));
        assertTrue(html((WebView) activity.findViewById(R.id.wv_que)).contains("Which salutation"));
        // Option two is right for question 1, so it turns green; a second choice is refused with a
        // toast and leaves option one white.
        answer(activity, R.id.wv_ans_two);
        assertEquals(Color.GREEN, colour(activity, R.id.wv_ans_two));
        answer(activity, R.id.wv_ans_one);
        assertEquals("You cannot change your answer.", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.WHITE, colour(activity, R.id.wv_ans_one));

        tap(activity, R.id.ll_next);
        assertEquals("2/3", title(activity));
        // Moving on clears the colours for the unanswered question.
        assertEquals(Color.WHITE, colour(activity, R.id.wv_ans_two));
        answer(activity, R.id.wv_ans_two);
        // A wrong pick turns red, and the right option, here option one, is shown green beside it.
        assertEquals(Color.RED, colour(activity, R.id.wv_ans_two));
        assertEquals(Color.GREEN, colour(activity, R.id.wv_ans_one));

        tap(activity, R.id.ll_prev);
        assertEquals("1/3", title(activity));
        // Going back repaints the stored answer of question 1.
        assertEquals(Color.GREEN, colour(activity, R.id.wv_ans_two));
    }

    @Test
    public void scrollOrPinchOnAnOptionTakesNoAnswer() throws Exception {
        MCQActivity activity = start("parent_id=6");
        touch(activity, R.id.wv_ans_one, MotionEvent.ACTION_DOWN, 10);
        // A move of 190 pixels between down and up reads as a scroll, and a second finger as a
        // pinch, so neither takes an answer.
        touch(activity, R.id.wv_ans_one, MotionEvent.ACTION_MOVE, 200);
        touch(activity, R.id.wv_ans_one, MotionEvent.ACTION_UP, 200);
        touch(activity, R.id.wv_ans_three, MotionEvent.ACTION_DOWN, 10);
        touch(activity, R.id.wv_ans_three, MotionEvent.ACTION_POINTER_DOWN, 10);
        touch(activity, R.id.wv_ans_three, MotionEvent.ACTION_UP, 10);
        assertEquals(Color.WHITE, colour(activity, R.id.wv_ans_one));
        assertEquals(Color.WHITE, colour(activity, R.id.wv_ans_three));

        // The ignored gestures leave the question unanswered, so a real tap still takes.
        answer(activity, R.id.wv_ans_two);
        assertEquals(Color.GREEN, colour(activity, R.id.wv_ans_two));
    }

    @Test
    public void noPreviousOnFirstAndExplanationOnlyWhereThereIsOne() throws Exception {
        MCQActivity activity = start("parent_id=7");
        tap(activity, R.id.ll_prev);
        assertEquals("There is no previous Questions.", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.ll_explanation);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(html((WebView) dialog.findViewById(R.id.dlg_wv_exp)).contains("Letters to family"));
        dialog.findViewById(R.id.dlg_tv_close).performClick();
        assertFalse(dialog.isShowing());

        tap(activity, R.id.ll_next);
        // The second question has no explanation, so its button is hidden, and a tap on it still
        // toasts No Explanation.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_explanation).getVisibility());
        tap(activity, R.id.ll_explanation);
        assertEquals("No Explanation", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextOnLastQuestionAsksThenOpensResult() throws Exception {
        MCQActivity activity = start("parent_id=6");
        // Question 1 is answered right and question 2 wrong, question 3 is left blank, and Next on
        // the last question asks for confirmation.
        answer(activity, R.id.wv_ans_two);
        tap(activity, R.id.ll_next);
        answer(activity, R.id.wv_ans_two);
        tap(activity, R.id.ll_next);
        tap(activity, R.id.ll_next);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.mcq_submission), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The result counts one right and one wrong out of three, so the blank counts as neither,
        // and the test screen finishes behind it.
        assertEquals(1, result.getIntExtra("correct_ans", -1));
        assertEquals(1, result.getIntExtra("wrong_ans", -1));
        assertEquals(3, result.getIntExtra("num_que", -1));
        assertTrue(activity.isFinishing());
    }
}
