package norvavex.components.tableformat.renderers;

/**
 * Edits a cron expression: seconds, minutes, hours, day of month, month, day of week and an
 * optional year, e.g. "0 0 9 ? * MON *".
 */
public class CronExpCellEditor extends TextParseCellEditor {

    @Override
    protected Object parse(String text) throws Exception {
        String[] fields = text.split("\\s+");
        if (fields.length < 6 || fields.length > 7) {
            throw new IllegalArgumentException("A cron expression has 6 or 7 fields: " + text);
        }
        for (String field : fields) {
            if (!field.matches("[0-9A-Za-z*?/,#\\-]+")) {
                throw new IllegalArgumentException("Not a cron field: " + field);
            }
        }
        return text;
    }
}
