/*
 * Builds a modal dialog for composing one SMS and sending it to a list of recipients, shown as
 * name and phone number rows in a read-only table. Recipients come from multi-select user and
 * customer search dialogs, which hand their selections back through addItemsToReceiver, or from a
 * number typed by hand; a number already in the table is not added again. Typing in the message
 * area updates a character counter label, and the same label shows error text. Sending collects
 * the phone column, checks that there are recipients and text, and runs a send executable through
 * the server connection. The dialog closes only when that returns true, and openSendDialog resets
 * the table and text before each showing.
 */
package norvavex.screens.messaging.sms;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.configuration.Config;
import au.com.ordermate.gui.GraphPaperLayout;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.StringSearchField;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import norvavex.NorvaVex;
import norvavex.components.search.AbstractSearchDialog;
import norvavex.components.search.MultiItemSearchDialog;
import norvavex.components.search.objectsearch.CustomerSearcherGui;
import norvavex.components.search.objectsearch.UserSearchState;
import norvavex.components.search.searchfield.ObjectSearchField;

import ordermate.OrderMate;
import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerCategory;
import ordermate.database.users.User;
import ordermate.services.messages.SendSmsExecutable;

public class SmsSendPanel extends JPanel implements ActionListener {

    /**
     * Used both as the panel size and as the dialog size, so the panel fills the dialog.
     */
    private static final Dimension DIALOG_SIZE = new Dimension(500, 400);
    /**
     * Wrapping label text between this and the end tag turns it red, for over-long messages and
     * for error text.
     */
    private final String HTML_FORMAT_COLOR_RED_TAG = "<html><font color=\"red\">";
    private final String HTML_FORMAT_COLOR_END_TAG = "</font></html>";
    /**
     * Index of the phone number column; column 0 holds the recipient name, matching the order of
     * the row array in addItemsToReceiver.
     */
    private final int COLUMN_PHONE_NR = 1;
    /**
     * Only a display threshold: longer text turns the counter red but is still sent.
     */
    private final int MAX_SHORT_MESSAGE_SIZE = 160;
    private GraphPaperLayout layout;
    private JButton btnClose, btnSend, btnAddCustomer, btnAddUser, btnAddCustom, btnRemove;
    private AddCustomerSearchField searchFieldCustomer;
    private AddUserSearchField searchFieldUser;
    private JTable tableReceivers;
    private DefaultTableModel tableModelReceivers;
    private JScrollPane tableReceiversScrollPane;
    private JTextArea message;
    private JScrollPane messageScrollPane;
    private JLabel sizeCount;
    private JDialog sendDialog;
    private Window topWindow;

    /**
     * When debugging is enabled, construction off the event dispatch thread throws before any
     * component is built.
     */
    public SmsSendPanel(Window parent) {
        topWindow = parent;
        if (!SwingUtilities.isEventDispatchThread() && Config.isDebuging()) {
            throw new IllegalStateException("Not running the EDT.");
        }
        setLayout(getPanelLayout());
        init();
        setSize(DIALOG_SIZE);
    }

    /**
     * Cells are addressed as x, y, width, height in the 7 by 11 grid from getPanelLayout: the
     * table spans columns 0 to 4, the buttons sit in columns 5 to 6, and the message area spans
     * all seven columns. If initButtons fails, nothing is added and the panel stays empty.
     */
    private void init() {
        if (initButtons()) {
            add(new JLabel("To:"), new Rectangle(0, 0, 4, 1));
            add(getReceiversTableScrollPane(), new Rectangle(0, 1, 5, 5));
            add(btnAddCustomer, new Rectangle(5, 1, 2, 1));
            add(btnAddUser, new Rectangle(5, 2, 2, 1));
            add(btnAddCustom, new Rectangle(5, 3, 2, 1));
            add(btnRemove, new Rectangle(5, 4, 2, 1));
            add(new JLabel("Message:"), new Rectangle(0, 6, 4, 1));
            add(getMessageTextAreaScrollPane(), new Rectangle(0, 7, 7, 3));
            add(getSizeCountLabel(), new Rectangle(0, 10, 2, 1));
            add(btnClose, new Rectangle(3, 10, 2, 1));
            add(btnSend, new Rectangle(5, 10, 2, 1));
        }
    }

    /**
     * The dialog is application modal, so setVisible blocks until it is hidden by Cancel or by a
     * successful send. Clearing first means every opening starts with no recipients, no text and a
     * "0/160" counter.
     */
    public void openSendDialog() {
        clearAllComponents();
        getSendDialog().setVisible(true);
    }

    private void closeSendDialog() {
        getSendDialog().setVisible(false);
    }

    /**
     * Handles Cancel, Send, Add Custom and Remove. The two search buttons also have this panel as
     * a listener, but no branch here matches them.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(btnClose)) {
            closeSendDialog();
        } else if (e.getSource().equals(btnSend)) {
            // On success the dialog is hidden. On failure nothing runs, so the dialog stays open
            // with the error text shown in the counter label.
            doSendMessage(new Runnable() {
                @Override
                public void run() {
                    closeSendDialog();
                }
            }, new Runnable() {
                @Override
                public void run() {
                }
            });
        } else if (e.getSource().equals(btnAddCustom)) {
            // Returns null when the input dialog is cancelled. The blank check trims the input,
            // but the number is stored exactly as typed, so " 0412" and "0412" count as different
            // numbers.
            String phoneNr = JOptionPane.showInputDialog(this, "Enter a custom mobile phone number: ",
                    "Custom mobile phone number", JOptionPane.QUESTION_MESSAGE);
            if (phoneNr != null && !phoneNr.trim().isEmpty()) {
                addItemsToReceiver(phoneNr, "< Custom Number >");
            }
        } else if (e.getSource().equals(btnRemove)) {
            // The selected row index is used directly as the model row, which holds because the
            // table is given no sorter.
            if (tableReceivers.getSelectedRow() >= 0) {
                tableModelReceivers.removeRow(tableReceivers.getSelectedRow());
            }
        }
    }

    /**
     * Removes rows from the last index down, so each removal leaves the indices still to be
     * visited unchanged.
     */
    private void removeAllItemsFromReceiverTable() {
        for (int i = tableModelReceivers.getRowCount() - 1; i >= 0; i--) {
            tableModelReceivers.removeRow(i);
        }
        tableReceivers.repaint();
    }

    /**
     * Duplicates are found by exact string equality on the phone column. A repeated number is
     * skipped even if the name differs, and the first name added is kept.
     */
    public void addItemsToReceiver(String phoneNr, String name) {
        String[] tableItem = {name, phoneNr};
        if (!isPhoneNumberAlreadyInList(phoneNr)) {
            tableModelReceivers.addRow(tableItem);
        }
    }

    /**
     * Removes only the first row whose phone number equals the argument, and does nothing when
     * there is no match.
     */
    private void removeItemFromReceiver(String phoneNr) {
        if (tableModelReceivers.getDataVector().size() > 0) {
            for (int i = 0; i < tableModelReceivers.getRowCount(); i++) {
                if (tableModelReceivers.getValueAt(i, COLUMN_PHONE_NR).equals(phoneNr)) {
                    tableModelReceivers.removeRow(i);
                    return;
                }
            }
        }
    }

    private boolean isPhoneNumberAlreadyInList(String number) {
        if (tableModelReceivers.getDataVector().size() > 0) {
            for (int i = 0; i < tableModelReceivers.getRowCount(); i++) {
                if (tableModelReceivers.getValueAt(i, COLUMN_PHONE_NR).equals(number)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks run in order: at least one recipient, then non-empty text, then the send. The first
     * check that fails writes its error to the counter label and runs the failure callback. Any
     * exception, including one from the server call, is logged and treated as a failed send.
     */
    private void doSendMessage(final Runnable afterSuccessfulSendRunnable, Runnable afterFailedSendRunnable) {
        try {
            if (tableModelReceivers.getRowCount() > 0) {
                List<String> phoneNumbers = getAllPhoneNumbersFromTable();
                if (getMessageTextArea().getText().length() > 0 && !getMessageTextArea().getText().equals("")) {
                    // A null result from the server would throw when unboxed here, and that is
                    // handled by the catch below as a send error.
                    if(sendMessageToNumbers(phoneNumbers, getMessageTextArea().getText())) {
                        afterSuccessfulSendRunnable.run();
                    } else {
                        setErrorText("Error while sending...");
                        afterFailedSendRunnable.run();
                    }
                } else {
                    setErrorText("Empty message...");
                    afterFailedSendRunnable.run();
                }
            } else {
                setErrorText("No Recipients...");
                afterFailedSendRunnable.run();
            }
        }catch(Exception e) {
            OrderMate.LOG.error("Error while sending SMS to several receivers...");
            setErrorText("Error while sending...");
            afterFailedSendRunnable.run();
        }
    }

    /**
     * Returns the phone column in table order, or an empty list when the table has no rows.
     */
    private List<String> getAllPhoneNumbersFromTable() {
        List<String> numbers = new ArrayList<String>();
        if (tableModelReceivers.getRowCount() > 0) {
            for (int iRow = 0; iRow < tableModelReceivers.getRowCount(); iRow++) {
                numbers.add((String)tableModelReceivers.getValueAt(iRow, COLUMN_PHONE_NR));
            }
        }
        return numbers;
    }

    /**
     * The executable receives the numbers, the text and the currently logged-in application user.
     * The result is cast to Boolean, so any other result type throws ClassCastException inside
     * doSendMessage's try.
     */
    private Boolean sendMessageToNumbers(List<String> numbers, String message) {
        return (Boolean)PersistenceManager.getServerConnection().runSync((Executable) new SendSmsExecutable
                (numbers, message, GuiApp.getAppComplex().getApplicationSecurity().getUser()));
    }

    /**
     * For example, 170 gives "170/160" in red, while 160 gives plain "160/160".
     */
    private void updateSizeCounter(int size) {
        String text = size + "/" + MAX_SHORT_MESSAGE_SIZE;
        if (size > MAX_SHORT_MESSAGE_SIZE) {
            getSizeCountLabel().setText(HTML_FORMAT_COLOR_RED_TAG + text + HTML_FORMAT_COLOR_END_TAG);
        } else {
            getSizeCountLabel().setText(text);
        }
    }

    /**
     * Error text replaces the counter until the next typed key calls updateSizeCounter again.
     */
    private void setErrorText(String error) {
        getSizeCountLabel().setText(HTML_FORMAT_COLOR_RED_TAG + error + HTML_FORMAT_COLOR_END_TAG);
    }

    private void clearAllComponents() {
        removeAllItemsFromReceiverTable();
        getMessageTextArea().setText("");
        updateSizeCounter(0);
    }

    /**
     * Created lazily on first use, with this panel as its content. Its position relative to
     * topWindow is set only at creation, not on later openings.
     */
    private JDialog getSendDialog() {
        if (sendDialog == null) {
            sendDialog = new JDialog(NorvaVex.getApplicationFrame(), "Send SMS", Dialog.ModalityType.APPLICATION_MODAL);
            sendDialog.setSize(DIALOG_SIZE);
            sendDialog.getContentPane().add(this);
            sendDialog.setIconImage(IconLoader.get("/norvavex/images/pda_blue.png").getImage());
            sendDialog.setLocationRelativeTo(topWindow);
        }
        return sendDialog;
    }

    /**
     * A grid of 7 columns by 11 rows, which the cell rectangles in init fill exactly.
     */
    private GraphPaperLayout getPanelLayout() {
        if (layout == null) {
            layout = new GraphPaperLayout(new Dimension(7, 11), 5, 5);
        }
        return layout;
    }

    private JScrollPane getReceiversTableScrollPane() {
        if (tableReceiversScrollPane == null) {
            tableReceiversScrollPane = new JScrollPane(getReceiversTable());
        }
        return tableReceiversScrollPane;
    }

    /**
     * The model is created together with the table, so tableModelReceivers is set once init has
     * run. Methods that use the model directly depend on that.
     */
    private JTable getReceiversTable() {
        if (tableReceivers == null) {
            tableReceivers = new JTable();
            if (tableModelReceivers == null) {
                tableModelReceivers = new NonEditableTableModel();
            }
            tableReceivers.setModel(tableModelReceivers);
        }
        return tableReceivers;
    }

    private JScrollPane getMessageTextAreaScrollPane() {
        if (messageScrollPane == null) {
            messageScrollPane = new JScrollPane(getMessageTextArea());
        }
        return messageScrollPane;
    }

    /**
     * The counter is refreshed only from typed-key events, so text changes made without typing,
     * such as setText in clearAllComponents, need an explicit updateSizeCounter call.
     */
    private JTextArea getMessageTextArea() {
        if (message == null) {
            message = new JTextArea();
            message.addKeyListener(new KeyListener() {

                @Override
                public void keyTyped(KeyEvent e) {
                    updateSizeCounter(message.getText().length());
                }

                @Override
                public void keyReleased(KeyEvent e) {
                }

                @Override
                public void keyPressed(KeyEvent e) {
                }
            });
            message.setEditable(true);
            message.setLineWrap(true);
        }
        return message;
    }

    private JLabel getSizeCountLabel() {
        if (sizeCount == null) {
            sizeCount = new JLabel();
            sizeCount.setText("0/" + MAX_SHORT_MESSAGE_SIZE);
        }
        return sizeCount;
    }

    /**
     * Each button is created only when null and gets this panel as an action listener. An
     * exception while creating any of them, for example while building a search field, is logged
     * and returns false, which makes init skip the whole layout.
     */
    private boolean initButtons() {
        try {
            if (btnClose == null) {
                btnClose = new JButton("Cancel");
                btnClose.addActionListener(this);
            }
            if (btnSend == null) {
                btnSend = new JButton("Send");
                btnSend.addActionListener(this);
            }
            if (btnAddCustomer == null) {
                btnAddCustomer = getCustomerSearchButton();
                btnAddCustomer.addActionListener(this);
            }
            if (btnAddUser == null) {
                btnAddUser = getUserSearchButton();
                btnAddUser.addActionListener(this);
            }
            if (btnAddCustom == null) {
                btnAddCustom = new JButton("Add Custom");
                btnAddCustom.addActionListener(this);
            }
            if (btnRemove == null) {
                btnRemove = new JButton("Remove");
                btnRemove.addActionListener(this);
            }
            return true;
        }catch (Exception e) {
            OrderMate.LOG.error("error while loadin the buttons in send sms panel...");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The search field's GUI component is cast to JButton. Its label is set to "Add Customer" in
     * the AddCustomerSearchField constructor.
     */
    private JButton getCustomerSearchButton() {
        if (searchFieldCustomer == null) {
            searchFieldCustomer = new AddCustomerSearchField(this);
        }
        return (JButton)searchFieldCustomer.getGuiComponent();
    }

    private JButton getUserSearchButton() {
        if (searchFieldUser == null) {
            searchFieldUser = new AddUserSearchField(this);
        }
        return (JButton)searchFieldUser.getGuiComponent();
    }


    /**
     * Two fixed columns, name then phone number. Every cell is read-only, so rows change only
     * through the add and remove methods.
     */
    private class NonEditableTableModel extends DefaultTableModel {

        public NonEditableTableModel() {
            addColumn("Recipient Name");
            addColumn("Phone Number");
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }

    /**
     * Opens its own multi-item user search dialog rather than the single-item search the
     * superclass is built with, and adds each chosen user's mobile number to the parent panel's
     * table.
     */
    private class AddUserSearchField extends ObjectSearchField {

        private AbstractSearchDialog searchStateDialog;
        private SmsSendPanel parentComponent;

        public AddUserSearchField(final SmsSendPanel parentComponent) {
            super(User.Properties.ID, new UserSearchState(User.class), UserSearchState.DEFAULT_MOBILE_TABLE_FORMAT, "");
            this.parentComponent = parentComponent;
            // The search state here is the mobile-filtered SmsUserSearchState. The plain
            // UserSearchState passed to the superclass is not the one used by the dialog.
            searchStateDialog = new MultiItemSearchDialog(new SmsUserSearchState<>(User.class),
                    UserSearchState.DEFAULT_MOBILE_TABLE_FORMAT, "", IconLoader.get("/norvavex/images/pda_blue_16.png")) {

                @Override
                public Object doDialogGetResult() {
                    // Hooks the dialog result so every selection is pushed into the recipients
                    // table before it is returned to the caller.
                    BasicEventList<User> result = (BasicEventList) super.doDialogGetResult();
                    doHandleResult(result);
                    return result;
                }

            };
            ((JButton)getGuiComponent()).setText("Add User");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            searchStateDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame());
        }

        /**
         * Users whose mobile is the empty string are skipped. Duplicate numbers are dropped later
         * by addItemsToReceiver.
         */
        protected void doHandleResult(List<User> result) {
            if (result != null && !result.isEmpty()) {
                for (User user : result) {
                    if (!user.getMobile().equals("")) {
                        parentComponent.addItemsToReceiver(user.getMobile(), user.getName());
                    }
                }
            }
        }
    }

    /**
     * Adds a mobile number search field and a query filter that keeps only users whose mobile
     * property is not null.
     */
    private class SmsUserSearchState<T extends User> extends UserSearchState {

        public SmsUserSearchState(Class<T> searchClass) {
            super(searchClass);
            addSearchField(new StringSearchField("Mobile Number:", User.Properties.MOBILE, new RefreshAction(this)));
            getPropertySearcher().addSearchFilter(new ObjectSearchFilter(User.Properties.MOBILE) {

                @Override
                public ObjectQuery addQueryRestriction(ObjectQuery query) {
                    return query.not().isNull(getProperty());
                }
            });
        }
    }

    /**
     * Works the same way as AddUserSearchField but for customers, using the customer phone number
     * and name for each row.
     */
    private class AddCustomerSearchField extends ObjectSearchField {

        private AbstractSearchDialog searchStateDialog;
        private SmsSendPanel parentComponent;

        public AddCustomerSearchField(final SmsSendPanel parentComponent) {
            // The category list is loaded here and loaded again below for the dialog's own search
            // state, so the field and the dialog each hold a separate searcher.
            super(Customer.Properties.ID, new SmsCustomerSearchState(GlazedLists.eventList(CustomerCategory.getAllCategories())), CustomerSearcherGui.DEFAULT_TABLE_FORMAT, "Customers");
            this.parentComponent = parentComponent;
            searchStateDialog = new MultiItemSearchDialog(new SmsCustomerSearchState(GlazedLists.eventList(CustomerCategory.getAllCategories())),
                    CustomerSearcherGui.DEFAULT_TABLE_FORMAT, "Customer", IconLoader.get("/norvavex/images/pda_blue_16.png")) {

                @Override
                public Object doDialogGetResult() {
                    BasicEventList<Customer> result = (BasicEventList) super.doDialogGetResult();
                    doHandleResult(result);
                    return result;
                }

            };
            ((JButton)getGuiComponent()).setText("Add Customer");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            searchStateDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame());
        }

        /**
         * Customers whose phone number is the empty string are skipped.
         */
        protected void doHandleResult(List<Customer> result) {
            if (result != null && !result.isEmpty()) {
                for (Customer customer : result) {
                    if (!customer.getPhoneNumber().equals("")) {
                        parentComponent.addItemsToReceiver(customer.getPhoneNumber(), customer.getName());
                    }
                }
            }
        }
    }

    /**
     * Narrows the customer search to customers whose primary phone number starts with "614" or
     * "00614"; all others are excluded from the query.
     */
    private class SmsCustomerSearchState extends CustomerSearcherGui {

        public SmsCustomerSearchState(EventList customerCategories) {
            super(customerCategories);
            getSearcher().addSearchFilter(new ObjectSearchFilter(Customer.Properties.PRIMARY_PHONE_NUMBER) {
                @Override
                public ObjectQuery addQueryRestriction(ObjectQuery query) {
                    return query.startsWith(getProperty(), "614").or().startsWith(getProperty(), "00614");
                }
            });
        }
    }
}
