package torlanex.software.com.financial;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A question with several right choices. Its answer is their 1-based numbers in ascending order,
 * e.g. "13" for the first and third.
 */
public class MultiAnswerQuestion extends Question {

    private final ArrayList<String> choices;

    public MultiAnswerQuestion(String text, String answer, String... choices) {
        super(text, answer);
        // Copied because Arrays.asList alone gives a fixed-size list that writes through to the
        // caller's array.
        this.choices = new ArrayList<>(Arrays.asList(choices));
    }

    public ArrayList<String> getChoices() {
        return choices;
    }
}
