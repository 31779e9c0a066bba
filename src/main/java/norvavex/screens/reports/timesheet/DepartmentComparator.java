/*
 * Orders departments by label, using case-sensitive String ordering.
 */
package norvavex.screens.reports.timesheet;

import java.util.Comparator;

import ordermate.database.departments.Department;

public class DepartmentComparator implements Comparator<Department> {
    @Override
    public int compare(Department o1, Department o2) {
        return (o1.getLabel().compareTo(o2.getLabel()));
    }
}
