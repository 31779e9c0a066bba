/*
 * Cell renderer that stripes rows and can format text with a Stringifier. For a GroupedTableModel
 * it also styles title and total rows and indents cells with a left border drawn in the cell's own
 * background colour.
 */
package norvavex.adminkit.table;

import au.com.ordermate.util.FormatStringifier;
import au.com.ordermate.util.Stringifier;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class GroupedTableCellRenderer extends DefaultTableCellRenderer
{
	public static final Color EVEN_COLOR = new Color( 250, 250, 230 );
	public static final Color ODD_COLOR = Color.WHITE;
	private Stringifier stringifier;

	@Override
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
    {
        super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );

        if( !isSelected )
            setBackground( (row % 2) == 0 ? EVEN_COLOR : ODD_COLOR );

        if( stringifier != null )
            setText( stringifier.stringify( value ) );

        // Other models get only the striping and text formatting.
        if( !(table.getModel() instanceof GroupedTableModel) )
            return this;

        if( hasFocus && table.getModel().isCellEditable( row, column ) )
        {
            setBackground( Color.WHITE );
            setForeground( Color.BLACK );
        }

        final GroupedTableModel model = (GroupedTableModel) table.getModel();

        // Left indent in pixels: 16 for the first column, 1 elsewhere, and 2 on title rows
        // whatever the column.
        int leftBorder = 1;
        if( column == 0 )
            leftBorder = 16;

        Border totalBorder = null;
        if( model.isTitleRow( row ) )
        {
            final Font existingFont = getFont();
            final Font boldFont = new Font( existingFont.getName(), Font.BOLD, existingFont.getSize() + 3 );
            setFont( boldFont );
            leftBorder = 2;
            setSize( 100, getHeight() );
        }
        else if( model.isTotalRow( row ) && model.usesTotals() )
        {
            // A total row uses only this top rule, so the left indent is not applied there.
            totalBorder = BorderFactory.createMatteBorder( 1, 0, 0, 0, Color.black );

            final Font existingFont = getFont();
            final Font boldFont = new Font( existingFont.getName(), Font.BOLD, existingFont.getSize() );
            setFont( boldFont );
        }

        // Created after the background is final, so the indent blends into the cell.
        Border defaultBorder = BorderFactory.createMatteBorder( 0, leftBorder, 0, 0, getBackground() );
        Border borderToUse = defaultBorder;
        if( totalBorder != null )
            borderToUse = totalBorder;
        setBorder( borderToUse );

        return this;
	}

	/**
	 * Accepts a FormatStringifier of Double but stores it as a plain Stringifier, so it is applied
	 * to every value this renderer paints.
	 */
	public void setStringifier( FormatStringifier<Double> formatStringifier )
	{
		stringifier = formatStringifier;
	}

}
