/*
 * Runs an 80-question multiple-choice quiz screen with a banner ad and an occasional full-screen
 * ad. The question list is rebuilt from string resources, and questions are taken from its end, so
 * Q1 is shown first. Each question is shown by displayQuestion, graded by submitQuestion, and then
 * removed by nextQuestion. The shared state is questionId, which displayQuestion sets and
 * removeQuestionFromList uses, so a question must be displayed before it is removed. After the
 * 80th answer, endOfQuiz shows the score, a rating and a message, and tryAgain resets the fields
 * and rebuilds the list to start over.
 */
package torlanex.software.com.financial;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class QuizActivity extends AppCompatActivity {

    /**
     * Must equal the number of entries added in populateQuestionArrayList (80). nextQuestion ends
     * the quiz when questionNumber reaches it, and the header and final score use it as the total.
     */
    private final int NUMBER_OF_QUESTIONS =  80;
    /**
     * Index into questions of the question on screen. getQuestionItem sets it and
     * removeQuestionFromList later removes that index, so it must stay valid between the two
     * calls.
     */
    private int questionId = 0;
    private int score = 0;
    /**
     * 1-based position shown in the header, from 1 up to NUMBER_OF_QUESTIONS, independent of the
     * list index.
     */
    private int questionNumber = 1;
    private TextView questionNumberTextView;
    private TextView scoreTextView;
    private TextView evaluateTextView;
    private TextView questionTextView;
    private EditText answerEditText;
    private RadioGroup choiceRadioGroup;
    private Button submitButton;
    private Button nextButton;
    private Button tryAgain;
    private RatingBar scoreRatingBar;
    private Question currentQuestion;
    private ArrayList<Question> questions;
    private InterstitialAd interstitialAd;
    private AdView adView;
    private final String TAG = QuizActivity.class.getSimpleName();
    /**
     * Static, so the count of "next" presses carries over between instances of this activity
     * within one process, and the every-fifth-press interstitial timing does too.
     */
    static int count = 0;

    /**
     * Builds the ad views, looks up every widget, fills the question list and shows the first
     * question. The score and question number are read back from the bundle only after
     * displayQuestion has run, so the question shown is the first one of a freshly built list and
     * the header is drawn with questionNumber at 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // The banner is created in code and added to the banner_container layout, then loaded at
        // once; onDestroy releases it.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // Created here but loaded only in nextQuestion on every fifth press, and shown from the
        // listener's onAdLoaded.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        evaluateTextView = findViewById(R.id.evaluate_text);
        questionTextView = findViewById(R.id.question_text);
        answerEditText = findViewById(R.id.question_answer);
        answerEditText.setText("");
        questionNumberTextView = findViewById(R.id.question_number);
        scoreTextView = findViewById(R.id.score_number);
        choiceRadioGroup = findViewById(R.id.radio_group);
        scoreRatingBar = findViewById(R.id.ratingBar);
        nextButton = findViewById(R.id.button_next_question);
        submitButton = findViewById(R.id.button_submit_question);
        tryAgain = findViewById(R.id.button_try_again);
        // The list must exist before populateQuestionArrayList runs, because that method clears
        // and appends to it.
        questions = new ArrayList<>();
        populateQuestionArrayList();
        displayQuestion();
        // A non-null bundle means the activity is being recreated; the keys are the same string
        // resources that onSaveInstanceState writes.
        if (savedInstanceState != null){
            score = savedInstanceState.getInt(getString(R.string.score));
            questionNumber = savedInstanceState.getInt(getString(R.string.question_number));
        }
        else {
            init();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The material_io item asks whether to quit and shows a redirect toast; every item, including
     * that one, is still passed on to the superclass, whose return value is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.material_io) {
            askToClose();
            Toast.makeText(this, R.string.redirect, Toast.LENGTH_LONG).show();
        } return super.onOptionsItemSelected(item);
    }
    /**
     * Both ad objects are released before the superclass tears down the activity.
     */
    @Override
    protected void onDestroy(){
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Saves only score and questionNumber, under keys taken from string resources; the remaining
     * questions and the current question are not saved.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outstate){
        super.onSaveInstanceState(outstate);
        outstate.putInt(getString(R.string.score), score);
        outstate.putInt(getString(R.string.question_number), questionNumber);
    }

    /**
     * Runs after onCreate on recreation, so it overwrites the header that displayQuestion drew
     * with the saved question number, and shows the saved score in scoreTextView.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        init();
        int myScore = savedInstanceState.getInt(getString(R.string.score));
        scoreTextView.setText(String.valueOf(myScore));
        int myQuestionNumber = savedInstanceState.getInt(getString(R.string.question_number));
        questionNumberTextView.setText(questionHeader(myQuestionNumber));

    }
    /**
     * Looks the question-number view up again; onCreate calls it on a first start and
     * onRestoreInstanceState calls it on recreation.
     */
    public void init(){

        questionNumberTextView = findViewById(R.id.question_number);
    }

    /**
     * Clears first, so calling it again from tryAgain yields exactly the same 80 entries. Entries
     * are added from Q80 down to Q1, and since questions are taken from the end, Q1 is asked
     * first. Each entry holds the question, its answer resource and two to four choices.
     */
    private void populateQuestionArrayList(){
        questions.clear();
        questions.add(new MultiChoiceQuestion(getString(R.string.Q80), getString(R.string.A80), getString(R.string.C801), getString(R.string.C802), getString(R.string.C803)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q79), getString(R.string.A79), getString(R.string.C791), getString(R.string.C792), getString(R.string.C793)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q78), getString(R.string.A78), getString(R.string.C781), getString(R.string.C782), getString(R.string.C783)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q77), getString(R.string.A77), getString(R.string.C771), getString(R.string.C772), getString(R.string.C773)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q76), getString(R.string.A76), getString(R.string.C761), getString(R.string.C762), getString(R.string.C763)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q75), getString(R.string.A75), getString(R.string.C751), getString(R.string.C752), getString(R.string.C753), getString(R.string.C754)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q74), getString(R.string.A74), getString(R.string.C741), getString(R.string.C742), getString(R.string.C743), getString(R.string.C744)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q73), getString(R.string.A73), getString(R.string.C731), getString(R.string.C732), getString(R.string.C733)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q72), getString(R.string.A72), getString(R.string.C721), getString(R.string.C722), getString(R.string.C723)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q71), getString(R.string.A71), getString(R.string.C711), getString(R.string.C712), getString(R.string.C713)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q70), getString(R.string.A70), getString(R.string.C701), getString(R.string.C702), getString(R.string.C703), getString(R.string.C704)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q69), getString(R.string.A69), getString(R.string.C691), getString(R.string.C692), getString(R.string.C693)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q68), getString(R.string.A68), getString(R.string.C681), getString(R.string.C682), getString(R.string.C683), getString(R.string.C684)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q67), getString(R.string.A67), getString(R.string.C671), getString(R.string.C672), getString(R.string.C673)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q66), getString(R.string.A66), getString(R.string.C661), getString(R.string.C662), getString(R.string.C663)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q65), getString(R.string.A65), getString(R.string.C651), getString(R.string.C652)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q64), getString(R.string.A64), getString(R.string.C641), getString(R.string.C642), getString(R.string.C643)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q63), getString(R.string.A63), getString(R.string.C631), getString(R.string.C632), getString(R.string.C633)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q62), getString(R.string.A62), getString(R.string.C621), getString(R.string.C622), getString(R.string.C623)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q61), getString(R.string.A61), getString(R.string.C611), getString(R.string.C612), getString(R.string.C613)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q60), getString(R.string.A60), getString(R.string.C601), getString(R.string.C602), getString(R.string.C603), getString(R.string.C604)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q59), getString(R.string.A59), getString(R.string.C591), getString(R.string.C592), getString(R.string.C593), getString(R.string.C594)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q58), getString(R.string.A58), getString(R.string.C581), getString(R.string.C582), getString(R.string.C583), getString(R.string.C584)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q57), getString(R.string.A57), getString(R.string.C571), getString(R.string.C572), getString(R.string.C573)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q56), getString(R.string.A56), getString(R.string.C561), getString(R.string.C562), getString(R.string.C563), getString(R.string.C564)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q55), getString(R.string.A55), getString(R.string.C551), getString(R.string.C552), getString(R.string.C553)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q54), getString(R.string.A54), getString(R.string.C541), getString(R.string.C542), getString(R.string.C543)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q53), getString(R.string.A53), getString(R.string.C531), getString(R.string.C532), getString(R.string.C533)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q52), getString(R.string.A52), getString(R.string.C521), getString(R.string.C522), getString(R.string.C523)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q51), getString(R.string.A51), getString(R.string.C511), getString(R.string.C512), getString(R.string.C513), getString(R.string.C514)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q50), getString(R.string.A50), getString(R.string.C501), getString(R.string.C502), getString(R.string.C503)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q49), getString(R.string.A49), getString(R.string.C491), getString(R.string.C492), getString(R.string.C493)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q48), getString(R.string.A48), getString(R.string.C481), getString(R.string.C482), getString(R.string.C483), getString(R.string.C484)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q47), getString(R.string.A47), getString(R.string.C471), getString(R.string.C472), getString(R.string.C473), getString(R.string.C474)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q46), getString(R.string.A46), getString(R.string.C461), getString(R.string.C462), getString(R.string.C463), getString(R.string.C464)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q45), getString(R.string.A45), getString(R.string.C451), getString(R.string.C452), getString(R.string.C453), getString(R.string.C454)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q44), getString(R.string.A44), getString(R.string.C441), getString(R.string.C442)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q43), getString(R.string.A43), getString(R.string.C431), getString(R.string.C432), getString(R.string.C433)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q42), getString(R.string.A42), getString(R.string.C421), getString(R.string.C422), getString(R.string.C423)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q41), getString(R.string.A41), getString(R.string.C411), getString(R.string.C412), getString(R.string.C413)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q40), getString(R.string.A40), getString(R.string.C401), getString(R.string.C402), getString(R.string.C403)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q39), getString(R.string.A39), getString(R.string.C391), getString(R.string.C392), getString(R.string.C393)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q38), getString(R.string.A38), getString(R.string.C381), getString(R.string.C382), getString(R.string.C383)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q37), getString(R.string.A37), getString(R.string.C371), getString(R.string.C372), getString(R.string.C373), getString(R.string.C374)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q36), getString(R.string.A36), getString(R.string.C361), getString(R.string.C362), getString(R.string.C363)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q35), getString(R.string.A35), getString(R.string.C351), getString(R.string.C352), getString(R.string.C353)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q34), getString(R.string.A34), getString(R.string.C341), getString(R.string.C342), getString(R.string.C343)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q33), getString(R.string.A33), getString(R.string.C331), getString(R.string.C332)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q32), getString(R.string.A32), getString(R.string.C321), getString(R.string.C322), getString(R.string.C323)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q31), getString(R.string.A31), getString(R.string.C311), getString(R.string.C312)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q30), getString(R.string.A30), getString(R.string.C301), getString(R.string.C302), getString(R.string.C303), getString(R.string.C304)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q29), getString(R.string.A29), getString(R.string.C291), getString(R.string.C292), getString(R.string.C293), getString(R.string.C294)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q28), getString(R.string.A28), getString(R.string.C281), getString(R.string.C282), getString(R.string.C283), getString(R.string.C284)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q27), getString(R.string.A27), getString(R.string.C271), getString(R.string.C272), getString(R.string.C273), getString(R.string.C274)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q26), getString(R.string.A26), getString(R.string.C261), getString(R.string.C262), getString(R.string.C263), getString(R.string.C264)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q25), getString(R.string.A25), getString(R.string.C251), getString(R.string.C252), getString(R.string.C253), getString(R.string.C254)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q24), getString(R.string.A24), getString(R.string.C241), getString(R.string.C242), getString(R.string.C243), getString(R.string.C244)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q23), getString(R.string.A23), getString(R.string.C231), getString(R.string.C232), getString(R.string.C233), getString(R.string.C234)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q22), getString(R.string.A22), getString(R.string.C221), getString(R.string.C222), getString(R.string.C223), getString(R.string.C224)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q21), getString(R.string.A21), getString(R.string.C211), getString(R.string.C212), getString(R.string.C213), getString(R.string.C214)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q20), getString(R.string.A20), getString(R.string.C201), getString(R.string.C202), getString(R.string.C203)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q19), getString(R.string.A19), getString(R.string.C191), getString(R.string.C192), getString(R.string.C193)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q18), getString(R.string.A18), getString(R.string.C181), getString(R.string.C182), getString(R.string.C183)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q17), getString(R.string.A17), getString(R.string.C171), getString(R.string.C172), getString(R.string.C173)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q16), getString(R.string.A16), getString(R.string.C161), getString(R.string.C162), getString(R.string.C163), getString(R.string.C164)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q15), getString(R.string.A15), getString(R.string.C151), getString(R.string.C152), getString(R.string.C153)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q14), getString(R.string.A14), getString(R.string.C141), getString(R.string.C142), getString(R.string.C143), getString(R.string.C144)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q13), getString(R.string.A13), getString(R.string.C131), getString(R.string.C132), getString(R.string.C133)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q12), getString(R.string.A12), getString(R.string.C121), getString(R.string.C122), getString(R.string.C123), getString(R.string.C124)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q11), getString(R.string.A11), getString(R.string.C111), getString(R.string.C112), getString(R.string.C113), getString(R.string.C114)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q10), getString(R.string.A10), getString(R.string.C101), getString(R.string.C102), getString(R.string.C103), getString(R.string.C104)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q9), getString(R.string.A9), getString(R.string.C91), getString(R.string.C92), getString(R.string.C93)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q8), getString(R.string.A8), getString(R.string.C81), getString(R.string.C82), getString(R.string.C83), getString(R.string.C84)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q7), getString(R.string.A7), getString(R.string.C71), getString(R.string.C72), getString(R.string.C73), getString(R.string.C74)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q6), getString(R.string.A6), getString(R.string.C61), getString(R.string.C62), getString(R.string.C63), getString(R.string.C64)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q5), getString(R.string.A5), getString(R.string.C51), getString(R.string.C52), getString(R.string.C53)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q4), getString(R.string.A4), getString(R.string.C41), getString(R.string.C42), getString(R.string.C43)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q3), getString(R.string.A3), getString(R.string.C31), getString(R.string.C32), getString(R.string.C33), getString(R.string.C34)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q2), getString(R.string.A2), getString(R.string.C21), getString(R.string.C22), getString(R.string.C23), getString(R.string.C24)));
        questions.add(new MultiChoiceQuestion(getString(R.string.Q1), getString(R.string.A1), getString(R.string.C11), getString(R.string.C12), getString(R.string.C13)));

    }

    /**
     * Shows the question at the end of the list and resets the answer inputs. On an empty list it
     * does nothing, which also keeps getQuestionItem's -1 from reaching questions.get. Choice
     * widgets are added at indexes 0, 1, 2..., so the caller must empty the group first, as
     * nextQuestion(View) does, or the new choices are added next to the old ones.
     */
    private void displayQuestion() {
        if (questions.size() > 0) {
            currentQuestion = questions.get(getQuestionItem());
            questionTextView.setText(currentQuestion.getText());
            answerEditText.setText("");
            choiceRadioGroup.clearCheck();
            questionNumberTextView.setText(questionHeader(questionNumber));
            // The widget type follows the question type: radio buttons for one choice, checkboxes
            // for several, or the free-text field for anything else. The input that isn't used is
            // made invisible rather than gone, so it keeps its space in the layout.
            if (currentQuestion instanceof MultiChoiceQuestion) {
                answerEditText.setVisibility(View.INVISIBLE);
                choiceRadioGroup.setVisibility(View.VISIBLE);
                ArrayList<String> choices = ((MultiChoiceQuestion) currentQuestion).getChoices();
                for (int i = 0; i < choices.size(); i++) {
                    RadioButton rb = new RadioButton(this);
                    rb.setText(choices.get(i));
                    choiceRadioGroup.addView(rb, i);
                }
            } else if (currentQuestion instanceof MultiAnswerQuestion){
                answerEditText.setVisibility(View.INVISIBLE);
                choiceRadioGroup.setVisibility(View.VISIBLE);
                ArrayList<String> choices = ((MultiAnswerQuestion) currentQuestion).getChoices();
                for (int i = 0; i < choices.size(); i++) {
                    // Checkboxes are placed inside the RadioGroup, but a RadioGroup only enforces
                    // a single checked item among RadioButtons, so several of these boxes can be
                    // checked at once.
                    CheckBox cb = new CheckBox(this);
                    cb.setText(choices.get(i));
                    choiceRadioGroup.addView(cb, i);
                }
            } else{
                answerEditText.setVisibility(View.VISIBLE);
                choiceRadioGroup.setVisibility(View.INVISIBLE);
            }
        }
    }
    // Picks the last question in the list.
    private int getQuestionItem() {
        // The loop leaves questionId at size minus one, e.g. 80 entries give index 79, which is
        // Q1; after one removal, 79 entries give index 78, which is Q2. It returns -1 when the
        // list is empty.
        if (questions.size() > 0) {
            for (int i = 0; i < questions.size(); i++) {
                questionId = i;
            }
            return questionId;
        }
        return -1;
    }
    /**
     * Builds the header text, e.g. number 5 gives question_no, a space, "5", the per string and
     * then "80".
     */
    private String questionHeader(int number) {
        return getString(R.string.question_no) + " " + number + getString(R.string.per) + NUMBER_OF_QUESTIONS;
    }
    private String getUserAnswer() {
        return answerEditText.getText().toString();
    }
    /**
     * Bound to the next button from the layout. It swaps the buttons back, empties the choice
     * group so displayQuestion can add fresh widgets at index 0 onward, and advances. Then it
     * counts the press and, on every fifth one (5, 10, 15...), loads an interstitial that shows
     * itself as soon as it has loaded.
     */
    public void nextQuestion(View v) {
        nextButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        choiceRadioGroup.removeAllViews();
        nextQuestion();
        final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Showing from onAdLoaded means the ad appears as soon as loading finishes,
                // whatever the user is doing at that moment.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };
        count ++;

        // For example, count 10 gives 10 % 5 == 0, so an ad is requested, while count 11 does not
        // request one.
        if (  count % 5 == 0 ){
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());

        }
    }

    /**
     * Bound to the submit button. It hides submit and shows next, so each question is graded once,
     * then picks the grader by the runtime type of currentQuestion. MultiChoiceQuestion is tested
     * first, so a question that is both types is graded as a single choice.
     */
    public void submitQuestion(View v) {
        nextButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        if (currentQuestion instanceof MultiChoiceQuestion)
            checkMultiQuestion();
        else if (currentQuestion instanceof MultiAnswerQuestion)
            checkMultiAnswerQuestion();
        else
            checkSimpleQuestion();
    }
    /**
     * Bound to the try-again button that endOfQuiz shows. It resets the counters and rebuilds the
     * list, then restores the visibility of the quiz widgets that endOfQuiz changed. The choice
     * group is already empty here, because nextQuestion(View) cleared it before endOfQuiz ran;
     * displayQuestion then makes it visible again for choice questions.
     */
    public void tryAgain(View v) {
        score = 0;
        questionNumber = 1;
        populateQuestionArrayList();
        tryAgain.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        choiceRadioGroup.setVisibility(View.INVISIBLE);
        scoreRatingBar.setVisibility(View.GONE);
        questionNumberTextView.setVisibility(View.VISIBLE);
        scoreTextView.setVisibility(View.GONE);
        evaluateTextView.setVisibility(View.GONE);
        answerEditText.setVisibility(View.INVISIBLE);
        questionTextView.setVisibility(View.VISIBLE);
        displayQuestion();
    }
    /**
     * Scores the typed text, then replaces it with the stored answer, coloured by an exact,
     * case-sensitive string match. userAnswer is read first because the field is overwritten right
     * after.
     */
    private void checkSimpleQuestion(){
        String userAnswer = getUserAnswer();
        addScore(userAnswer);
        answerEditText.setText(currentQuestion.getAnswer());
        if (userAnswer.compareTo(currentQuestion.getAnswer()) == 0) {
            answerEditText.setTextColor(getResources().getColor(R.color.colorTrue));
        }
        else{
            answerEditText.setTextColor(getResources().getColor(R.color.colorWrong));
        }
    }
    /**
     * The stored answer is the 1-based position of the correct choice as a string. If the third
     * button is checked, userAnswer becomes "3" and is compared with that string; if none is
     * checked, userAnswer stays "" and addScore gets the empty string. All buttons are disabled so
     * the choice can't change after grading.
     */
    private void checkMultiQuestion(){
        String userAnswer = "";
        for (int i = 0; i < choiceRadioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) choiceRadioGroup.getChildAt(i);
            rb.setEnabled(false);
            if (rb.isChecked()) {
                userAnswer = "" + (i + 1);
                if (userAnswer.compareTo(currentQuestion.getAnswer()) == 0)
                    rb.setTextColor(getResources().getColor(R.color.colorTrue));
                else
                    rb.setTextColor(getResources().getColor(R.color.colorWrong));
            }

        }
        // Whatever was picked, the correct button is coloured as correct. The stored answer must
        // parse as an integer from 1 to the number of choices, or this throws or finds no button.
        int answerNumber = Integer.parseInt(currentQuestion.getAnswer());
        RadioButton rb = (RadioButton) choiceRadioGroup.getChildAt(answerNumber - 1);
        rb.setTextColor(getResources().getColor(R.color.colorTrue));
        addScore(userAnswer);
    }
    /**
     * Builds userAnswer by appending the 1-based numbers of the checked boxes in order, e.g. boxes
     * 1 and 3 give "1" and then "13". Each checked box is coloured by whether the string built so
     * far appears inside the stored answer.
     */
    private void checkMultiAnswerQuestion(){
        String userAnswer = "";
        for (int i = 0; i < choiceRadioGroup.getChildCount(); i++) {
            CheckBox cb = (CheckBox) choiceRadioGroup.getChildAt(i);
            cb.setEnabled(false);
            if (cb.isChecked()) {
                userAnswer = userAnswer + (i + 1);
                if (currentQuestion.getAnswer().contains(userAnswer))
                    cb.setTextColor(getResources().getColor(R.color.colorTrue));
                else
                    cb.setTextColor(getResources().getColor(R.color.colorWrong));
            }
            // Runs after the check above, so any box whose number appears in the stored answer
            // ends up coloured as correct, even if a checked box was first coloured as wrong.
            if (currentQuestion.getAnswer().contains((i + 1) + ""))
                cb.setTextColor(getResources().getColor(R.color.colorTrue));
        }
        addScore(userAnswer);
    }
    /**
     * questionNumber counts the question just answered, so at 80 the quiz ends instead of
     * advancing. Otherwise the current entry is removed first, then the counter rises and
     * displayQuestion picks the new last entry; reversing the order would remove the wrong index.
     */
    private void nextQuestion() {
        if (questionNumber >= NUMBER_OF_QUESTIONS)
            endOfQuiz();
        else {
            removeQuestionFromList();
            questionNumber++;
            displayQuestion();
        }
    }
    /**
     * An answer counts as correct only when the question's checkAnswer returns 0; the toast shows
     * the running score after the increment.
     */
    private void addScore(String userAnswer) {
        if (currentQuestion.checkAnswer(userAnswer) == 0){
            score++;
            Toast.makeText(this, getString(R.string.toast_correct) + " " + score + getString(R.string.per_no), Toast.LENGTH_SHORT).show();
        }
        else
            Toast.makeText(this, R.string.toast_wrong, Toast.LENGTH_SHORT).show();
    }
    /**
     * Removes the entry at questionId, which displayQuestion set to the last index, so the list
     * shrinks from its end. If the index is out of range, nothing is removed and the error string
     * is shown in the score view.
     */
    private void removeQuestionFromList() {
        if (questionId < questions.size())
            questions.remove(questionId);
        else
            scoreTextView.setText(R.string.error);
    }
    /**
     * Hides the quiz controls and shows the result, rating and try-again button. The rating uses
     * integer division by 80 / 5 = 16, e.g. a score of 40 gives 40 / 16 = 2 and a score of 15
     * gives 0.
     */
    private void endOfQuiz() {
        tryAgain.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        choiceRadioGroup.setVisibility(View.INVISIBLE);
        scoreRatingBar.setVisibility(View.VISIBLE);
        questionNumberTextView.setVisibility(View.GONE);
        scoreTextView.setVisibility(View.VISIBLE);
        evaluateTextView.setVisibility(View.VISIBLE);
        answerEditText.setVisibility(View.GONE);
        scoreTextView.setText(getString(R.string.result) + " "  + score + "/" + NUMBER_OF_QUESTIONS);
        scoreRatingBar.setRating(score / (NUMBER_OF_QUESTIONS / 5));
        // The messages are chosen by the exact score: 0, then 1 to 10 individually or grouped,
        // while any score above 10 falls to the default message and leaves evaluateTextView with
        // its previous text.
        switch (score) {
            case 0:
                questionTextView.setText(R.string.answer_forquestion);
                break;
            case 10:
                questionTextView.setText(R.string.best_100);
                evaluateTextView.setText(R.string.evaluationExcellent);
                break;
            case 9:
                questionTextView.setText(R.string.perfect_90);
                evaluateTextView.setText(R.string.evaluationExcellent);
                break;
            case 8:
                questionTextView.setText(R.string.excellent_80);
                evaluateTextView.setText(R.string.evaluationVeryGood);
                break;
            case 7:
                questionTextView.setText(R.string.excellent_70);
                evaluateTextView.setText(R.string.evaluationVeryGood);
                break;
            case 6:
                questionTextView.setText(R.string.welldone_60);
                evaluateTextView.setText(R.string.evaluateOk);
                break;
            case 5:
                questionTextView.setText(R.string.god_50);
                evaluateTextView.setText(R.string.evaluateOk);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                questionTextView.setText(R.string.less_30);
                evaluateTextView.setText(R.string.evaluateBad);
                break;
            default:
                questionTextView.setText(R.string.you_did);
        }
    }
    /**
     * On any touch while a view has focus, the soft keyboard is hidden first; the event is then
     * passed on as usual, so the touch still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        return super.dispatchTouchEvent( event );
    }

    /**
     * The back key does not close the screen directly; it goes through the same confirmation
     * dialog as the menu item.
     */
    @Override
    public void onBackPressed() {
        askToClose();
    }
    /**
     * OK finishes the activity and Cancel only closes the dialog. Because the dialog is
     * cancelable, back or a tap outside also closes it without finishing.
     */
    private void askToClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.want_toquit);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                QuizActivity.this.finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
