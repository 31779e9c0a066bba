/*
 * Runs the report transmission screen: one tab per report panel, a recipient list seeded from the
 * store group's comma-separated address, and a button that starts the selected report on a
 * background thread. The widgets are built once, on the first start. setupComponents creates the
 * recipient list before resetting it to the defaults, so updateEmailList always has a list to
 * read. Button clicks and list selection both return to this object. At most one transmission
 * thread runs at a time.
 */
package norvavex.screens.reports.transmitreport;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.misc.StoreGroup;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;

/**
* This is the presentation logic for generating snapshots of store group info, and sending them to certain emails
*/

@Deprecated
public class ReportTransmitState extends BasicNorvaVexState implements ActionListener, ListSelectionListener
{
    /**
     * A 'valid' email should have at least this many characters 
     */
    private static final int MINIMUM_LENGTH = 5;
    
    public ReportTransmitState ()
    {
        super("Report Transmission", AllPermissions.MONTHLY_EXPORT, "Transmit a report at the click of a button.");
    }
    
    @Override
    protected void onStart ()
    {
        // Prevents rebuilding the widgets and re-adding listeners each time the screen is
        // reopened; later starts reuse the existing panel and recipient list.
        if (isFirstRun())
        {
            setupComponents();
        }

        super.onStart();
    }

    /**
     * Configures the gui for the screen.
     */
    private void setupComponents ()
    {
        FieldPanelBuilder builder = new FieldPanelBuilder();

        tab = new JTabbedPane();
        // Each panel builds its widgets in its own constructor, so the tabs are complete when
        // added, in the order createPanels returns them.
        for (ReportTransmissionPanel nextPanel : createPanels())
        {
            tab.add(nextPanel, nextPanel.getLabel());
        }
        tab.setPreferredSize(new Dimension(400, 100));
        builder.addRow("Select Report", tab);

        builder.addSeparator("");
        exportBut = new JButton("Send Report...");
        exportBut.addActionListener(this);
        builder.addRow("Generate and Send", exportBut, "This will generate and send the selected report.");

        JPanel listPanel = new JPanel(new BorderLayout());

        emailList = new JList();
        emailList.addListSelectionListener(this);
        listPanel.setPreferredSize(new Dimension(350, 80));
        listPanel.add(new JScrollPane(emailList), BorderLayout.CENTER);

        JPanel buttonHolder = new JPanel();
        buttonHolder.add(addEmailBut = new JButton("Add Email..."));
        buttonHolder.add(removeEmailBut = new JButton("Remove Email"));
        buttonHolder.add(defaultEmailBut = new JButton("Reset to Default"));
        addEmailBut.addActionListener(this);
        removeEmailBut.addActionListener(this);
        removeEmailBut.setEnabled(false);
        defaultEmailBut.addActionListener(this);

        listPanel.add(buttonHolder, BorderLayout.SOUTH);

        builder.addRow("Email To...", listPanel, "Set the list of emails that the report is sent to.");

        setScreenPanel(builder.getPanel());
        // Order matters: createEmailList makes the list and defaults that resetToDefaultEmails
        // reads, and updateEmailList uses exportBut and emailList created above.
        createEmailList();
        resetToDefaultEmails();
    }
    
    /**
     * @return a collection of panels that represent possible reports that can be sent via email from this state.
     */
    private List<ReportTransmissionPanel> createPanels ()
    {
        ArrayList<ReportTransmissionPanel> list = new ArrayList<ReportTransmissionPanel>();
        list.add(new MonthlyReportPanel());
        list.add(new EftposSummaryReportPanel());
        list.add(new DailyDetailedReportPanel());
        list.add(new WeekEndingDetailedReportPanel());
        list.add(new MonthlyDetailedReportPanel());
        
        return list;
    }

    /**
     * Creates the initial list of emails.
     */
    private void createEmailList ()
    {
        listOfEmails = new ArrayList<String>();

        // Now add the default
        String emails = StoreGroup.getInstance().getEmailAddress();
        // A store group without an address gives null here; replacing it with an empty string
        // keeps split from throwing.
        if (emails == null)
        {
            emails = "";
        }
        // Entries are not trimmed, so a space after a comma stays at the start of the next
        // address.
        defaultListOfEmails = emails.split(",");
    }

    /**
     * Clears the current list of emails, and fills in the default set of the store group.
     */
    private void resetToDefaultEmails ()
    {
        // Discards any manual additions or removals; only createEmailList assigns the defaults
        // array, so every reset restores the same set.
        listOfEmails.clear();
        for (int i = 0; i < defaultListOfEmails.length; i++)
        {
            listOfEmails.add(defaultListOfEmails[i]);
        }
        updateEmailList();
    }

    /**
     * Removes the currently selected emails from the list. 
     */
    private void removeSelectedEmail ()
    {
        Object[] toRemove = emailList.getSelectedValues();
        if (toRemove.length > 0)
        {
            for (int i = 0; i < toRemove.length; i++)
            {
                // List.remove(Object) drops only the first equal entry, so a duplicated default
                // address survives one removal.
                listOfEmails.remove(toRemove[i]);
            }
            updateEmailList();
        }
    }

    /**
     * Prompts the user for an email to add.
     */
    private void addEmail ()
    {
        String input = JOptionPane.showInputDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
                "Please enter an email address.\nThis will not alter the default set of emails.", "Add Email",
                JOptionPane.QUESTION_MESSAGE);

        // Cancelling the dialog returns null, which becomes an empty string; it fails the length
        // check, and the empty-input branch below then skips the warning.
        if (input == null)
        {
            input = "";
        }
        // Normalised before validation and the duplicate test, so surrounding spaces don't count.
        // The checks run in order and report only the first failure: a trimmed 4-character input
        // is rejected as too short even if it contains @.
        input = input.trim().toLowerCase();
        String error = null;
        if (input.length() < MINIMUM_LENGTH)
        {
            error = "That email is too short to be valid.";
        }
        else if (!input.contains("@"))
        {
            error = "An email address will require a format of: recipient@domain";
        }
        else if (listOfEmails.contains(input))
        {
            error = "That email address already exists within the list.";
        }

        if (error == null)
        {
            listOfEmails.add(input);
            updateEmailList();
        }
        else if (input.length() > 0)
        {
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), error,
                    "Cannot add address", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Updates the visual list of emails from the internal set.
     */
    private void updateEmailList ()
    {
        // The send button is usable only while at least one recipient is listed.
        exportBut.setEnabled(listOfEmails.size() != 0);
        // The JList shows an array snapshot, so it must be refreshed after every change to
        // listOfEmails.
        emailList.setListData(listOfEmails.toArray());
    }

    /**
     * True if the user is allowed to export the file. 
     * @return True if the thread is not alive.
     * 
     */
    private boolean isAllowedToExport ()
    {
        // A missing or finished thread allows a new export, while a running one blocks it, which
        // keeps transmissions one at a time.
        boolean fine = (executingThread == null || !executingThread.isAlive());
        if (!fine)
        {
            JOptionPane
                    .showMessageDialog(
                            GuiApp.getAppComplex().getApplicationFrame().getFrame(),
                            "A previous export is already being generated.\n\nPlease try again later.",
                            "Reporting in progress", JOptionPane.WARNING_MESSAGE);
        }

        return fine;
    }

    /**
     * Generate The Report and email it on a new thread.
     */
    private void generateAndSend ()
    {
        // The selected tab is always a ReportTransmissionPanel, because only those are added in
        // setupComponents.
        final ReportTransmissionPanel currentPanel = (ReportTransmissionPanel) tab.getSelectedComponent();
        // The live recipient list is handed over, and the panel decides which report and date are
        // sent.
        final Executable exec = currentPanel.generateAndSend(listOfEmails);
        if (exec == null)
        {
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
                    "That doesn't appear to be a valid report, no report generated.", "Cannot Generate Report",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        executingThread = new Thread(new Runnable()
        {
            @Override
            public void run ()
            {
                // The server call runs on this worker thread rather than the Swing event thread,
                // so the screen stays responsive during generation and sending.
                PersistenceManager.getServerConnection().runSync(exec);
            }
        });
        // As a daemon thread, it does not keep the application alive if the application exits
        // during a transmission.
        executingThread.setDaemon(true);
        executingThread.start();

        // Shown after the thread starts, so generation proceeds while the dialog is open.
        JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), currentPanel
                .getGenerationMessage(), "Generating Report", JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public void actionPerformed (ActionEvent e)
    {
        Object source = e.getSource();
        if (source == exportBut)
        {
            if (isAllowedToExport())
            {
                generateAndSend();
            }
        }
        else if (source == addEmailBut)
        {
            addEmail();
        }
        else if (source == removeEmailBut)
        {
            removeSelectedEmail();
        }
        else if (source == defaultEmailBut)
        {
            resetToDefaultEmails();
        }
    }

    @Override
    public void valueChanged (ListSelectionEvent e)
    {
        // Skips intermediate events during a drag, so only the settled selection decides whether
        // removal is enabled.
        if (!e.getValueIsAdjusting())
        {
            Object[] values = emailList.getSelectedValues();
            removeEmailBut.setEnabled(values.length > 0);
        }
    }

    private JList emailList;
    private JTabbedPane tab;
    private JButton exportBut;
    private JButton addEmailBut;
    private JButton removeEmailBut;
    private JButton defaultEmailBut;
    /**
     * Split once from the store group's address on the first run and read by every reset.
     */
    private String[] defaultListOfEmails;
    /**
     * The working recipient list shown in the JList and passed to each send.
     */
    private List<String> listOfEmails;
    /**
     * Null until the first send; isAllowedToExport checks it.
     */
    private Thread executingThread;
}
