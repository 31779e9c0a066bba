/*
 * Lets a user build several reconciliation entries one at a time and remove them again. A control
 * panel supplied by the subclass edits one pending entry through controlBindingHelper. The Add
 * action stores that entry on the reconciliation, shows it as a labelled row with its own Delete
 * button, and starts a fresh pending entry. Subclasses must create controlBindingHelper inside
 * createControlPanel, because the constructor calls that method and setCashdrawerReconciliation
 * then relies on the helper through setEntry.
 */
package norvavex.screens.reports.reconciliation.entryeditor;

import au.com.ordermate.gui.actions.BasicAction;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import ordermate.database.finance.reconciliation.AbstractReconciliationEntry;
import ordermate.database.finance.reconciliation.CashdrawerReconciliation;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;

import org.jdesktop.swingx.VerticalLayout;

/**
 * An entry editor which allows multiple entries to be added and deleted.
 */

public abstract class DeletableEntryEditor extends AbstractEntryEditor
{
    //holds one row per deletable entry
    private JPanel deletableEntries = new JPanel();


    private AbstractReconciliationEntry entry;
    /**
     * Must be created by the subclass in createControlPanel; getEntry and setEntry use it without
     * a null check.
     */
    protected BindingHelper controlBindingHelper;

    /**
     * Called from this class's constructor before subclass field initializers run, so a subclass
     * field set here must have no initializer or it is overwritten afterwards.
     */
    public abstract JComponent createControlPanel();


    public DeletableEntryEditor()
    {
        FieldPanelBuilder builder = getFieldPanelBuilder();

        builder.addSeparator("");

        JPanel topPanel = builder.getPanel();

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        deletableEntries.setLayout(new VerticalLayout());

        JScrollPane scrollPane = new JScrollPane(deletableEntries, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setPreferredSize(new Dimension(80, 210));



        add(topPanel);
        add(scrollPane);
        add(createControlPanel());
    }


    

    @Override
    public void setCashdrawerReconciliation(CashdrawerReconciliation reconciliation)
    {
        super.setCashdrawerReconciliation(reconciliation);

        // Old rows are dropped before a new pending entry is bound; subclasses add rows for stored
        // entries after calling this.
        deletableEntries.removeAll();
        deletableEntries.validate();
        setEntry(createNewEntry());

    }

    protected void addDeletableEntry(AbstractReconciliationEntry anEntry)
    {
        JPanel entryPanel = new JPanel();
        // The button sits directly in entryPanel, which DeleteAction relies on when it removes the
        // button's parent.
        JButton deleteButton = new JButton(new DeleteAction(anEntry));
        JLabel label = new JLabel(anEntry.getLabel());
        label.setLabelFor(deleteButton);
        entryPanel.add(label);
        entryPanel.add(deleteButton);
        deletableEntries.add(entryPanel);

        validate();
    }

    protected AbstractReconciliationEntry getEntry()
    {
        controlBindingHelper.saveObject();
        return entry;
    }

    protected void setEntry(AbstractReconciliationEntry theEntry)
    {
        entry = theEntry;
        controlBindingHelper.setObject(entry);
    }

    protected abstract AbstractReconciliationEntry createNewEntry();


    private class DeleteAction extends BasicAction
    {
        private AbstractReconciliationEntry deletableEntry;

        public DeleteAction(AbstractReconciliationEntry theEntry)
        {
            super("Delete");
            deletableEntry = theEntry;
        }

        public void actionPerformed(ActionEvent e)
        {
            getCashDrawerReconciliation().removeEntry(deletableEntry);
            // The source's parent is the whole row panel; validate and repaint then redraw the
            // shorter list.
            deletableEntries.remove(((Component) e.getSource()).getParent());

            deletableEntries.validate();
            deletableEntries.repaint();
        }

    }

    protected class AddAction extends BasicAction
    {
        public AddAction()
        {
            super("Add");
        }

        public void actionPerformed(ActionEvent e)
        {
            getCashDrawerReconciliation().addEntry(getEntry());
            addDeletableEntry(getEntry());
            // The entry is replaced only after it has been stored and shown, so the row and the
            // reconciliation keep the added object while the controls start on a new one.
            setEntry(createNewEntry());
        }
    }
}
