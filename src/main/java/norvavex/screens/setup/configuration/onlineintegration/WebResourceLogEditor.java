/*
 * Displays a single web request log entry: when it was created, its HTTP method, and the stored
 * request and response bodies. The layout is built once, in the constructor. setObject then
 * refills every field each time a log is handed in. The bodies are not read from the log object
 * itself; they come from a separate extension record that is looked up by the log.
 */
package norvavex.screens.setup.configuration.onlineintegration;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.DateTimeUtils;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.misc.WebResourceLog;
import ordermate.database.misc.WebResourceLogExt;
import ordermate.gui.FieldPanelBuilder;

public class WebResourceLogEditor extends AbstractObjectEditor<WebResourceLog> {

    /**
     * These text areas are filled from the matching WebResourceLogExt row, not from
     * WebResourceLog, and stay empty when no such row exists.
     */
    private JTextArea reqField;
    private JTextArea respField;
    private JTextField dateField;

    WebResourceLogEditor() {
        super();
        setupComponents();
    }

    private void setupComponents() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Date & Time", dateField = new JTextField());
        builder.addRow("Method",
                setupTextField(WebResourceLog.Properties.HTTP_METHOD, 20));
        add(builder.getPanel());

        add(new JLabel("Request"));
        add(new JScrollPane(reqField = new JTextArea(4, 100)));
        add(new JLabel("Response"));
        add(new JScrollPane(respField = new JTextArea(4, 100)));
    }

    @Override
    public void setObject(final WebResourceLog object) {
        super.setObject(object);
        // When the log has no combined date-time value, the separate creation date and creation
        // time are joined and shown instead. Because the object is dereferenced here, it must not
        // be null.
        if (object.getCreationDateTime() == null) {
            dateField.setText(DateTimeUtils.combineDateAndTime(
                    object.getCreationDate(), object.getCreationTime())
                    .toString());
        } else {
            dateField.setText(object.getCreationDateTime());
        }
        // Finds the extension row whose log reference equals this object, or null if there is
        // none.
        WebResourceLogExt ext = PersistenceManager.getObject(
                WebResourceLogExt.class, Query.select(WebResourceLogExt.class)
                .equals(WebResourceLogExt.Properties.WEB_RESOURCE_LOG,
                        object).toString());
        if (ext != null) {
            reqField.setText(ext.getRequestBody());
            respField.setText(ext.getResponseBody());
        } else {
            reqField.setText(null);
            respField.setText(null);
        }
    }

    @Override
    public void saveObject() {
    }
}
