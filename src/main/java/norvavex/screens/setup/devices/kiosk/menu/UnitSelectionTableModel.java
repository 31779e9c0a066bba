/*
 * A Swing table model that lists unit price levels and shows, for each one, whether it is linked
 * to the current kiosk menu, along with that link's alias and icon. updateValues loads the rows
 * and builds a map from each level to its menu link. getValueAt reads from that map. setValueAt
 * creates or replaces links through the menu, emits unitChanged, then repaints the edited cell.
 * setKioskMenu must be called before updateValues with a non-null list, because that loop reads
 * the menu's links.
 */
package norvavex.screens.setup.devices.kiosk.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.kiosk.menu.KioskMenu;
import ordermate.database.kiosk.menu.KioskMenuUnitPriceLevel;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

@Deprecated
class UnitSelectionTableModel extends AbstractTableModel
{
    /**
     * Emitted after every handled edit, carrying the level of the edited row, so listeners can
     * react to link, alias or icon changes.
     */
    Signal<UnitPriceLevel, ?, ?, ?, ?> unitChanged = Signals.createSignal(UnitPriceLevel.class, "unit");
    private static final String[] names = {"Item Name", "Size", "Portion", "Show On Kiosk", "Alias", "Icon"};
    /**
     * Indexes into names. Columns 0 to 2 come from the unit itself and are read-only; columns 3 to
     * 5 come from the menu link.
     */
    private static final int SHOW_ON_KIOSK = 3;
    private static final int ALIAS = 4;
    private static final int ICON = 5;
    private List<UnitPriceLevel> unitPriceList = new ArrayList<>();
    /**
     * Holds links only for levels in the current row list. A row with no entry shows unchecked,
     * with an empty alias and icon.
     */
    private Map<UnitPriceLevel, KioskMenuUnitPriceLevel> includedMap = new HashMap<>();
    private KioskMenu currentMenu;




    public void setKioskMenu(KioskMenu yourMenu)
    {
        this.currentMenu = yourMenu;
    }


    void updateValues(List<UnitPriceLevel> levels)
    {
        unitPriceList.clear();
        includedMap.clear();
        if (levels != null)
        {
            unitPriceList.addAll(levels);
            // Keeps only those of the menu's links whose level is in the given list, matched by
            // equals. If two links share a level, the later one overwrites the earlier in the map.
            for (KioskMenuUnitPriceLevel nextLink : currentMenu.getUnitPriceLevels())
            {
                if (levels.contains(nextLink.getUnitPriceLevel()))
                    includedMap.put(nextLink.getUnitPriceLevel(), nextLink);
            }
        }
        // Fired even when levels is null, so the table empties instead of keeping stale rows.
        fireTableDataChanged();
    }


    @Override
    public int getRowCount()
    {
        return unitPriceList.size();
    }






    @Override
    public int getColumnCount()
    {
        return names.length;
    }






    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Object toReturn = unitPriceList.get(rowIndex);
        // Column 3 is true only when a link exists and its system state equals ACTIVE_STATE. So a
        // level with an inactive link shows unchecked.
        if (columnIndex == 0)
            toReturn = ((UnitPriceLevel) toReturn).getUnit().getLabel();
        else if (columnIndex == 1)
            toReturn = ((UnitPriceLevel) toReturn).getUnit().getSize();
        else if (columnIndex == 2)
            toReturn = ((UnitPriceLevel) toReturn).getUnit().getPortion();
        else if (columnIndex == SHOW_ON_KIOSK)
            toReturn = (includedMap.containsKey(toReturn) && SystemState.ACTIVE_STATE.equals(includedMap.get(toReturn).getSystemState()));
        else if (columnIndex == ALIAS)
        {
            // With no link, alias and icon show an empty string rather than null.
            KioskMenuUnitPriceLevel kioskLevel = includedMap.get(toReturn);
            if (kioskLevel != null)
                toReturn = kioskLevel.getItemAlias();
            else
                toReturn = "";
        }
        else if (columnIndex == ICON)
        {
            KioskMenuUnitPriceLevel kioskLevel = includedMap.get(toReturn);
            if (kioskLevel != null)
                toReturn = kioskLevel.getIcon();
            else
                toReturn = "";
        }

        return toReturn;
    }






    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        // Looked up before the column check, so an out-of-range row throws even for read-only
        // columns.
        UnitPriceLevel level = unitPriceList.get(rowIndex);
        KioskMenuUnitPriceLevel kioskLevel = includedMap.get(level);
        if (columnIndex == SHOW_ON_KIOSK)
        {
            // Only Boolean.TRUE takes the add branch; null or any other value removes. The map
            // stores whatever removeUnitPriceLevel returns, so after unchecking, the displayed
            // tick depends on that returned link's state.
            if (Boolean.TRUE.equals(value))
            {
                includedMap.put(level, currentMenu.addUnitPriceLevel(level));
            }
            else
            {
                includedMap.put(level, currentMenu.removeUnitPriceLevel(level));
            }
            unitChanged.emit(level);
            fireTableCellUpdated(rowIndex, columnIndex);
        }
        else if (columnIndex == ALIAS)
        {
            // Editing the alias of an unlinked level first adds that level to the menu, so setting
            // an alias also links it.
            if (kioskLevel == null)
            {
                kioskLevel = currentMenu.addUnitPriceLevel(level);
                includedMap.put(level, kioskLevel);
            }
            // Null stays null; any other value is stored as its String.valueOf text.
            kioskLevel.setItemAlias(value == null ? null : String.valueOf(value));
            unitChanged.emit(level);
            fireTableCellUpdated(rowIndex, columnIndex);
        }
        else if (columnIndex == ICON)
        {
            if (kioskLevel == null)
            {
                // Same rule as the alias: setting an icon links the level if it has no link yet.
                kioskLevel = currentMenu.addUnitPriceLevel(level);
                includedMap.put(level, kioskLevel);
            }
            kioskLevel.setIcon(value == null ? null : String.valueOf(value));
            unitChanged.emit(level);
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }






    @Override
    public Class getColumnClass(int col)
    {
        // Declaring Boolean for column 3 lets JTable draw and edit it as a checkbox.
        return col == SHOW_ON_KIOSK ? Boolean.class : Object.class;
    }






    @Override
    public boolean isCellEditable(int row, int col)
    {
        return col == SHOW_ON_KIOSK || col == ALIAS || col == ICON;
    }






    @Override
    public String getColumnName(int column)
    {
        return names[column];
    }
}
