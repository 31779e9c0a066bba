/*
 * Searches users of a given User subtype with first name, last name and permission group fields,
 * all bound to filters of one UserSearcher built for that type. Two column sets are offered: names
 * only, or names with the mobile number.
 */
package norvavex.components.search.objectsearch;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.GlazedLists;

import java.util.List;

import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.searchers.users.UserSearcher;
import ordermate.database.users.PermissionGroup;
import ordermate.database.users.User;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class UserSearchState<T extends User> extends ObjectPropertySearch<T>
{

    private UserSearcher<T> searcher;

    public static final ColumnTableFormat DEFAULT_TABLE_FORMAT =
            new ColumnTableFormat(new ColumnFormat[]{ 
                            new PropertyColumnFormat( User.Properties.FIRST_NAME ),
                            new PropertyColumnFormat( User.Properties.LAST_NAME ) });
    
    public static final ColumnTableFormat DEFAULT_MOBILE_TABLE_FORMAT  =
            new ColumnTableFormat(new ColumnFormat[]{
                    new PropertyColumnFormat( User.Properties.FIRST_NAME ),
                    new PropertyColumnFormat( User.Properties.LAST_NAME ),
                    new PropertyColumnFormat( User.Properties.MOBILE )});
    
    public UserSearchState( Class<T> searchClass )
    {
        super( searchClass );
        
        RefreshAction refresh = new RefreshAction( this );
        // constructPropertySearcher returns this field, so it yields null until this line has run.
        searcher = new UserSearcher<T>( searchClass );
        // Permission group choices are loaded once here, from the unique groups PermissionGroup
        // reports.
        List<PermissionGroup> groups = PermissionGroup.getUniquePermissionGroups();
        
        addSearchField( new StringSearchField( "First Name:", searcher.getFirstNameFilter(), refresh ) );
        addSearchField( new StringSearchField( "Last Name:", searcher.getLastNameFilter(), refresh ) );
        // Unlike the two name fields, the permission group combo is given no refresh action.
        addSearchField( new ComboSearchField( "Permission Group:", searcher.getPermissionGroupFilter(), true, null, GlazedLists.eventList( groups ) ) );

    }

    protected ObjectQuerySearcher<T> constructPropertySearcher() {
        return searcher;
    }
}
