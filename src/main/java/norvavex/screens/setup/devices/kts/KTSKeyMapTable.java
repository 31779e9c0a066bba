/*
 * Shows a printer's key maps in command, stroke and key code columns. A double-click on a row
 * opens a modal key reader for that map and then either keeps or reverts the change.
 */
package norvavex.screens.setup.devices.kts;

import ca.odell.glazedlists.EventList;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.EditorDialog;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.hardware.physical.kts.KTSKeyMap;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * The table showing all the key maps and the relationships between key codes,
 * strokes and commands for a given {@link KTSDocketPrinter}
 */
class KTSKeyMapTable extends PersistentObjectTable<KTSKeyMap>
{
    private BasicNorvaVexState state;

    public KTSKeyMapTable(EventList<KTSKeyMap> yourList, BasicNorvaVexState state)
    {
        super(yourList, new ColumnTableFormat<KTSKeyMap>(new ColumnFormat[] {
// @formatter:off
                    new PropertyColumnFormat<KTSKeyMap>(KTSKeyMap.Properties.COMMAND),
                    new PropertyColumnFormat<KTSKeyMap>(KTSKeyMap.Properties.STROKE),
                    new PropertyColumnFormat<KTSKeyMap>(KTSKeyMap.Properties.KEY_CODE) }
// @formatter:on
                ));
        this.state = state;
        // The double-click signal is wired to gotSelected by its name as a string, so renaming
        // that method breaks the link.
        objectDoubleClicked().connect(this, "gotSelected");
    }

    /**
     * Runs on a double-click. It ignores the click while the table is not showing or when the
     * object is not a key map.
     */
    public void gotSelected(Object object)
    {
        if (!isShowing())
        {
            return;
        }
        if (!(object instanceof KTSKeyMap))
        {
            return;
        }

        KTSKeyMap map = (KTSKeyMap) object;
        KeyReader reader = new KeyReader();
        EditorDialog dialog = new EditorDialog(reader);
        // The reader gets the map after the dialog wraps it and before the modal call blocks.
        reader.setObject(map);

        dialog.doModal();
        // OK saves the reader's changes and reports the map as edited. Any other way of closing
        // reverts the map.
        if (dialog.getOkClicked())
        {
            reader.saveObject();
            gotObjectEdited(map);
        }
        else
        {
            reader.revertObject();
        }
    }
}
