/*
 * Shows a docket printer's KTS properties in an editable table with key, type and value columns,
 * and lets the user add or remove them. setPrinter fills the table's event list from the printer.
 * The Add and Remove buttons call the printer directly and then reload the list through
 * setPrinter, so the table matches the printer after each click. This class has no separate save
 * step.
 */
package norvavex.screens.setup.devices.kts;

import au.com.ordermate.glazedlists.GlazedListUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.hardware.physical.kts.KTSDocketPrinter;
import ordermate.database.hardware.physical.kts.KTSProperties;
import ordermate.database.hardware.physical.kts.KTSProperty;
import ordermate.database.hardware.physical.kts.KTSPropertyType;

class KTSPropertyPanel extends JPanel implements ActionListener
{

    private PersistentObjectTable<KTSProperty> table;
    /**
     * Rows shown in the table; replaced as a whole on each setPrinter call rather than edited in
     * place by the buttons.
     */
    private EventList<KTSProperty> eventList;
    private JButton addButton;
    private JButton removeButton;
    private KTSDocketPrinter printer;

    KTSPropertyPanel()
    {
        super(new BorderLayout());
        setupComponents();
    }

    private void setupComponents()
    {
        eventList = new BasicEventList<KTSProperty>();
        EventList<KTSPropertyType> types = GlazedLists.eventListOf(KTSPropertyType.values());
        // Key choices come from KTSProperties.getAllProperties and type choices from the
        // KTSPropertyType constants, each fed to an auto-complete combo editor.
        EventList<String> props = GlazedLists.eventList(KTSProperties.getAllProperties());
        ColumnTableFormat format = new ColumnTableFormat();

        // setCustomEditor returns the column format, which lets the call be chained straight into
        // addColumn.
        format.addColumn(new EditablePropertyColumnFormat(KTSProperty.Properties.KEY).setCustomEditor(new AutoCompleteComboCellEditor(
                props)));
        format.addColumn(new EditablePropertyColumnFormat(KTSProperty.Properties.TYPE).setCustomEditor(new AutoCompleteComboCellEditor(
                types)));
        format.addColumn(new EditablePropertyColumnFormat(KTSProperty.Properties.VALUE));

        table = new PersistentObjectTable<KTSProperty>(eventList, format);

        add(table, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        addButton = new JButton("Add");
        removeButton = new JButton("Remove");
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);
        add(buttonPanel, BorderLayout.NORTH);
    }

    public void setPrinter(KTSDocketPrinter printer)
    {
        this.printer = printer;
        // The printer must not be null, since its property list is read here.
        GlazedListUtils.setAsList(eventList, printer.getKtsProperties());
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == addButton)
        {
            // Each click creates a property of type Show named "New Property" on the printer
            // itself; it reaches the table through the reload below.
            printer.createKtsProperty(KTSPropertyType.Show, "New Property");
        }
        else if (e.getSource() == removeButton)
        {
            if (table.getSelectedObject() != null)
            {
                printer.removeKtsProperty(table.getSelectedObject());
            }
        }
        // The reload runs for either button, including a Remove click with no selected row.
        setPrinter(printer);
    }
}
