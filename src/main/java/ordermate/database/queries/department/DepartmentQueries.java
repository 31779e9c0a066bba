package ordermate.database.queries.department;

import java.util.List;
import ordermate.database.departments.Department;
import ordermate.database.inventory.Persist;

/** Look-ups of departments. */
public final class DepartmentQueries {

    private DepartmentQueries() {
    }

    public static List<Department> getAllDepartments() {
        return Persist.active(Department.class, Department.Properties.LABEL);
    }

    /** The first department by name, {@code null} when there is none. */
    public static Department getFirstDepartment() {
        List<Department> all = getAllDepartments();
        return all.isEmpty() ? null : all.get(0);
    }
}
