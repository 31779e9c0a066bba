package norvavex.components.search;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Component;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This utility class makes the search fields in a search panel a bit neater
 */
class SearchPanelBuilder
{
    //gap after each field, before the next label
    private int pxBetweenField = 10;
    
    //gap between a label and its field
    private int pxBetweenCols = 2 * pxBetweenField / 5;
    
    //padding separating rows
    private int pxBetweenRows = pxBetweenCols;
    
    //layout
    private FormLayout layout;
    
    private PanelBuilder builder;
    private CellConstraints cc;
    
    //fields per row
    private int numFields;
    private int numRows;
    
    /**
     * Used to generate a layout with specified width according to number of fields
     * @param numOfFields to allow per row
     */
    public SearchPanelBuilder( int numOfFields )
    {
        numFields = numOfFields;
        clear();
    }
    
    /**
     * Empties the layout ready for placing a fresh map of components
     */
    public void clear()
    {
        numRows = 0;
        String format = "";
        for( int i = 0; i < numFields; i++ )
        {
            // Each field takes four columns: right-aligned label, label gap, left-aligned field,
            // then the gap before the next label. With 3 fields this gives 12 columns, so a field
            // starts at column 1, 5 or 9.
            format = format + "right:pref, " + pxBetweenCols + "px, left:pref," + pxBetweenField + "px,";
        }
        layout = new FormLayout( format );
        builder = new PanelBuilder( layout );
        builder.setBorder( BorderFactory.createEmptyBorder( 3, 3, 3,3 ) );
        cc = new CellConstraints();
    }
    
    /**
     * Places the fields in the map in the form in a grid.
     */
    public void placeFields( Map fields )
    {
        // Starts from a fresh layout, so calling this again never stacks new fields on top of old
        // ones.
        clear();
        int currentField = 1;
        int currentCol = 1;
        addRow();
        // Fields are placed in the map's iteration order, so an unordered map gives no fixed order
        // on screen.
        for( Iterator it = fields.keySet().iterator(); it.hasNext(); )
        {
            String text = ( String ) it.next();
            Component comp = ( Component ) fields.get( text );
            placeField( text, comp, currentCol );
            currentField++;
            currentCol += 4;
            // After numFields fields the next one wraps to a new row. This adds a row even after
            // the last field, so a full final row leaves one empty row at the bottom.
            if( currentField > numFields )
            {
                numRows++;
                currentField = 1;
                currentCol = 1;
                addRow();

            }
        }
    }
    
    private void placeField( String text, Component comp, int col )
    {
        JLabel label = new JLabel( text );
        label.setHorizontalAlignment( JLabel.RIGHT );
        label.setLabelFor( comp );
        // Each logical row takes two layout rows, content then gap, so row n sits at layout row
        // 2n+1 (row 0 at 1, row 1 at 3).
        builder.add( label, cc.xy( col, numRows * 2 + 1 ) );
        builder.add( comp, cc.xy( col + 2, numRows * 2 + 1 ) );
    }
    
    public void addRow()
    {
        // Appends a content row and a gap row together; placeField's numRows * 2 + 1 arithmetic
        // depends on rows always being added in pairs.
        layout.appendRow( new RowSpec( "pref" ) );
        layout.appendRow( new RowSpec( pxBetweenRows + "px" ) );
    }
    
    public JPanel getPanel()
    {
        return builder.getPanel();
    }
}
