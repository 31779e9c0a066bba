/*
 * Manages the answers to feedback questions, with the table narrowed by a question chosen in a
 * combo search field. The search panel and central area create the choice lists, and onStart fills
 * them from persistence. The lists are active questions for the search field, active
 * acknowledgements for the acknowledgement cell editor, and active questions for the next-question
 * cell editor. onStart reads these lists without null checks, so both factory methods must have
 * run before it. createNewObject takes the selected question as the new answer's parent and
 * enforces a five-answer limit for pay-at-table questions.
 */
package norvavex.screens.setup.configuration.feedback;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import javax.swing.JComboBox;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PopupSelectFileColumnFormat;

import ordermate.database.feedback.FeedbackAck;
import ordermate.database.feedback.FeedbackAnswer;
import ordermate.database.feedback.FeedbackQuestion;
import ordermate.database.users.AllPermissions;
import ordermate.gui.model.NullableEventComboBoxModel;
import ordermate.reports.table.ColumnFormat;

import org.jdesktop.swingx.autocomplete.ComboBoxCellEditor;

public class AnswersState extends AbstractEditableTableState<FeedbackAnswer> {

    /**
     * Holds the active acknowledgements, cleared and reloaded on each start. acksModel wraps it,
     * so the acknowledgement editor's choices follow it.
     */
    private EventList<FeedbackAck> allAcks;

    private EventComboBoxModel<FeedbackAck> acksModel;

    /**
     * Holds the questions offered by the next-question editor. It is kept apart from questionList,
     * which feeds the search field, and only this list is passed to the placeholder call.
     */
    private EventList<FeedbackQuestion> allQuestions;

    private NullableEventComboBoxModel questionModel;

    /**
     * Holds the choices for the Question search field. It is created with the search panel and
     * filled in onStart.
     */
    private EventList<FeedbackQuestion> questionList;
    /**
     * Kept so that createNewObject can read the currently selected question from its filter.
     */
    private AnswersSearcher searcher;

    public AnswersState() {
        super("Answers", AllPermissions.GOD_ONLY,
                "Possible answers to a question");
    }

    protected ObjectEditor<FeedbackAnswer> createObjectEditor() {
        return null;
    }

    /**
     * The combo field is bound to the searcher's question filter, so choosing a question sets the
     * value that both filters the table and parents new answers.
     */
    protected NorvaVexObjectSearch<FeedbackAnswer> createSearchPanelFactory() {
        questionList = new BasicEventList<FeedbackQuestion>();
        searcher = new AnswersSearcher();
        ObjectPropertySearch<FeedbackAnswer> search = new ObjectPropertySearch<FeedbackAnswer>(FeedbackAnswer.class, searcher, new BasicEventList());
        RefreshAction refresh = new RefreshAction(search);
        search.addSearchField(new ComboSearchField("Question:", searcher.getQuestionFilter(), false, refresh, questionList));
        return search;
    }

    public String getTypeName() {
        return "Answer";
    }

    /**
     * Both combo editors sit on lists that start empty and are filled only in onStart, so they
     * offer no choices until the state has started.
     */
    protected TableStateCentralArea<FeedbackAnswer> createCentralArea() {
        allAcks = new BasicEventList<FeedbackAck>();
        acksModel = new EventComboBoxModel<FeedbackAck>(allAcks);

        JComboBox acksBox = new JComboBox(acksModel);

        allQuestions = new BasicEventList<FeedbackQuestion>();
        questionModel = new NullableEventComboBoxModel(allQuestions);

        JComboBox questionBox = new JComboBox(questionModel);

        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]{
                new EditablePropertyColumnFormat(FeedbackAnswer.Properties.LABEL),
                new EditablePropertyColumnFormat(FeedbackAnswer.Properties.ANSWER_TEXT),
                new EditablePropertyColumnFormat(FeedbackAnswer.Properties.SEQUENCE),
                new PopupSelectFileColumnFormat("Icon", FeedbackAnswer.Properties.ICON, "*.jpg, *.png", "jpg", "png"),
                new EditablePropertyColumnFormat(FeedbackAnswer.Properties.FEEDBACK_ACK).setCustomEditor(new ComboBoxCellEditor(acksBox)),
                new EditablePropertyColumnFormat(FeedbackAnswer.Properties.NEXT_QUESTION).setCustomEditor(new ComboBoxCellEditor(questionBox))
        });

        PersistentObjectTable<FeedbackAnswer> table = new PersistentObjectTable<FeedbackAnswer>(getObjectList(), format);
        return table;
    }

    @Override
    public void onStart() {

        // Each list is cleared and refilled while holding its write lock. Listeners such as the
        // combo models therefore never read a list that is only partly filled.
        questionList.getReadWriteLock().writeLock().lock();
        try {
            questionList.clear();
            questionList.addAll(PersistenceManager.getObjectList(FeedbackQuestion.class,
                    Query.select(FeedbackQuestion.class).active(FeedbackQuestion.class).toString(), null));
        } finally {
            questionList.getReadWriteLock().writeLock().unlock();
        }

        allAcks.getReadWriteLock().writeLock().lock();
        try {
            allAcks.clear();
            allAcks.addAll(PersistenceManager.getObjectList(FeedbackAck.class, Query.select(FeedbackAck.class).active(FeedbackAck.class).toString()));
        } finally {
            allAcks.getReadWriteLock().writeLock().unlock();
        }

        allQuestions.getReadWriteLock().writeLock().lock();
        try {
            allQuestions.clear();
            allQuestions.addAll(PersistenceManager.getObjectList(FeedbackQuestion.class, Query.select(FeedbackQuestion.class).active(FeedbackQuestion.class).toString(),
                    null));
        } finally {
            allQuestions.getReadWriteLock().writeLock().unlock();
        }
        
        // This runs after the refill, so the placeholder is applied against the freshly loaded
        // questions.
        questionModel.prependNullPlaceholder(allQuestions);

        // The base start runs last, after every choice list has been loaded.
        super.onStart();
    }

    @Override
    protected FeedbackAnswer createNewObject() {
        // The parent question comes from the search filter, so an answer can be created only while
        // a question is selected.
        FeedbackQuestion question = searcher.getQuestionFilter().getSearchValue();

        if (question == null) {
            Dialogs.showErrorDialog("Cannot Create Answer", "You must have a question before you create an answer.");
            return null;
        }
        // The limit counts existing answers. With 5 answers already present, 5 >= 5 blocks a
        // sixth, while with 4 present a fifth is still allowed.
        if (question.isPayAtTable() && question.getAnswers().size() >= 5) {
            Dialogs.showErrorDialog("Cannot Create Answer", "A Pay At Table Question cannot have more than 5 answers.");
            return null;
        }

        return new FeedbackAnswer(question);

    }

    @Override
    protected Class<FeedbackAnswer> getDisplayingType() {
        return FeedbackAnswer.class;
    }

    /**
     * Its base query selects active answers, and the single filter on the parent-question property
     * narrows them to the chosen question.
     */
    class AnswersSearcher extends PropertySearcher<FeedbackAnswer> {

        private ISingleValueSearchFilter<FeedbackQuestion> questionFilter;

        public AnswersSearcher() {
            super(FeedbackAnswer.class);
            questionFilter = new ObjectSearchFilter(FeedbackAnswer.Properties.PARENT_QUESTION);
            addSearchFilter(questionFilter);
        }

        ISingleValueSearchFilter<FeedbackQuestion> getQuestionFilter(){
            return questionFilter;
        }

        public ObjectQuery getBaseQuery() {
            ObjectQuery query = Query.select(FeedbackAnswer.class).active(FeedbackAnswer.class);
            return query;
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // The placeholder is reapplied after every refresh, as it is after the load in onStart.
        questionModel.prependNullPlaceholder(allQuestions);
    }
    
}
