package ordermate.database.reports.feedback;

import au.com.ordermate.persistence.PersistentObject;

/** How often one answer was given to a feedback question. */
public class FeedbackReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> QUESTION_LABEL;
        public Property<String> ANSWER_LABEL;
        public Property<Integer> COUNT;
    }

    public static final Props Properties = new Props();

    private String questionLabel;
    private String answerLabel;
    private Integer count;

    public String getQuestionLabel() {
        return questionLabel;
    }

    public void setQuestionLabel(String questionLabel) {
        this.questionLabel = questionLabel;
    }

    public String getAnswerLabel() {
        return answerLabel;
    }

    public void setAnswerLabel(String answerLabel) {
        this.answerLabel = answerLabel;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
