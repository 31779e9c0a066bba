/*
 * Offers a period type chosen from the standard PeriodReportAdapter periods plus a date, and works
 * out the start and end dates of the period containing that date. Any change to the combo or date
 * picker refreshes a summary label and emits the public changed signal. That signal, not addAction
 * or a search filter, is how other code learns of changes and reads getStartDate and getEndDate.
 */
package norvavex.components.search.searchfield;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.search.SearchFilterI;
import au.com.ordermate.search.searchfield.java.SearchGuiField;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.swingx.JXDatePicker;

/**
 * This class manages the selecting of the date from the user
 * along with period and allows all areas of the system
 * do easily allow the searching by period.
 * <p/>
 * After creating this the reset method can be called to
 * ensure the panel is put into the expected state.
 * <p/>
 * This panel in created regardless or being visible or enabled.
 */
public class PeriodReportSelector extends SearchGuiField implements ActionListener {

    private JPanel holder;
    private JXDatePicker dateField;
    private JLabel periodLabel;
    private JComboBox periodSelect;
    public final Signal changed = Signals.createSignal();

    /**
     * Caches the last adapter resolved from the combo, starting at WEEK_ENDING, so titles are only
     * looked up when the selection changes.
     */
    private PeriodReportAdapter lastAdapter = PeriodReportAdapter.WEEK_ENDING;

    public PeriodReportSelector(String label, Action refresh) {
        super(label, refresh);
        holder = new JPanel();
        // The holder must exist before setupComponents adds the controls to it.
        setupComponents();
    }

    private void setupComponents() {
        dateField = new JXDatePicker();
        dateField.setFormats(new String[]{"dd/MM/yy"});
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        for (PeriodReportAdapter adapter : PeriodReportAdapter.getStandardPeriods()) {
            model.addElement(adapter.getTitle());
        }
        periodSelect = new JComboBox(model);
        periodLabel = new JLabel();

        dateField.addActionListener(this);
        periodSelect.addActionListener(this);

        holder.add(new JLabel("Period"));
        holder.add(periodSelect);
        holder.add(new JLabel("Inclusive Date"));
        holder.add(dateField);
        holder.add(periodLabel);

        ComponentUtils.setupComboBox(periodSelect);

        // Called last because it reads periodSelect and writes periodLabel, which must both exist
        // by then.
        updateLabel();
    }

    /**
     * With no date chosen, today is used, so start and end are never based on a null date.
     */
    public Date getStartDate() {
        PeriodReportAdapter adapter = getAdapter();
        Date date = dateField.getDate();
        if (date == null) {
            date = new Date();
        }
        return adapter.getDateOffset().calcStart(date);
    }

    public Date getEndDate() {
        PeriodReportAdapter adapter = getAdapter();
        Date date = dateField.getDate();
        if (date == null) {
            date = new Date();
        }
        return adapter.getDateOffset().calcEnd(date);
    }

    public PeriodReportAdapter getAdapter() {
        String choice = (String) periodSelect.getSelectedItem();
        // Adapters are matched by title. If no standard period has the chosen title, or nothing is
        // selected, the cached adapter is returned unchanged.
        if (choice != null && !lastAdapter.getTitle().equals(choice)) {
            for (PeriodReportAdapter adapter : PeriodReportAdapter.getStandardPeriods()) {
                if (adapter.getTitle().equals(choice)) {
                    lastAdapter = adapter;
                }
            }
            return lastAdapter;
        } else {
            return lastAdapter;
        }
    }

    public void actionPerformed(ActionEvent event) {
        updateLabel();
        changed.emit();
    }

    /**
     * DAILY shows the single start date, and WEEK_ENDING shows the end date. Every other period
     * uses the adapter's own range formatting of start and end.
     */
    private void updateLabel() {
        PeriodReportAdapter adapter = getAdapter();
        if (PeriodReportAdapter.DAILY.equals(adapter)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
            periodLabel.setText(dateFormat.format(getStartDate()));
        } else if (PeriodReportAdapter.WEEK_ENDING.equals(adapter)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
            // The label says "Week ending" and formats the end date from calcEnd.
            periodLabel.setText("Week ending " + dateFormat.format(getEndDate()));
        } else {
            periodLabel.setText(adapter.formatRangeForDisplay(getStartDate(), getEndDate()));
        }
    }

    /**
     * Returns no filter; callers read the period through getStartDate, getEndDate and getAdapter.
     */
    public SearchFilterI getSearchProperty() {
        return null;
    }

    // SearchGuiField ------------------------------------------

    public void reset() {
        // Sets the date to today but leaves the period selection as it is.
        dateField.setDate(new Date());
    }

    /**
     * The panel cannot be hidden through this field, and isVisible always reports true.
     */
    public void setVisible(boolean flag) {
    }

    public boolean isVisible() {
        return true;
    }

    /**
     * The period label is not disabled along with the two inputs, and isEnabled reflects the combo
     * alone.
     */
    public void setEnabled(boolean flag) {
        periodSelect.setEnabled(flag);
        dateField.setEnabled(flag);
    }

    public boolean isEnabled() {
        return periodSelect.isEnabled();
    }

    public void addAction(Action action) {
    }

    public Component getGuiComponent() {
        return holder;
    }
}
