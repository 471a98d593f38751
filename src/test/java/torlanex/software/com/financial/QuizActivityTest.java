/*
 * Drives the quiz screen under Robolectric the way a user would, clicking choices, submit, next,
 * try again, the menu and back, and checking texts, colours, visibility, toasts, dialogs and log
 * lines. Each test first calls start, which sets the controller and activity fields that every
 * helper reads. Right answers come from string resources named A1, A2 and so on, so the tests
 * follow the resource data instead of fixed choice numbers. Each click or key press is followed by
 * idling the main looper, so that posted work has run before the assertions.
 */
package torlanex.software.com.financial;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /**
     * Kept so that a test can recreate the activity, after which activity must be read from it
     * again.
     */
    private ActivityController<QuizActivity> controller;
    private QuizActivity activity;

    private void start() throws Exception {
        controller = QuizLaunch.start();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks the click posted to the main looper, so that toasts, dialogs and view
        // changes are in place before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String string(String name) {
        // Looks a string resource up by its name at run time, so that names built from numbers,
        // such as Q2 or C21, can be read; for an unknown name getIdentifier returns 0 and
        // getString then throws.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private RadioButton choice(int k) {
        // Choices are counted from 1, like the answers, so k is shifted to the 0-based child index
        // of the radio group.
        return (RadioButton) ((RadioGroup) activity.findViewById(R.id.radio_group)).getChildAt(k - 1);
    }

    /** Picks choice k of the shown question (none for 0) and submits. */
    private void submit(int k) {
        // Zero submits with nothing picked, which the tests use as a question left unanswered.
        if (k > 0) {
            choice(k).performClick();
        }
        tap(R.id.button_submit_question);
    }

    private int rightChoice(int question) {
        // The resource A followed by the question number holds that question's right choice number
        // as text.
        return Integer.parseInt(string("A" + question));
    }

    /** Answers the first rightAnswers questions right and leaves the rest unanswered, to the end. */
    private void play(int rightAnswers) {
        // 80 is the question count that the Question n/80 label shows; after the last next tap the
        // tests expect the score screen.
        for (int n = 1; n <= 80; n++) {
            submit(n <= rightAnswers ? rightChoice(n) : 0);
            tap(R.id.button_next_question);
        }
    }

    private long adsShown() {
        // Counts interstitial displays by the log lines the activity writes under the QuizActivity
        // tag, one line for each display.
        return ShadowLog.getLogsForTag("QuizActivity").stream().filter(log -> log.msg.equals("Interstitial ad displayed.")).count();
    }

    private Dialog quitDialog() {
        // Takes the most recently shown dialog, so it must be called right after the action that
        // opened it; the message check makes sure it is the quit dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.want_toquit), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private void pressBack() {
        // A down event followed by an up event makes one full back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The state of a fresh quiz: question 1 with its text and third choice, submit shown, and
     * next, try again, score, evaluation and stars hidden.
     */
    private void assertFirstQuestionShown() {
        assertEquals("Question 1/80", text(R.id.question_number));
        assertEquals(activity.getString(R.string.Q1), text(R.id.question_text));
        assertEquals(activity.getString(R.string.C13), choice(3).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.button_submit_question));
        for (int id : new int[] {R.id.button_next_question, R.id.button_try_again, R.id.score_number, R.id.evaluate_text, R.id.ratingBar}) {
            assertEquals(View.GONE, visibility(id));
        }
    }

    @Test
    public void launchShowsQuestionOneOfEightyWithItsChoices() throws Exception {
        start();

        assertEquals("Financial Quiz", activity.getSupportActionBar().getTitle());
        assertFirstQuestionShown();
        // Question 1 is expected to have three choices.
        assertEquals(3, ((RadioGroup) activity.findViewById(R.id.radio_group)).getChildCount());
        View banner = ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildAt(0);
        // The banner is the first child of its container and must have a nonzero height, which
        // AdView only measures once loadAd has been called.
        assertTrue(banner instanceof AdView && banner.getHeight() > 0);
    }

    @Test
    public void submittingTheRightChoiceScoresItAndShowsNext() throws Exception {
        start();
        submit(rightChoice(1));

        // The toast carries the running score out of 80.
        assertEquals("Correct! Score: 1/80", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getColor(R.color.colorTrue), choice(rightChoice(1)).getCurrentTextColor());
        for (int k = 1; k <= 3; k++) {
            assertFalse(choice(k).isEnabled());
        }
        assertEquals(View.GONE, visibility(R.id.button_submit_question));
        assertEquals(View.VISIBLE, visibility(R.id.button_next_question));
    }

    @Test
    public void wrongAndEmptyAnswersAreScoredWrongAndMarkTheRightChoice() throws Exception {
        start();
        // Picks a choice other than the right one among 1 to 3: a right choice of 3 gives 3 % 3 +
        // 1 = 1, 1 gives 2, and 2 gives 3.
        int wrong = rightChoice(1) % 3 + 1;
        submit(wrong);

        assertEquals("Wrong!", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getColor(R.color.colorWrong), choice(wrong).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.colorTrue), choice(rightChoice(1)).getCurrentTextColor());

        tap(R.id.button_next_question);
        // An empty submit on question 2 is also scored wrong and still marks the right choice; the
        // right answer on question 3 then shows a score of 1, as only that question was right.
        submit(0);
        assertEquals("Wrong!", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getColor(R.color.colorTrue), choice(rightChoice(2)).getCurrentTextColor());
        tap(R.id.button_next_question);
        submit(rightChoice(3));
        assertEquals("Correct! Score: 1/80", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextShowsTheQuestionsInOrder() throws Exception {
        start();
        for (int n = 2; n <= 4; n++) {
            // Choice 1 is submitted whatever it is, because only the move to the next question is
            // checked here.
            submit(1);
            tap(R.id.button_next_question);
            assertEquals("Question " + n + "/80", text(R.id.question_number));
            assertEquals(string("Q" + n), text(R.id.question_text));
            assertEquals(string("C" + n + "1"), choice(1).getText().toString());
            assertEquals(View.VISIBLE, visibility(R.id.button_submit_question));
            assertEquals(View.GONE, visibility(R.id.button_next_question));
        }
    }

    @Test
    public void everyFifthNextTapLoadsAndShowsAnInterstitial() throws Exception {
        start();
        // count is a static field, so it is set to 0 here and the next taps of this test are
        // counted from zero.
        QuizActivity.count = 0;
        for (int tap = 1; tap <= 4; tap++) {
            submit(0);
            tap(R.id.button_next_question);
        }
        assertEquals(0, adsShown());

        submit(0);
        tap(R.id.button_next_question);
        // The fifth next tap brings the first interstitial.
        assertEquals(1, adsShown());
    }

    @Test
    public void theEndShowsTheScoreStarsAndTheScoresOwnTexts() throws Exception {
        start();
        // Ten right answers, the rest left empty.
        play(10);

        assertEquals("Your score: 10/80", text(R.id.score_number));
        // For 10/80 the test expects 0 stars, best_100 as the question text and
        // evaluationExcellent as the evaluation.
        assertEquals(0f, ((RatingBar) activity.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals(activity.getString(R.string.best_100), text(R.id.question_text));
        assertEquals(activity.getString(R.string.evaluationExcellent), text(R.id.evaluate_text));
        assertEquals(View.VISIBLE, visibility(R.id.button_try_again));
        for (int id : new int[] {R.id.button_submit_question, R.id.button_next_question, R.id.question_number}) {
            assertEquals(View.GONE, visibility(id));
        }
        // The choices become INVISIBLE rather than GONE, so they keep taking up their space in the
        // layout.
        assertEquals(View.INVISIBLE, visibility(R.id.radio_group));
    }

    @Test
    public void aScoreAboveTenGetsTheDefaultTextAndWholeStars() throws Exception {
        start();
        play(40);

        assertEquals("Your score: 40/80", text(R.id.score_number));
        // For 40/80 the test expects 2 whole stars and the you_did text in place of the score's
        // own texts.
        assertEquals(2f, ((RatingBar) activity.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals(activity.getString(R.string.you_did), text(R.id.question_text));
    }

    @Test
    public void tryAgainStartsTheQuizOverWithAZeroScore() throws Exception {
        start();
        play(3);
        // After a finished quiz with 3 right answers, try again must go back to question 1, and
        // the next right answer must score 1, not 4.
        tap(R.id.button_try_again);

        assertFirstQuestionShown();
        submit(rightChoice(1));
        assertEquals("Correct! Score: 1/80", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuItemAsksToQuit() throws Exception {
        start();
        // Clicking the menu item is expected to show the quit dialog and also a redirect toast.
        shadowOf(activity).clickMenuItem(R.id.material_io);

        quitDialog();
        assertEquals(activity.getString(R.string.redirect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksToQuitAndOkFinishes() throws Exception {
        start();
        pressBack();
        ((AlertDialog) quitDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button of the quit dialog must finish the activity.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelOrATapOutsideKeepsTheQuiz() throws Exception {
        start();
        // Answering first puts the screen into its after-submit state, so the final checks can
        // show that closing the dialog leaves that state unchanged.
        submit(rightChoice(1));
        pressBack();
        Dialog dialog = quitDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        pressBack();
        dialog = quitDialog();
        // An ACTION_OUTSIDE touch far off the dialog acts as a tap outside it, which must close it
        // just as cancel does.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -500, -500, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, visibility(R.id.button_next_question));
        assertEquals(activity.getString(R.string.Q1), text(R.id.question_text));
    }

    @Test
    public void recreateKeepsTheScoreAndQuestionNumber() throws Exception {
        start();
        submit(rightChoice(1));
        tap(R.id.button_next_question);
        // recreate destroys and rebuilds the activity, so activity has to be fetched again from
        // the controller.
        controller.recreate();
        activity = controller.get();

        // After recreation the score view is expected to hold just the number 1, the label must
        // still say question 2, and the next right answer must bring the toast score to 2.
        assertEquals("1", text(R.id.score_number));
        assertEquals("Question 2/80", text(R.id.question_number));
        submit(rightChoice(1));
        assertEquals("Correct! Score: 2/80", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTouchHidesTheKeyboardAndStillReachesItsView() throws Exception {
        start();
        View submit = activity.findViewById(R.id.button_submit_question);
        // The first choice gets focus and the soft keyboard is shown for it, so that the touch has
        // a keyboard to hide.
        shadowOf(activity).setCurrentFocus(choice(1));
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(choice(1), 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        int[] at = new int[2];
        submit.getLocationInWindow(at);
        // The touch lands on the centre of the submit button, taken in window coordinates.
        float x = at[0] + submit.getWidth() / 2f;
        float y = at[1] + submit.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // The keyboard must be hidden, and the click must still reach submit, which then shows
        // next.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals(View.VISIBLE, visibility(R.id.button_next_question));
    }
}
