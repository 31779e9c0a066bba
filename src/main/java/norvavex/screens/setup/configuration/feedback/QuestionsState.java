/*
 * Manages feedback questions in an editable table of active questions. The default-acknowledgement
 * column picks from a list that is created with the table and reloaded on each start. After any
 * edit in the table, gotEdited warns when a pay-at-table question has more than five answers. This
 * check catches questions that already had many answers before they were marked pay-at-table,
 * which the limit in AnswersState cannot block.
 */
package norvavex.screens.setup.configuration.feedback;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.persistence.PersistenceManager;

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
import ordermate.database.feedback.FeedbackQuestion;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;

import org.jdesktop.swingx.autocomplete.ComboBoxCellEditor;

public class QuestionsState extends AbstractEditableTableState<FeedbackQuestion> {

    private EventList<FeedbackAck> allAcks;

    private EventComboBoxModel<FeedbackAck> acksModel;
    private QuestionsSearcher searcher;

    public QuestionsState() {
        super("Questions", AllPermissions.GOD_ONLY,
                "Add and Remove possible questions.");
    }

    protected NorvaVexObjectSearch<FeedbackQuestion> createSearchPanelFactory() {

        searcher = new QuestionsSearcher();
        ObjectPropertySearch<FeedbackQuestion> search = new ObjectPropertySearch<FeedbackQuestion>(FeedbackQuestion.class, searcher, new BasicEventList());

        return search;
    }

    protected ObjectEditor<FeedbackQuestion> createObjectEditor() {
        return null;
    }

    public String getTypeName() {
        return "Question";
    }

    protected TableStateCentralArea<FeedbackQuestion> createCentralArea() {
        allAcks = new BasicEventList<FeedbackAck>();
        acksModel = new EventComboBoxModel<FeedbackAck>(allAcks);

        JComboBox acksBox = new JComboBox(acksModel);

        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]{
                new EditablePropertyColumnFormat(FeedbackQuestion.Properties.LABEL),
                new EditablePropertyColumnFormat(FeedbackQuestion.Properties.QUESTION_TEXT),
                new PopupSelectFileColumnFormat("Icon", FeedbackQuestion.Properties.ICON, "*.jpg, *.png", "jpg", "png"),
                new EditablePropertyColumnFormat(FeedbackQuestion.Properties.DEFAULT_ACK).setCustomEditor(new ComboBoxCellEditor(acksBox)),
                new EditablePropertyColumnFormat(FeedbackQuestion.Properties.PAY_AT_TABLE)
        });

        // Because the handler is bound by its name string, renaming gotEdited also requires
        // changing the string below.
        PersistentObjectTable<FeedbackQuestion> table = new PersistentObjectTable<FeedbackQuestion>(getObjectList(), format);
        // gotEdited is looked up by name
        table.objectEdited().connect(this, "gotEdited");
        
        return table;
    }

    @Override
    public void onStart() {

        // allAcks exists only once createCentralArea has run, and until then the reload is
        // skipped.
        if (allAcks != null) {
            allAcks.clear();
            allAcks.addAll(PersistenceManager.getObjectList(FeedbackAck.class, Query.select(FeedbackAck.class).active(FeedbackAck.class).toString()));
        }

        super.onStart();
    }

    protected FeedbackQuestion createNewObject() {
        FeedbackQuestion question = new FeedbackQuestion();
        question.setLabel("New Question");
        question.setQuestionText("Insert Question Text...");
        return question;
    }

    protected Class<FeedbackQuestion> getDisplayingType() {
        return FeedbackQuestion.class;
    }

    /**
     * Adds no filters of its own, so the search lists every active question.
     */
    class QuestionsSearcher extends PropertySearcher<FeedbackQuestion> {

        public QuestionsSearcher() {
            super(FeedbackQuestion.class);
        }

        public ObjectQuery getBaseQuery() {
            ObjectQuery query = Query.select(FeedbackQuestion.class).active(FeedbackQuestion.class);
            return query;
        }

    }
    
    /**
     * Treats the selected row as the edited one, and the warning is advisory only, since the edit
     * stays in place. The test is strictly greater than 5, so exactly 5 answers passes silently
     * and 6 triggers the warning.
     */
    public void gotEdited(){
        FeedbackQuestion question = getCentralArea().getSelectedObject();
        if(question.isPayAtTable() && question.getAnswers().size() > 5)
            Dialogs.showWarningDialog("Too many questions", "A maximum of 5 questions is recommended for Pay At Table Feedback");
    }
    
}
