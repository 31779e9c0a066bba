/*
 * Builds the timesheet search panel from four search fields: a date range, a multi-select user
 * list, a multi-select department list and a show-deleted-users checkbox. Each field is bound to a
 * filter on the FinanceTimesheetSearcher that constructPropertySearcher creates. The user and
 * department choices live in two event lists that updateUserList clears and refills in place. That
 * refill runs at construction, on reset and whenever the checkbox fires usersFilterAction. Report
 * states read the shared searcher and the entered date range from this object.
 */
package norvavex.screens.reports.timesheet;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.CheckBoxSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;

import norvavex.components.renderers.DynamicListCellRenderer;
import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.departments.Department;
import ordermate.database.finance.timesheet.FinanceTimesheet;
import ordermate.database.queries.department.DepartmentQueries;
import ordermate.database.queries.users.UserQueries;
import ordermate.database.searchers.reports.timesheet.FinanceTimesheetSearcher;
import ordermate.database.users.User;
import ordermate.gui.themes.OrderMateTheme;

public class TimesheetSearchState extends ObjectPropertySearch<FinanceTimesheet>
{
	/**
	 * The combos are given these exact list instances, so the lists are refilled in place rather
	 * than replaced.
	 */
	private EventList<User> userList = new BasicEventList<User>();
	private EventList<Department> deptList = new BasicEventList<Department>();
	private FinanceTimesheetSearcher searcher;
	private DateRangeSearchField dateRangeField;
	private MultiSelectComboSearchField userField;
	private MultiSelectComboSearchField deptField;
	private CheckBoxSearchField showDeletedUsers;
	
	/**
	 * Fired by the show-deleted-users checkbox so the user choices are rebuilt to include or
	 * exclude deleted users.
	 */
	private Action usersFilterAction = new BasicAction()
	{
		public void actionPerformed(ActionEvent e)
		{
			updateUserList();
		}
	};
	
	public TimesheetSearchState(EventList<FinanceTimesheet> eventObjectList)
	{
		super(FinanceTimesheet.class, eventObjectList);
		
		// The fields take this action as their change action; it stays disabled while they are
		// created and added, and is enabled only after useSearchRefreshStrategy.
		RefreshAction refresh = new RefreshAction(this);
		refresh.setEnabled(false);
		
		// getPropertySearcher returns what constructPropertySearcher built, which is a
		// FinanceTimesheetSearcher; the cast through Object bridges the generic type mismatch.
		searcher = (FinanceTimesheetSearcher) (Object) getPropertySearcher();
		
		// showDeletedUsers is still null here, so getUsers applies no deleted filter and the first
		// list includes deleted users.
		updateUserList();
		
		dateRangeField = new DateRangeSearchField("Date Range", searcher.getTradingDayDateFilter(), new Date(), refresh);
		
		userField = new MultiSelectComboSearchField("User", refresh, userList, null, searcher.getUserFilter(), new JCheckBoxCellRenderer());
		userField.setRenderer(new DynamicListCellRenderer<User>()
		{
			protected void extraRenderStep(User value, DefaultListCellRenderer renderer)
			{
				// Deleted users stay selectable but are drawn in red.
				if (value.getSystemState().equals("DELETED"))
				{
					renderer.setForeground(OrderMateTheme.ORDERMATE_RED);
				}
			}
		});

		deptField = new MultiSelectComboSearchField("Department", refresh, deptList, null, searcher.getDepartmentFilter(), new JCheckBoxCellRenderer());

		// Bound to the system-state filter with not(), a comparison value of 0 and
		// filterWhenDeselected(false); ticking it also runs usersFilterAction.
		showDeletedUsers = new CheckBoxSearchField("Show Deleted Users", searcher.getSystemStateSearchFilter(), usersFilterAction).not().setComparisonValue(0).filterWhenDeselected(false);
		
		addSearchField(dateRangeField);
		addSearchField(userField);
		addSearchField(deptField);
		addSearchField(showDeletedUsers);
		
		useSearchRefreshStrategy();
		
		refresh.setEnabled(true);
	}
	
	public FinanceTimesheetSearcher getSearcher()
	{
		return searcher;
	}

	@Override
	protected ObjectQuerySearcher<FinanceTimesheet> constructPropertySearcher()
	{
		return (ObjectQuerySearcher) new FinanceTimesheetSearcher();
	}

	/**
	 * Update the user list when resetting the search.
	 * @inheritDoc
	 */
	public void resetSearch()
	{
		updateUserList();
		super.resetSearch();
	}
	
	/**
	 * Refills both lists, then sorts users with UserComparator and departments with
	 * DepartmentComparator; departments are reloaded every time even though only the user list
	 * depends on the checkbox.
	 */
	private void updateUserList()
	{
		userList.clear();
		userList.addAll(getUsers());
		Collections.sort(userList, new UserComparator());

		deptList.clear();
		deptList.addAll(DepartmentQueries.getAllDepartments());
		Collections.sort(deptList, new DepartmentComparator());
	}
	
	/**
	 * The loop walks the original query list while removing from a separate event-list copy, so no
	 * list is modified during its own iteration; with the box unticked, every user whose state is
	 * "DELETED" is dropped.
	 */
	private List<User> getUsers()
	{
		List<User> users = UserQueries.getUsersForTimesheetReport();
		EventList<User> filteredUsers = GlazedLists.eventList(users);
		if (showDeletedUsers != null)
		{
			boolean isUsersDeleted = ((JCheckBox) showDeletedUsers.getGuiComponent()).isSelected();
			for (User user : users)
			{
				if  (! isUsersDeleted && user.getSystemState().equals("DELETED"))
				{
					filteredUsers.remove(user);
				}
			}
		}
		return filteredUsers;
	}

	/**
	 * Both dates are read live from the date range panel, so they reflect whatever is entered at
	 * the time of the call.
	 */
	public Date getStartDate()
	{
		return dateRangeField.getDateRangePanel().getStartDate();
	}
	
	public Date getEndDate()
	{
		return dateRangeField.getDateRangePanel().getEndDate();
	}
}
