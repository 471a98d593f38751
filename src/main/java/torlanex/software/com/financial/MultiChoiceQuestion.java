package torlanex.software.com.financial;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A question with one right choice. Its answer is the 1-based number of that choice, e.g. "2".
 */
public class MultiChoiceQuestion extends Question {

    private final ArrayList<String> choices;

    public MultiChoiceQuestion(String text, String answer, String... choices) {
        super(text, answer);
        // Copied because Arrays.asList alone is fixed-size and backed by the caller's array.
        this.choices = new ArrayList<>(Arrays.asList(choices));
    }

    public ArrayList<String> getChoices() {
        return choices;
    }
}
