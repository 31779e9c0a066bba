/*
 * An optional time-of-day range filter: an all-day checkbox followed by "From" and "To" time
 * spinners. The spinners are enabled only while the checkbox is clear. The panel starts as
 * all-day, spanning the start to the end of the current day. Any checkbox click or spinner value
 * change runs every registered Action, in the order they were added, with a new "commit"
 * ActionEvent whose source is this panel.
 */
package norvavex.components.controls;

import au.com.ordermate.util.DateTimeUtils;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvavex.adminkit.fieldpanels.TimeSpinnerFactory;

public class TimeRangePanel extends JPanel implements ActionListener, ChangeListener {
    /**
     * Listeners notified on each change; null entries are never stored, because addAction skips
     * them.
     */
    private List<Action> actions  = new ArrayList<Action>();
    private JSpinner toField;
    private JSpinner fromField;
    private JCheckBox allDayField;

    public TimeRangePanel (){
        super(new FlowLayout(FlowLayout.LEADING, 0, 0));
        setupComponents();
        
        // setSelected does not fire an ActionEvent, so the spinners stay disabled as
        // setupComponents left them, matching the checked box.
        allDayField.setSelected(true);
        
        fromField.setValue(DateTimeUtils.getStartOfDay(new Date()));
        toField.setValue(DateTimeUtils.getEndOfDay(new Date()));
    }
    
    private void setupComponents(){
        allDayField = new JCheckBox();
        allDayField.addActionListener(this);
        
        final JPanel toPanel = new JPanel();
        toPanel.add(new JLabel("To"));
        toField = TimeSpinnerFactory.create();
        toPanel.add(toField);

        final JPanel fromPanel = new JPanel();
        fromPanel.add(new JLabel("From"));
        fromField = TimeSpinnerFactory.create();
        fromPanel.add(fromField);

        
        // The spinners start disabled to match the all-day default; after this, enablement is
        // toggled by actionPerformed and setAllDay.
        toField.setEnabled(false);
        fromField.setEnabled(false);
        
        toField.addChangeListener(this);
        fromField.addChangeListener(this);
        
        add(allDayField);
        add(fromPanel);
        add(toPanel);
    }
    
    public void setFromDate(Date newFrom){
        fromField.setValue(newFrom);
    }

    public void setToDate(Date newTo){
        toField.setValue(newTo);
    }

    public void setDates(Date newFrom, Date newTo){
        setFromDate(newFrom);
        setToDate(newTo);
    }

    /**
     * Returns true only when both spinners hold equal values, using Object.equals on the two Date
     * values.
     */
    public boolean hasRange(){
        return fromField.getValue().equals(toField.getValue());
    }
    
    public Date getFromDate(){
        return (Date)fromField.getValue();
    }
    public Date getToDate(){
        return (Date)toField.getValue();
    }

    
    
    public boolean getAllDay(){
        return allDayField.isSelected();
    }
    /**
     * Unlike a click on the checkbox, this does not run the registered actions, because
     * setSelected fires no ActionEvent and the action loop lives only in actionPerformed.
     */
    public void setAllDay(boolean allDay){
        allDayField.setSelected(allDay);
        toField.setEnabled(!getAllDay());
        fromField.setEnabled(!getAllDay());
    }
    
    public void addAction(Action newAction){
        if(newAction !=null){
            actions.add(newAction);
        }
    }

    /**
     * Runs on a user click on the checkbox. It first syncs spinner enablement with the new state
     * and then notifies the actions.
     */
    public void actionPerformed(ActionEvent e) {
        toField.setEnabled(!getAllDay());
        fromField.setEnabled(!getAllDay());

        for(Action action:actions){
            action.actionPerformed(new ActionEvent(this, 0, "commit"));
        }
    }

    /**
     * Fires for each spinner value change, including those made through setFromDate, setToDate and
     * setDates, so programmatic updates also notify the actions.
     */
    public void stateChanged(ChangeEvent e) {
        for(Action action:actions){
            action.actionPerformed(new ActionEvent(this, 0, "commit"));
        }

    }
}
