/*
 * Table model that turns the fields of an ObjectTemplate into columns and reads and writes each
 * cell through the template's property accessors. The constructor picks the fields to show and
 * keeps only those whose field type is one of the allowed kinds. It builds a TableColumn with an
 * editor for each kept field. The parallel fieldNames array then maps every column index to its
 * field name for header, class, read and write lookups. Rows come from the inherited object list,
 * and any added object must belong to the template.
 */
package norvavex.adminkit.table;

import au.com.ordermate.util.Assert;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.filters.ObjectFilter;
import norvavex.adminkit.types.BoolFieldType;
import norvavex.adminkit.types.ColorFieldType;
import norvavex.adminkit.types.DateFieldType;
import norvavex.adminkit.types.DateTimeFieldType;
import norvavex.adminkit.types.DoubleFieldType;
import norvavex.adminkit.types.EnumFieldType;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.IntFieldType;
import norvavex.adminkit.types.ObjectRefFieldType;
import norvavex.adminkit.types.PriceFieldType;
import norvavex.adminkit.types.QuantityFieldType;
import norvavex.adminkit.types.StringFieldType;

public class DefaultObjectTableModel extends ObjectTableModel
{
    private ObjectTemplate objTemplate = null;

    private String[] fieldNames = null;

    /**
     * Filled only by the constructor, one column per kept field, so its count matches
     * fieldNames.length.
     */
    private TableColumnModel columnModel = new DefaultTableColumnModel()
    {
    };

    public DefaultObjectTableModel( ObjectTemplate objTemp )
    {
        this( objTemp, null, null );
    }

    public DefaultObjectTableModel( ObjectTemplate objTemp, String[] fieldsToDisplay )
    {
        this( objTemp, fieldsToDisplay, null );
    }

    public DefaultObjectTableModel( ObjectTemplate objTemp, String[] fieldsToDisplay, ObjectFilter objFilter )
    {
        super( objFilter );
        Assert.isTrue( objTemp != null, "Object template must not be null" );
        // With no field list, every template field is a candidate and the hasField check is
        // skipped. With a list, names the template lacks are dropped.
        final boolean useAllFields = fieldsToDisplay == null;
        objTemplate = objTemp;

        List fieldsToDisplayList;
        if( useAllFields )
            fieldsToDisplayList = objTemplate.getFields();
        else
            fieldsToDisplayList = Arrays.asList( fieldsToDisplay );

        int count = 0;
        List fieldNamesList = new Vector();
        for( Iterator i = fieldsToDisplayList.iterator(); i.hasNext(); )
        {
            String fieldName = (String) i.next();
            final FieldType type = objTemplate.getFieldType( fieldName );
            final boolean fieldNameOK = useAllFields || objTemplate.hasField( fieldName );
            if( isAllowableFieldType( type ) && fieldNameOK )
            {
                // Model indexes come from count, not from the position in the list, so skipped
                // fields leave no gaps: for name, notes, price with notes dropped, name is column
                // 0 and price is column 1.
                final TableColumn col = new TableColumn( count );
                objTemplate.getManager().getObjectList( objTemplate.getObjectJavaClass() );
                col.setCellEditor( type.getCellEditor( objTemplate.getObjectList() ) );
                col.setHeaderValue( fieldName );
                fieldNamesList.add( fieldName );
                columnModel.addColumn( col );
                count++;
            }
        }

        fieldNames = (String[]) fieldNamesList.toArray( new String[0] );
    }

    public boolean addObject( Object obj )
    {
        // Fails the assertion before the superclass ever sees an object that belongs to another
        // template.
        Assert.isTrue( objTemplate.objectBelongs( obj ), "Object " + obj + " does not belong to template \"" + objTemplate + "\"" );
        return super.addObject( obj );
    }

    public String getColumnName( int col )
    {
        return fieldNames[col];
    }

    public ObjectTemplate getObjectTemplate()
    {
        return objTemplate;
    }

    public Class getColumnClass( int index )
    {
        String field = getFieldForColumn( index );
        return objTemplate.getFieldType( field ).getJavaClass();
    }

    /**
     * A null type matches none of the instanceof tests, so it returns false and that field is
     * dropped.
     */
    public boolean isAllowableFieldType( FieldType type )
    {
        return type instanceof IntFieldType || type instanceof DoubleFieldType || type instanceof BoolFieldType || type instanceof EnumFieldType || type instanceof ObjectRefFieldType || type instanceof StringFieldType || type instanceof PriceFieldType || type instanceof DateFieldType || type instanceof DateTimeFieldType || type instanceof QuantityFieldType || type instanceof ColorFieldType;
    }

    public String getFieldForColumn( int col )
    {
        return fieldNames[col];
    }

    public Object getValueForField( Object obj, String prop )
    {
        return objTemplate.getObjectProperty( obj, prop );
    }

    /**
     * Writes straight into the row's object through the template, using the field shown in that
     * column.
     */
    public void setValueAt( Object newValue, int row, int col )
    {
        String fieldName = getFieldForColumn( col );
        Object obj = getObjectForRow( row );
        objTemplate.setObjectProperty( obj, fieldName, newValue );
    }

    /**
     * Linear search. With duplicate names the first match wins, and -1 means no column shows that
     * field.
     */
    public int getColumnForName( String name )
    {
        for( int i = 0; i < fieldNames.length; i++ )
        {
            if( fieldNames[i].equals( name ) )
                return i;
        }
        return -1;
    }

    @Override
	public int getColumnCount() {
		return columnModel.getColumnCount();
	}
    
	@Override
	public TableColumnModel getColumnModel() {
		return columnModel;
	}
}
