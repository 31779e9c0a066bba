/*
 * Swing table that lists objects described by an ObjectTemplate. It is backed by a
 * DefaultObjectTableModel, which is built from that template unless one is passed in. The
 * constructor sets the renderers before handing the model and its column model to init. The filter
 * and object-list methods forward to the model.
 */
package norvavex.adminkit.table;

import au.com.ordermate.util.Assert;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.filters.ObjectFilter;
import norvavex.components.tableformat.renderers.ColorCellRenderer;

public class DefaultObjectTable extends ObjectTable
{
    private ObjectTableModel model;

    private ObjectTemplate template;

    public DefaultObjectTable( ObjectTemplate objTemp )
    {
        this( objTemp, null, null );
    }

    public DefaultObjectTable( ObjectTemplate objTemp, String[] fieldsToDisplay, ObjectFilter filter )
    {
        this( new DefaultObjectTableModel( objTemp, fieldsToDisplay, filter ), objTemp );
    }

    public DefaultObjectTable( DefaultObjectTableModel newModel, ObjectTemplate objTemp )
    {
        Assert.isTrue( objTemp != null, "Object template must not be null" );
        template = objTemp;
        model = newModel;
        // The shared shading renderer goes in first, so the Boolean and Color entries put after it
        // take its place for those two column classes.
        setCellRendererForAll( new ShadeAlternateRowsTableCellRenderer() );
        defaultRenderersByColumnClass.put( Boolean.class, new ShadeAlternateRowsBooleanTableCellRenderer() );
        defaultRenderersByColumnClass.put( Color.class, new ColorCellRenderer() );

        init( model, model.getColumnModel() );
    }

    public void setObjectFilter( ObjectFilter filter )
    {
        model.setObjectFilter( filter );
    }

    public ObjectFilter getObjectFilter()
    {
        return model.getObjectFilter();
    }

    public ObjectTemplate getTemplate()
    {
        return template;
    }

    public void addObject( Object obj )
    {
        getObjectModel().addObject( obj );
    }

    public void removeObject( Object obj )
    {
        getObjectModel().removeObject( obj );
    }

    public void setObjects( List objects )
    {
    	getObjectModel().setObjects( objects );
    }

    public List getObjects()
    {
    	// Hands back a new ArrayList, so a caller that changes the returned list does not change
    	// the model's list.
    	return new ArrayList( getObjectModel().getObjects() );
    }

    public void setObjectTableModel( DefaultObjectTableModel newModel )
    {
    	model = newModel;
	}
}
