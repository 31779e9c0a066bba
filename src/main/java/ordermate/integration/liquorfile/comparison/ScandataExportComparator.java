package ordermate.integration.liquorfile.comparison;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import ordermate.database.misc.TradingDay;
import ordermate.integration.liquorfile.scandata.ScandataManager;

/**
 * Compares the scan data generated now for a trading day with a scan data file (e.g. one produced
 * elsewhere for the same day) and writes, per Liquorfile ID, both quantities and values and
 * whether they match.
 */
public class ScandataExportComparator {

    private static final int ID = 3, QUANTITY = 4, VALUE = 5;

    public static void compareExports(String outputFile, String inputFile, TradingDay day) throws IOException {
        Map<String, String[]> ours = read(new CSVReader(new StringReader(new ScandataManager().generateFor(day))));
        Map<String, String[]> theirs = read(new CSVReader(new FileReader(inputFile)));
        Map<String, String[]> all = new TreeMap<String, String[]>(ours);
        for (String id : theirs.keySet()) {
            all.putIfAbsent(id, null);
        }
        try (CSVWriter out = new CSVWriter(new FileWriter(outputFile))) {
            out.writeNext(new String[] { "Liquorfile ID", "Quantity", "Input Quantity", "Sales Value", "Input Sales Value", "Match" });
            for (String id : all.keySet()) {
                String[] ourRow = ours.get(id);
                String[] theirRow = theirs.get(id);
                boolean match = ourRow != null && theirRow != null && number(ourRow[QUANTITY]) == number(theirRow[QUANTITY])
                        && Math.abs(number(ourRow[VALUE]) - number(theirRow[VALUE])) < 0.005;
                out.writeNext(new String[] { id, ourRow == null ? "" : ourRow[QUANTITY], theirRow == null ? "" : theirRow[QUANTITY],
                        ourRow == null ? "" : ourRow[VALUE], theirRow == null ? "" : theirRow[VALUE], match ? "Yes" : "No" });
            }
        }
    }

    private static Map<String, String[]> read(CSVReader reader) throws IOException {
        Map<String, String[]> rows = new TreeMap<String, String[]>();
        try {
            List<String[]> all = reader.readAll();
            for (String[] row : all.subList(Math.min(1, all.size()), all.size())) {
                if (row.length > VALUE) {
                    rows.put(row[ID].trim(), row);
                }
            }
        } finally {
            reader.close();
        }
        return rows;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
