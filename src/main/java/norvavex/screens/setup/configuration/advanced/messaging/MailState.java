/*
 * Shows the mail server records as an editable table. Only users with GOD_ONLY permission can open
 * it, and rows cannot be added or removed. The type column is read-only, while host, port,
 * username, raw password and the SSL and TLS flags can be edited in place. Saving goes through the
 * deferred strategy from SaveStrategyFactory. A Test SMTP action runs a one-step task under a
 * progress dialog. The task asks the message server to reload its servers, connect and report
 * whether SMTP is connected, then shows a success or warning dialog.
 */
package norvavex.screens.setup.configuration.advanced.messaging;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.message.MessageServer;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.OrderMate;
import ordermate.database.message.MailServer;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class MailState extends AbstractEditableTableState<MailServer> {

    /**
     * No object editor is supplied, so values are changed only through the editable columns built
     * in createCentralArea.
     */
    @Override
    protected ObjectEditor<MailServer> createObjectEditor() {
        return null;
    }

    public MailState() {
        super("E-Mail Servers", AllPermissions.GOD_ONLY, "E-Mail Server Settings for messaging");
        // Save handling comes from the factory's deferred strategy, which is bound to this state.
        setSaveStrategy(SaveStrategyFactory.getDeferredSaveStrategy(this));
        addAction(new TestSmtpConnectAction());
    }

    @Override
    public String getTypeName() {
        return "E-Mail";
    }

    /**
     * Returning false limits the screen to editing the rows that getObjectList supplies, without
     * adding or deleting any.
     */
    @Override
    protected boolean canCreateOrDelete() {
        return false;
    }

    @Override
    protected TableStateCentralArea<MailServer> createCentralArea() {
        // TYPE uses a plain PropertyColumnFormat, so it is display-only; every other column is
        // editable. The password column is bound to PASSWORD_RAW, and the Password, SSL and TLS
        // columns have their headers given explicitly.
        ColumnTableFormat columnFormat = new ColumnTableFormat(new ColumnFormat[]{
                new PropertyColumnFormat(MailServer.Properties.TYPE),
                new EditablePropertyColumnFormat(MailServer.Properties.HOST),
                new EditablePropertyColumnFormat(MailServer.Properties.PORT),
                new EditablePropertyColumnFormat(MailServer.Properties.USERNAME),
                new EditablePropertyColumnFormat("Password", MailServer.Properties.PASSWORD_RAW),
                new EditablePropertyColumnFormat("SSL", MailServer.Properties.SSL_CONNECTION),
                new EditablePropertyColumnFormat("TLS", MailServer.Properties.TLS_CONNECTION)
        });
        
        // The table wraps getObjectList() directly, so its rows are the records this state holds.
        PersistentObjectTable<MailServer> result = new PersistentObjectTable<MailServer>(getObjectList(), columnFormat);
        return result;
    }

    @Override
    protected Class<MailServer> getDisplayingType() {
        return MailServer.class;
    }

    /**
     * The action is registered in the constructor with its label, icon and tooltip.
     */
    private class TestSmtpConnectAction extends BasicAction {

        TestSmtpConnectAction() {
            super("Test SMTP", IconLoader.get("/norvavex/images/ok_16.png"), "Test the SMTP connection details.");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The task declares one sub-task, matching the single emitProgress call in
            // performTask.
            Dialogs.showProgressDialog(new AbstractTask() {

                @Override
                protected int getTotalSubTasks() {
                    return 1;
                }

                @Override
                protected void performTask() throws Exception {
                    boolean canConnect = false;
                    try {
                        // The server is told that its servers changed and then connects; success
                        // is judged only by isSmtpConnected afterwards, not by connect returning
                        // normally.
                        MessageServer.getServer().serversChanged();
                        MessageServer.getServer().connect();
                        canConnect = MessageServer.getServer().isSmtpConnected();
                    } catch (Exception ex) {
                        OrderMate.LOG.error("Cannot connect to smtp server!", ex);
                        canConnect = false;
                    }
                    emitProgress();
                    // Both result dialogs are queued with SwingUtilities.invokeLater so they
                    // appear on the Swing event dispatch thread, whatever thread performTask runs
                    // on.
                    if (canConnect) {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                Dialogs.showInfoDialog("Connection Successful", "SMTP Server details appear to be fine.");
                            }
                        });
                    } else {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                Dialogs.showWarningDialog("Connection Unsuccessful", "SMTP Server could not be contacted! Check logs.");
                            }
                        });
                    }
                }

                // This name labels the task in the progress dialog.
                @Override
                public String getName() {
                    return "Connecting to SMTP";
                }
            });
        }
    }
}
