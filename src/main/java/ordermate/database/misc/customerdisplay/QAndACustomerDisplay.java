package ordermate.database.misc.customerdisplay;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.feedback.FeedbackQuestion;
import ordermate.database.hardware.Terminal;

public class QAndACustomerDisplay extends AbstractCustomerDisplay {

    public static class Props extends AbstractCustomerDisplay.Props {
        @Column("fk_main_question") public Property<FeedbackQuestion> MAIN_QUESTION;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<FeedbackQuestion> mainQuestion;

    public FeedbackQuestion getMainQuestion() {
        return mainQuestion == null ? null : mainQuestion.resolve();
    }

    public void setMainQuestion(FeedbackQuestion v) {
        if (mainQuestion == null) {
            mainQuestion = new CachedFKReference<FeedbackQuestion>(FeedbackQuestion.class);
        }
        mainQuestion.set(v);
        markChanged();
    }

    public QAndACustomerDisplay() {
    }

    public QAndACustomerDisplay(Terminal terminal) {
        super(terminal);
    }

    @Override
    public CustomerDisplayType getDisplayType() {
        return CustomerDisplayType.QAndA;
    }
}
