/*
 * Defines the columns of a device table: label, host, port, port type, speed and flow control,
 * read from Device properties in that order. In editable mode every column is an
 * EditablePropertyColumnFormat, and the four choice columns get auto-complete combo editors. Label
 * and port keep the default editor.
 */
package norvavex.screens.setup.devices;

import au.com.ordermate.persistence.PropertiedObject;

import ca.odell.glazedlists.GlazedLists;

import java.util.Arrays;
import java.util.Collection;

import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.Device;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class DeviceTableFormat
        extends ColumnTableFormat<Object>
{
    public DeviceTableFormat()
    {
        // With no argument the table is read-only.
        this(false);
    }

    public DeviceTableFormat(boolean editable)
    {
        super(new ColumnFormat[]
        {
            createFormat(editable, Device.Properties.LABEL),
            createFormat(editable, Device.Properties.HOST),
            createFormat(editable, Device.Properties.PORT),
            createFormat(editable, Device.Properties.PORT_TYPE),
            createFormat(editable, Device.Properties.PORT_SPEED),
            createFormat(editable, Device.Properties.FLOW_CONTROL)
        });

        if (editable)
        {
            // After the columns are built, each editable column is matched by its property to
            // attach the fitting chooser.
            for (ColumnFormat columnFormat : getColumns())
            {
                if (columnFormat instanceof EditablePropertyColumnFormat)
                {
                    EditablePropertyColumnFormat format =
                            (EditablePropertyColumnFormat) columnFormat;

                    if (format.getProperty().equals(Device.Properties.HOST))
                    {
                        // Host choices come from Terminal.getAllTerminals rather than from the
                        // server-plus-waiter list the editor form uses.
                        format.setCustomEditor(createAutoCompleteEditor(
                                Terminal.getAllTerminals()));
                    }
                    else if (format.getProperty().equals(Device.Properties.PORT_TYPE))
                    {
                        format.setCustomEditor(createAutoCompleteEditor(
                                Device.getPortTypes()));
                    }
                    else if (format.getProperty().equals(Device.Properties.PORT_SPEED))
                    {
                        // Default speeds come as an array, so Arrays.asList turns them into the
                        // Collection the editor factory takes.
                        format.setCustomEditor(createAutoCompleteEditor(
                                Arrays.asList(Device.getDefaultSpeeds())));
                    }
                    else if (format.getProperty().equals(Device.Properties.FLOW_CONTROL))
                    {
                        format.setCustomEditor(createAutoCompleteEditor(
                                Device.getFlowControlTypes()));
                    }
                }
            }
        }
    }

    private static PropertyColumnFormat createFormat(boolean editable,
            PropertiedObject.Property<?> prop)
    {
        // The editable flag selects the column class; the read-only branch casts the wildcard
        // property to the raw Property type before passing it on.
        return editable
                ? new EditablePropertyColumnFormat(prop)
                : new PropertyColumnFormat((PropertiedObject.Property) prop);
    }

    private AutoCompleteComboCellEditor createAutoCompleteEditor(
            Collection<?> list)
    {
        // Each editor gets its own GlazedLists EventList built from the collection's contents when
        // the format is constructed, so its choices are fixed from then on.
        return new AutoCompleteComboCellEditor(
                GlazedLists.eventList(list), false);
    }
}
