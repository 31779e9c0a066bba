/*
 * Edits the milestones of one docket printer, holding changes in a table until they are saved.
 * setObject copies the printer's milestones into the table's event list and forgets earlier
 * deletions. The New and Delete buttons change only that buffer, and Delete also records what it
 * removed. saveObject adds to the printer the milestones it lacks, then removes the recorded
 * deletions, and empties both buffers.
 */
package norvavex.screens.setup.devices.kts;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.BindingGuiSupportPanel;
import norvavex.components.table.PersistentObjectTable;

import ordermate.database.hardware.physical.kts.KTSDocketPrinter;
import ordermate.database.hardware.physical.kts.KTSMilestone;
import ordermate.gui.binding.BindingHelper;

@SuppressWarnings({"ClassWithoutLogger"})
class KTSMilestoneEditor extends AbstractObjectEditor<KTSDocketPrinter> implements ActionListener
{

    private JPanel holder;
    private JButton newButton;
    private JButton deleteButton;
    private PersistentObjectTable<KTSMilestone> table;
    private KTSDocketPrinter printer;
    // Working copy shown in the table; the printer itself is only changed in saveObject.
    private EventList<KTSMilestone> milestones;
    // Milestones removed from the table since the last setObject or save, replayed as removals on
    // the printer when saving.
    private List<KTSMilestone> deletedStonesList = new ArrayList<KTSMilestone>();

    KTSMilestoneEditor( BindingHelper<KTSDocketPrinter> bindings,
            BindingGuiSupportPanel<KTSDocketPrinter>.ObjectEditedListener listener)
    {
        super(bindings, listener);
        setupComponents();
    }

    private void setupComponents()
    {
        setLayout(new BorderLayout());

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel.add(newButton = new JButton("New"));
        buttonPanel.add(deleteButton = new JButton("Delete"));

        newButton.addActionListener(this);
        deleteButton.addActionListener(this);

        milestones = new BasicEventList<KTSMilestone>();
        table = new PersistentObjectTable<KTSMilestone>(milestones, new KTSMilestonesTableFormat());

        add(buttonPanel, BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);
    }

    public JPanel getPanel()
    {
        return holder;
    }

    @Override
    public void setObject(KTSDocketPrinter newPrinter)
    {
        printer = newPrinter;
        milestones.clear();
        deletedStonesList.clear();
        if (printer != null)
        {
            milestones.addAll(printer.getMilestones());
        }
    }

    @Override
    public void saveObject()
    {
        if (printer == null)
        {
            return;
        }
        // Snapshot of the printer's milestones taken before any are added, so the contains test
        // below compares against what the printer held when saving began; a milestone it matches
        // is left as it is.
        List<KTSMilestone> printersMilestones = new ArrayList<KTSMilestone>(printer.getMilestones());
        //add new milestones
        for (KTSMilestone stone : milestones)
        {
            if (!printersMilestones.contains(stone))
            {
                printer.addMilestone(stone);
            }
        }

        //then delete removed ones
        for (KTSMilestone deleted : deletedStonesList)
        {
            printer.removeMilestone(deleted);
        }
        // Both buffers are emptied after saving, so the table stays empty until setObject loads a
        // printer again.
        milestones.clear();
        deletedStonesList.clear();
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == newButton)
        {
            if (printer != null)
            {
                // A new milestone is built for the current printer; with no printer loaded, New is
                // ignored.
                milestones.add(new KTSMilestone(printer));
            }
        }
        else if (source == deleteButton)
        {
            KTSMilestone stone = table.getSelectedObject();
            deletedStonesList.add(stone);
            milestones.remove(stone);
        }
    }
}
