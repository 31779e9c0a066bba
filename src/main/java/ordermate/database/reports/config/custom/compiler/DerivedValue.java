package ordermate.database.reports.config.custom.compiler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ordermate.database.reports.config.custom.column.CustomReportColumn;

/**
 * Evaluates a derived column's operation on one row: {@code SUM}, {@code SUB}, {@code MULT},
 * {@code DIV}, {@code AVG}, {@code MIN}, {@code MAX} over numbers, nested operations and {@code #n}
 * (the column with sequence n). A malformed operation gives null.
 */
class DerivedValue {
    private final String text;
    private final List<CustomReportColumn> columns;
    private final Map<String, Object> row;
    private int pos;

    DerivedValue(String text, List<CustomReportColumn> columns, Map<String, Object> row) {
        this.text = text == null ? "" : text.replace(" ", "");
        this.columns = columns;
        this.row = row;
    }

    Double value() {
        try {
            pos = 0;
            double v = operand();
            return pos == text.length() ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private double operand() {
        if (text.charAt(pos) == '#') {
            int start = ++pos;
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
            int seq = Integer.parseInt(text.substring(start, pos));
            for (CustomReportColumn c : columns) {
                if (c.getSequence() != null && c.getSequence() == seq) {
                    return CustomReportCompiler.number(row.get(CustomReportCompiler.columnKey(c)));
                }
            }
            return 0;
        }
        int start = pos;
        while (pos < text.length() && Character.isLetter(text.charAt(pos))) {
            pos++;
        }
        if (pos == start) {
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.' || text.charAt(pos) == '-')) {
                pos++;
            }
            return Double.parseDouble(text.substring(start, pos));
        }
        String op = text.substring(start, pos).toUpperCase();
        expect('(');
        List<Double> args = new ArrayList<Double>();
        args.add(operand());
        while (text.charAt(pos) == ',') {
            pos++;
            args.add(operand());
        }
        expect(')');
        double r = args.get(0);
        for (int i = 1; i < args.size(); i++) {
            double a = args.get(i);
            switch (op) {
                case "SUM":
                case "AVG":
                    r += a;
                    break;
                case "SUB":
                    r -= a;
                    break;
                case "MULT":
                    r *= a;
                    break;
                case "DIV":
                    r = a == 0 ? 0 : r / a;
                    break;
                case "MIN":
                    r = Math.min(r, a);
                    break;
                case "MAX":
                    r = Math.max(r, a);
                    break;
                default:
                    throw new IllegalArgumentException(op);
            }
        }
        return "AVG".equals(op) ? r / args.size() : r;
    }

    private void expect(char c) {
        if (text.charAt(pos) != c) {
            throw new IllegalArgumentException(text);
        }
        pos++;
    }
}
