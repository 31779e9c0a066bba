/*
 * Manages courses in a table with editable sequence, name, default-course and hold-strategy
 * columns, using the instant save strategy from SaveStrategyFactory. Each course change is
 * mirrored into GUI configuration through GuiConfigManager: new courses get configs added, deleted
 * courses have theirs removed, and edited courses have theirs renamed. Deleting the default course
 * is refused with an error dialog. A successful checkUpdate also records a menu update message
 * through SystemCurrentInfo.
 */
package norvavex.screens.setup.configuration.courses;

import au.com.ordermate.gui.ObjectEditor;

import ca.odell.glazedlists.GlazedLists;

import java.util.Arrays;
import java.util.List;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.components.tableformat.renderers.SequenceEditor;

import ordermate.database.course.CourseHoldStrategy;
import ordermate.database.gui.configmanager.GuiConfigManager;
import ordermate.database.misc.Course;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;

/**
 * The state for editing courses with the norvavex.
 */
public class CoursesState extends AbstractEditableTableState {

	public CoursesState() {
		super("Courses", AllPermissions.ACCESS_COURSES, "View, create and modify courses.");
		setSaveStrategy(SaveStrategyFactory.<Object>getInstantSaveStrategy(1L));
	}
	
	@Override
	public ObjectEditor createObjectEditor() {
		return null;
	}

	@Override
	public String getTypeName() {
		return "Course";
	}

	@Override
	public TableStateCentralArea createCentralArea() {
		// The sequence column uses SequenceEditor. The hold-strategy combo offers every
		// CourseHoldStrategy value in its declaration order.
		PersistentObjectTable<Course> table = new PersistentObjectTable<>(getObjectList(), 
				new ColumnTableFormat(
						new ColumnFormat[] { 
							new EditablePropertyColumnFormat(Course.Properties.SEQUENCE).setCustomEditor(new SequenceEditor()),
							new EditablePropertyColumnFormat(Course.Properties.NAME),
							new EditablePropertyColumnFormat(Course.Properties.DEFAULT_COURSE), 
							new EditablePropertyColumnFormat(Course.Properties.COURSE_HOLD_STRATEGY).setCustomEditor(new AutoCompleteComboCellEditor<>(GlazedLists.eventList(Arrays.asList(CourseHoldStrategy.values()))))
						}));
		return table;		
	}

	@Override
	public Class getDisplayingType() {
		return Course.class;
	}

	@Override
	protected Object createNewObject() {
		// The base class creates the course, and whatever addCourseGuiConfigs returns becomes the
		// new row.
		return GuiConfigManager.addCourseGuiConfigs((Course) super.createNewObject());
	}

	@Override
	protected boolean isDeleteAllowed(List toDelete) {
		// The check uses contains, so if the default course is anywhere in the selection, the
		// whole delete is refused. For example, selecting three courses that include the default
		// deletes none of them.
		if (toDelete.contains(Course.getDefault())) {
			Dialogs.showErrorDialog("Cannot Delete Course", "You must assign a new default course before delting this one");
			return false;
		}

		return super.isDeleteAllowed(toDelete);
	}

	@Override
	public void gotObjectDeleted(Object deletedObject) {
		// The GUI configs are removed before the base handler runs, and the value
		// deleteCourseGuiConfigs returns is what the base handler receives.
		super.gotObjectDeleted(GuiConfigManager.deleteCourseGuiConfigs((Course) deletedObject));
	}

	@Override
	public void gotObjectEdited(Object editedObject) {
		// Configs are renamed before the base handles the edit. The refresh afterwards reloads the
		// table.
		GuiConfigManager.renameCourseGuiConfigs((Course) editedObject);
		super.gotObjectEdited(editedObject);
		refresh();
	}

	@Override
	public boolean checkUpdate() {
		// The menu update message is recorded only when the base update check returns true.
		if (super.checkUpdate()) {
			SystemCurrentInfo.setMenuUpdate("Courses configuration changed");
			return true;
		}
		return false;
	}
	
}
