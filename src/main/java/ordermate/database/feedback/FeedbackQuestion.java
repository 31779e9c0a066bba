package ordermate.database.feedback;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.io.PersistHelper;

@Table("config_feedback_question")
public class FeedbackQuestion extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> QUESTION_TEXT;
        public Property<String> ICON;
        public Property<Boolean> PAY_AT_TABLE;
        @Column("fk_default_ack") public Property<FeedbackAck> DEFAULT_ACK;
        @Children(type = FeedbackAnswer.class, parent = "parentQuestion") public Property<List<FeedbackAnswer>> ANSWERS;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String questionText;
    private String icon;
    private boolean payAtTable;
    private CachedFKReference<FeedbackAck> defaultAck;
    private List<FeedbackAnswer> answers;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String v) {
        questionText = v;
        markChanged();
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String v) {
        icon = v;
        markChanged();
    }

    public boolean isPayAtTable() {
        return payAtTable;
    }

    public void setPayAtTable(boolean v) {
        payAtTable = v;
        markChanged();
    }

    public FeedbackAck getDefaultAck() {
        return defaultAck == null ? null : defaultAck.resolve();
    }

    public void setDefaultAck(FeedbackAck v) {
        if (defaultAck == null) {
            defaultAck = new CachedFKReference<FeedbackAck>(FeedbackAck.class);
        }
        defaultAck.set(v);
        markChanged();
    }

    public List<FeedbackAnswer> getAnswers() {
        if (answers == null) {
            answers = PersistHelper.children(this, FeedbackAnswer.class, FeedbackAnswer.Properties.PARENT_QUESTION);
        }
        return answers;
    }

    public void setAnswers(List<FeedbackAnswer> v) {
        answers = v == null ? null : new ArrayList<FeedbackAnswer>(v);
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String v) {
        systemState = v;
        markChanged();
    }

    public void setSystemState(SystemState v) {
        setSystemState(v == null ? null : v.getName());
    }

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveChildren(this, answers, FeedbackAnswer.class, FeedbackAnswer.Properties.PARENT_QUESTION);
    }
}
