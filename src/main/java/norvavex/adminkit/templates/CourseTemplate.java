/*
 * Defines the Courses form for Course objects: an editable course name bound to the name property
 * and an integer bound to sequence.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.types.IntFieldType;
import norvavex.adminkit.types.StringFieldType;

import ordermate.database.misc.Course;

public class CourseTemplate extends ObjectTemplate {

    public static final String SEQUENCE = "Sequence";
    public static final String COURSE_NAME = "Course Name";

    public CourseTemplate() {
        super("Courses", Course.class);

        addEntry(COURSE_NAME, new StringFieldType(), "name", "Set the name of course");
        // Sequence is read-only here and has an empty help text.
        addReadOnlyEntry(SEQUENCE, new IntFieldType(), "sequence", "");
    }
}
