package torlanex.software.com.financial;

/**
 * A question answered by typing. The answer is compared exactly and case-sensitively.
 */
public class Question {

    private final String text;
    private final String answer;

    public Question(String text, String answer) {
        this.text = text;
        this.answer = answer;
    }

    public String getText() {
        return text;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Returns 0 for a right answer, as String.compareTo does for equal strings.
     */
    public int checkAnswer(String userAnswer) {
        // A null answer or userAnswer throws NullPointerException. A wrong answer gives the
        // character difference, e.g. "Yen" against "yen" gives -32.
        return answer.compareTo(userAnswer);
    }
}
