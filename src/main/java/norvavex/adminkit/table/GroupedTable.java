/*
 * Single-selection JXTable for a GroupedTableModel that reports selection and choice through three
 * signals carrying the row index. Selection changes drive objectSelected and objectDeselected from
 * valueChanged. A double left click or Enter emits objectChosen for the selected row. The table
 * keeps its own scroll pane, striped highlighting and a column utility for packing. It can also
 * take editors and renderers from an earlier table's columns that have matching headers.
 */
package norvavex.adminkit.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public class GroupedTable extends JXTable
{
	public Signal objectSelected = Signals.createSignal( Integer.class, "tableIndex" );
	public Signal objectDeselected = Signals.createSignal( Integer.class, "tableIndex" );
	public Signal objectChosen = Signals.createSignal( Integer.class, "tableIndex" );

	/**
	 * Last row reported through objectSelected, or null when nothing is selected; it decides
	 * whether objectDeselected is emitted.
	 */
	private Integer currentSelectedIndex;
	private JScrollPane scroller;
	private GroupedTableModel groupedModel;
	/**
	 * Set only at the end of the constructor, so selection events fired while the table is being
	 * built emit no signals.
	 */
	private boolean initialised = false;
	private final TableColumnUtility columnUtil;

	public GroupedTable( GroupedTableModel groupModel, List<TableColumn> oldColumns )
	{
		this( groupModel );

		// Every old column is compared by header value with every column, hidden ones included.
		// Each match copies the identifier, editor and renderer.
		for( TableColumn nextOldColumn : oldColumns )
		{
			for( TableColumn nextColumn : getColumns( true ) )
			{
				if( nextColumn.getHeaderValue().equals( nextOldColumn.getHeaderValue() ) )
				{
					nextColumn.setIdentifier( nextOldColumn.getIdentifier() );
					nextColumn.setCellEditor( nextOldColumn.getCellEditor() );
					nextColumn.setCellRenderer( nextOldColumn.getCellRenderer() );
				}
			}
		}
	}
	public GroupedTable( GroupedTableModel groupModel )
	{
		groupedModel = groupModel;
		setModel( groupedModel );
		setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		setDefaultRenderer( Object.class, new GroupedTableCellRenderer() );

		scroller = new JScrollPane( this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		setShowVerticalLines( false );
		addKeyListener( new InnerListener() );
		addMouseListener( new InnerListener() );
		
        columnUtil = new TableColumnUtility( this );
        setSortable( false );
        setHighlighters( new Highlighter[] { HighlighterFactory.createSimpleStriping( Color.WHITE ) } );
        
        initialised = true;
	}

	@Override
	public Component prepareEditor( TableCellEditor editor, int row, int column )
	{
		// The editor receives null as its value, so what the component shows comes from the editor
		// rather than from the model cell.
		return editor.getTableCellEditorComponent( this, null, true, row, column );
	}

	@Override
    public void setModel( TableModel model )
    {
		// Keeps groupedModel in step when a grouped model is set later; other models reach JXTable
		// but leave the field as it was.
		if( model instanceof GroupedTableModel )
			groupedModel = (GroupedTableModel) model;
		
		super.setModel( model );
    }

	private class InnerListener implements MouseListener, KeyListener
	{
		public void mouseClicked( MouseEvent e )
		{
			if( e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2 )
				onObjectChosen();
		}

		public void mouseEntered( MouseEvent e )
		{
		}

		public void mouseExited( MouseEvent e )
		{
		}

		public void mousePressed( MouseEvent e )
		{
		}

		public void mouseReleased( MouseEvent e )
		{
		}

		public void keyPressed( KeyEvent e )
		{
			if( e.getKeyCode() == KeyEvent.VK_ENTER )
				onObjectChosen();
		}

		private void onObjectChosen()
		{
			// getSelectedRow gives -1 when no row is selected, and that value is emitted as is.
			objectChosen.emit( Integer.valueOf( getSelectedRow() ) );
		}

		public void keyReleased( KeyEvent e )
		{
		}

		public void keyTyped( KeyEvent e )
		{
		}
	}

	public JScrollPane getScroller()
	{
		return scroller;
	}

	public GroupedTableModel getGroupedTableModel()
	{
		return groupedModel;
	}

	@Override
	public TableCellRenderer getCellRenderer( int row, int column )
	{
		TableCellRenderer renderer = super.getCellRenderer( row, column );

		// Falls back to a fresh DefaultTableCellRenderer so callers never get null.
		if( renderer == null )
		{
			return new DefaultTableCellRenderer();
		}
		else
		{
			return renderer;
		}
	}

    public void setCellRendererForAll( final TableCellRenderer renderer )
	{
		//default for each type
        final Set entries = defaultRenderersByColumnClass.entrySet();
        // Only column classes that already have an entry are changed; none are added.
        for( Iterator i = entries.iterator(); i.hasNext(); )
		{
            final Map.Entry entry = (Map.Entry) i.next();
			entry.setValue( renderer );
		}
	}

    @Override
    public void valueChanged( ListSelectionEvent e )
    {
    	super.valueChanged( e );

    	// Example: moving from row 2 to row 5 emits deselected 2, then selected 5. Clearing the
    	// selection emits deselected 5 and selected -1, and the stored index becomes null.
    	if(initialised && !e.getValueIsAdjusting())
    	{
	    	final Integer newIndex = getSelectedRow();

			if(currentSelectedIndex != null && !newIndex.equals( currentSelectedIndex ))
				objectDeselected.emit( currentSelectedIndex );

			objectSelected.emit( newIndex );
			currentSelectedIndex = newIndex >= 0 ? newIndex : null;
    	}
    }

    public void packColumns()
    {
    	columnUtil.packAll();
    }
}
