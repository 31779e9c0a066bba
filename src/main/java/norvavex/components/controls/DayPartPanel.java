/*
 * Lists the stored DayPart records, ordered by start time, in a combo whose null entry is
 * "<Custom>". Choosing a record writes its start and end times into the TimeRangePanel and turns
 * off all-day. Any range action that this panel did not cause resets the combo to null. DayPart
 * edits reported through the despatcher reload the list, and the panel hides itself when there are
 * no records.
 */
package norvavex.components.controls;

import au.com.ordermate.gui.ObjectEditedDespatch;
import au.com.ordermate.gui.ObjectEditedListener;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import ordermate.database.misc.DayPart;
import ordermate.gui.model.NullableEventComboBoxModel;

public class DayPartPanel extends JPanel implements ActionListener, ObjectEditedListener
{
    private String NULL_PLACEHOLDER = "<Day Part>";
    private TimeRangePanel rangePanel;
    private JComboBox dayPartCombo;
    private NullableEventComboBoxModel model;
    private final EventList<DayPart> partList = new BasicEventList<DayPart>();
    /**
     * Set only while this panel is pushing a day part into the range panel, so the reset listener
     * registered in the constructor ignores range actions fired meanwhile.
     */
    private boolean changing = false;

    public DayPartPanel(TimeRangePanel yourPanel)
    {
        if (yourPanel == null)
        {
            throw new IllegalArgumentException(
                "Cannot have a Day Part Panel without a TimeRangePanel");
        }

        rangePanel = yourPanel;

        setupComponents();
        
        ObjectEditedDespatch.getInstance().addListener(DayPart.class, this);

        rangePanel.addAction(new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                if( !changing )
                {
                    reset();
                }
            }
        });
    }

    private void setupComponents()
    {
        // The model must exist before refreshList, which adds the null placeholder to it and
        // clears its selection.
        model = new NullableEventComboBoxModel(partList, "<Custom>");
        refreshList(); 
        dayPartCombo = new JComboBox(model);
        dayPartCombo.setSelectedItem(NULL_PLACEHOLDER);
        dayPartCombo.addActionListener(this);
        ComponentUtils.setupComboBox(dayPartCombo);
        add(dayPartCombo);
    }

    private void refreshList()
    {
        try
        {
            // The write lock covers both the clear and the reload, so readers never see a
            // half-filled list; it is released in finally even if the query throws.
            partList.getReadWriteLock().writeLock().lock();
            partList.clear();
            partList.addAll(PersistenceManager.getObjectList(DayPart.class, Query.select(DayPart.class).orderBy(
                                                                 DayPart.Properties.START_TIME).toString()));
            // With no day parts the whole panel is hidden.
            if( partList.size() == 0 )
            {
                setVisible(false);
            }
            else
            {
                setVisible(true);
                model.prependNullPlaceholder(partList);
                model.setSelectedItem(null);
            }
        }
        finally
        {
            partList.getReadWriteLock().writeLock().unlock();
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        // Only reacts to this combo and to a non-null selection, so choosing the null entry leaves
        // the range alone.
        if( e.getSource() == dayPartCombo && dayPartCombo.getSelectedItem() != null )
        {
            changing = true;
            DayPart part = (DayPart) model.getSelectedItem();
            if( part != null )
            {
                rangePanel.setAllDay(false);
                rangePanel.setFromDate(part.getStartTime());
                rangePanel.setToDate(part.getEndTime());
                // Triggers the range panel after its times have been set.
                rangePanel.actionPerformed(null);
            }
            changing = false;
        }
    }

    public void reset()
    {
        dayPartCombo.setSelectedItem(null);
    }

    public void objectEdited(Class clazz)
    {
        if( DayPart.class.equals(clazz) )
        {
            // The listener is detached while reloading, so selection changes made by refreshList
            // are not pushed into the range panel.
            dayPartCombo.removeActionListener(this);
            refreshList();
            dayPartCombo.addActionListener(this);
        }
    }
    
    public DayPart getSelectedDayPart()
    {
        // Returns null when the null entry is selected.
        return (DayPart)dayPartCombo.getSelectedItem();
    } 
}
