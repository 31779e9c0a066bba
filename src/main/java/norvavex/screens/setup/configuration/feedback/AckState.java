/*
 * Provides the acknowledgement tab of the feedback setup as a table of acknowledgement records.
 * Label, text and icon are edited in place, while system state uses a plain property column. The
 * table is built over the object list that the base state supplies, and new rows start with
 * placeholder text.
 */
package norvavex.screens.setup.configuration.feedback;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PopupSelectFileColumnFormat;

import ordermate.database.feedback.FeedbackAck;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class AckState extends AbstractEditableTableState<FeedbackAck>{

    public AckState() {
        super("Acknowledgement", AllPermissions.GOD_ONLY,
                "Acknowledgements to the user after answering a question.");
    }

    protected ObjectEditor<FeedbackAck> createObjectEditor() {
        return null;
    }

    public String getTypeName() {
        return "Acknowledgement";
    }

    /**
     * Column order here is the on-screen order. The icon column is limited by its filter to files
     * with jpg and png extensions.
     */
    protected TableStateCentralArea<FeedbackAck> createCentralArea() {
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[] {
                new EditablePropertyColumnFormat(FeedbackAck.Properties.LABEL),
                new EditablePropertyColumnFormat(FeedbackAck.Properties.ACK_TEXT),
                new PopupSelectFileColumnFormat("Icon", FeedbackAck.Properties.ICON, "*.jpg, *.png", "jpg", "png"),
                new PropertyColumnFormat(FeedbackAck.Properties.SYSTEM_STATE)});
        PersistentObjectTable<FeedbackAck> table = new PersistentObjectTable<FeedbackAck>(getObjectList(), format);
        return table;
    }

    /**
     * The placeholder label and text give a new row visible content that the user overwrites in
     * the table.
     */
    protected FeedbackAck createNewObject() {
        FeedbackAck ack = new FeedbackAck();
        ack.setLabel("New Acknowledgement");
        ack.setAckText("Insert acknowledgement here...");
        return ack;
    }

    protected Class<FeedbackAck> getDisplayingType() {
        return FeedbackAck.class;
    }

}
