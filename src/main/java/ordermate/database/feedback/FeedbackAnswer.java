package ordermate.database.feedback;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("config_feedback_answer")
public class FeedbackAnswer extends PersistentDisplayableObject implements SaveableChild {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_parent_question") public Property<FeedbackQuestion> PARENT_QUESTION;
        public Property<String> ANSWER_TEXT;
        public Property<String> ICON;
        public Property<Integer> SEQUENCE;
        @Column("fk_next_question") public Property<FeedbackQuestion> NEXT_QUESTION;
        @Column("fk_feedback_ack") public Property<FeedbackAck> FEEDBACK_ACK;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<FeedbackQuestion> parentQuestion;
    private String answerText;
    private String icon;
    private int sequence;
    private CachedFKReference<FeedbackQuestion> nextQuestion;
    private CachedFKReference<FeedbackAck> feedbackAck;

    public FeedbackQuestion getParentQuestion() {
        return parentQuestion == null ? null : parentQuestion.resolve();
    }

    public void setParentQuestion(FeedbackQuestion v) {
        if (parentQuestion == null) {
            parentQuestion = new CachedFKReference<FeedbackQuestion>(FeedbackQuestion.class);
        }
        parentQuestion.set(v);
        markChanged();
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String v) {
        answerText = v;
        markChanged();
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String v) {
        icon = v;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int v) {
        sequence = v;
        markChanged();
    }

    public FeedbackQuestion getNextQuestion() {
        return nextQuestion == null ? null : nextQuestion.resolve();
    }

    public void setNextQuestion(FeedbackQuestion v) {
        if (nextQuestion == null) {
            nextQuestion = new CachedFKReference<FeedbackQuestion>(FeedbackQuestion.class);
        }
        nextQuestion.set(v);
        markChanged();
    }

    public FeedbackAck getFeedbackAck() {
        return feedbackAck == null ? null : feedbackAck.resolve();
    }

    public void setFeedbackAck(FeedbackAck v) {
        if (feedbackAck == null) {
            feedbackAck = new CachedFKReference<FeedbackAck>(FeedbackAck.class);
        }
        feedbackAck.set(v);
        markChanged();
    }

    public FeedbackAnswer() {
    }

    public FeedbackAnswer(FeedbackQuestion question) {
        setParentQuestion(question);
    }
}
