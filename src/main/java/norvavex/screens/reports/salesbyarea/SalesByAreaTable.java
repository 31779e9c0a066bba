/*
 * A read-only JTable that compiles its rows from a SalesByAreaSearcher on request and renders
 * cells through one shared renderer, switching between currency and percentage formats by column
 * name. updateSearch must be called to load or reload the data, and getScroller gives the scroll
 * pane that wraps the table.
 */
package norvavex.screens.reports.salesbyarea;

import au.com.ordermate.util.FormatStringifier;

import java.text.NumberFormat;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import norvavex.adminkit.table.ShadeAlternateRowsTableCellRenderer;

import ordermate.database.reports.sales.byarea.SalesByAreaCompiler;
import ordermate.database.reports.sales.byarea.SalesByAreaSearcher;

public class SalesByAreaTable extends JTable
{
    private JScrollPane scroller;
    private SalesByAreaCompiler compiler;
    private ShadeAlternateRowsTableCellRenderer renderer;
    
    private final NumberFormat percentageFormatter;
    
    public SalesByAreaTable(SalesByAreaSearcher searcher)
    {
        // The compiler is built from the searcher whose date filter the report state updates.
        compiler = new SalesByAreaCompiler(searcher);        
        
        renderer = new ShadeAlternateRowsTableCellRenderer();
        
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        setDefaultRenderer(String.class, renderer);
        
        scroller = new JScrollPane(this,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        // percentage formatter
        percentageFormatter = NumberFormat.getPercentInstance();
        percentageFormatter.setMinimumFractionDigits(1);
        percentageFormatter.setMaximumFractionDigits(2);
    }
    
    public boolean isCellEditable(int r, int c) { return false; }    
    
	public void updateSearch()
	{
		// A fresh header is bound to the current column model before the model is replaced.
		JTableHeader header = new JTableHeader(getColumnModel());	
		setTableHeader(header);
		setModel(compiler.compile());
	}
    
    /**
     * Every cell gets the same renderer, so its stringifier is reset for each cell before it is
     * returned: GP % uses the one-to-two-digit percentage format, other columns use currency, and
     * Stock Area and Category get the renderer as it stands.
     */
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        String currentColName = getColumnName(column);
        if ("Stock Area".equals(currentColName) || "Category".equals(currentColName)) return renderer; 
        if ("GP %".equals(currentColName))
        {
            renderer.setStringifier(new FormatStringifier(percentageFormatter, Double.class));
        }
        else renderer.setStringifier(new FormatStringifier(NumberFormat.getCurrencyInstance(), Double.class));
        return renderer;
    }
    
    public JScrollPane getScroller() { return scroller; }
    
    
}
