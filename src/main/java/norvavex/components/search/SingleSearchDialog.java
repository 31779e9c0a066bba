/*
 * Specialises the search dialog to return one chosen object: the result is the table's selected
 * row when OK was pressed, otherwise null, and the object table fills the centre of the layout
 * with no peripheral panel.
 */
package norvavex.components.search;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.tableformat.ColumnTableFormat;

public class SingleSearchDialog<T> extends AbstractSearchDialog<T>
{
    
    public SingleSearchDialog( NorvaVexObjectSearch<T> state, ColumnTableFormat tableFormat, String newTypeName, ImageIcon icon )
    {
        super( state, tableFormat, newTypeName, icon );
    }
    
    /**
     * Delegates to the base dialog and casts its result to T; the value comes from
     * doDialogGetResult.
     */
    public T doDialog( JFrame appFrame )
    {
        return ( T ) super.doDialog( appFrame );
    }
    
    @Override
    protected T doDialogGetResult()
    {
        if( this.okClicked )
        {
            return objectTable.getSelectedObject();
        }
        return null;
    }
    
    @Override
    protected Component addPeripheralPanel( JPanel toAdd )
    {
        return null;
    }
    
    @Override
    protected String getObjectTableBorderLayout()
    {
        return BorderLayout.CENTER;
    }
    
    
}
