package ordermate.database.course;

/** When the items of a course are held back from the kitchen. */
public enum CourseHoldStrategy {
    /** Sent as soon as ordered. */
    NONE("Never hold"),
    /** Held until the course is called away. */
    HOLD_UNTIL_CALLED("Hold until called"),
    /** Held until the previous course has been served. */
    HOLD_UNTIL_PREVIOUS_SERVED("Hold until previous course served");

    private final String label;

    CourseHoldStrategy(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
