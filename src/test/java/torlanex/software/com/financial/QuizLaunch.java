/*
 * Starts the app as the launcher would, by resolving the package's MAIN and LAUNCHER intent to an
 * activity and building it with Robolectric, and prints the first screen as plain text.
 * QuizActivityTest shares the start method, so both run whatever activity the manifest names.
 */
package torlanex.software.com.financial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertFalse;

/**
 * The start: opens the app as the launcher does and prints its first screen.
 * Run with: mvn -q test -Dtest=QuizLaunch
 */
@RunWith(RobolectricTestRunner.class)
public class QuizLaunch {

    /**
     * Starts the activity that the manifest's launcher intent resolves to, as the launcher does.
     */
    @SuppressWarnings("unchecked")
    static ActivityController<QuizActivity> start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // setPackage limits the query to this app, so only its own launcher activity can match.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        assertFalse("the launcher intent resolves to no activity", found.isEmpty());
        // The first match is used, and its class name is set on the intent, so the activity
        // receives the same intent a launcher would send.
        String name = found.get(0).activityInfo.name;
        intent.setClassName(context, name);
        // The class is known only at run time, hence the unchecked cast; asSubclass throws
        // ClassCastException for a non-Activity class, and setup takes the activity through
        // create, start and resume so its views are laid out.
        return (ActivityController<QuizActivity>) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
    }

    @Test
    public void launch() throws Exception {
        QuizActivity activity = start().get();
        System.out.println("[" + activity.getSupportActionBar().getTitle() + "]");
        System.out.println(((TextView) activity.findViewById(R.id.question_number)).getText());
        System.out.println(((TextView) activity.findViewById(R.id.question_text)).getText());
        ViewGroup choices = activity.findViewById(R.id.radio_group);
        for (int i = 0; i < choices.getChildCount(); i++) {
            System.out.println("  ( ) " + ((RadioButton) choices.getChildAt(i)).getText());
        }
        // Only VISIBLE buttons are printed, so the output shows what a user can press.
        for (int id : new int[] {R.id.button_submit_question, R.id.button_next_question, R.id.button_try_again}) {
            Button button = activity.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                System.out.println("[" + button.getText() + "]");
            }
        }
    }
}
