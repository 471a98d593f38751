/*
 * Checks that checkAnswer gives 0 only for an exact match, for typed, single-choice and
 * multi-choice questions alike, since all three use the same string comparison.
 */
package torlanex.software.com.financial;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class QuestionTest {

    @Test
    public void answersAreRightOnlyWhenTheyMatchExactly() {
        Question typed = new Question("Currency of Japan?", "Yen");
        assertEquals(0, typed.checkAnswer("Yen"));
        // Case matters, so yen does not match Yen.
        assertNotEquals(0, typed.checkAnswer("yen"));

        Question multiChoice = new MultiChoiceQuestion("Most liquid?", "2", "House", "Cash", "Art");
        assertEquals(0, multiChoice.checkAnswer("2"));
        assertNotEquals(0, multiChoice.checkAnswer(""));

        Question multiAnswer = new MultiAnswerQuestion("Which are assets?", "13", "Shares", "Debt", "Cash");
        assertEquals(0, multiAnswer.checkAnswer("13"));
        // Choice numbers must be complete and in the stored order, so both 31 and the subset 1
        // fail.
        assertNotEquals(0, multiAnswer.checkAnswer("31"));
        assertNotEquals(0, multiAnswer.checkAnswer("1"));
    }
}
