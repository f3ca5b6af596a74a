/*
 * Carries one multiple-choice question as text: the question, four option texts, the right answer
 * and an optional explanation.
 */
package velvetra.letterwriting;

/**
 * A test question: the question, the four options A to D, the letter of the right one and an
 * explanation, which may be empty.
 */
public class MockTestBean {
    private String id;
    /**
     * All of these stay null until set, so a reader should check the optional description before
     * showing it, e.g. with SupportUtil.isEmptyOrNull, which treats null and empty alike.
     */
    private String optionQuestion, optionAns, optionA, optionB, optionC, optionD, description;

    public void setId(String id) {
        this.id = id;
    }

    public String getOptionQuestion() {
        return optionQuestion;
    }

    public void setOptionQuestion(String optionQuestion) {
        this.optionQuestion = optionQuestion;
    }

    public String getOptionAns() {
        return optionAns;
    }

    public void setOptionAns(String optionAns) {
        this.optionAns = optionAns;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
