package torlanex.software.com.financial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    private QuizActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void launchShowsQuestionOneOfEightyWithItsChoices() throws Exception {
        activity = QuizLaunch.start().get();

        assertEquals("Financial Quiz", activity.getSupportActionBar().getTitle());
        assertEquals("Question 1/80", text(R.id.question_number));
        assertEquals(activity.getString(R.string.Q1), text(R.id.question_text));
        RadioGroup choices = activity.findViewById(R.id.radio_group);
        assertEquals(3, choices.getChildCount());
        assertEquals(activity.getString(R.string.C13), ((RadioButton) choices.getChildAt(2)).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.button_submit_question));
        for (int id : new int[] {R.id.button_next_question, R.id.button_try_again, R.id.score_number, R.id.evaluate_text, R.id.ratingBar}) {
            assertEquals(View.GONE, visibility(id));
        }
        View banner = ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildAt(0);
        assertTrue(banner instanceof AdView && banner.getHeight() > 0);
    }
}
