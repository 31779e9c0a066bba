package norvavex.components.search.reports;

import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class PeriodAdaptableSelector extends JComboBox implements ActionListener
{
	
	private PeriodAdaptable myAdaptable;
	private PeriodReportAdapter currentPeriod;
	
	public PeriodAdaptableSelector()
	{
		this(PeriodReportAdapter.getStandardPeriods());
	}
	
	public PeriodAdaptableSelector(PeriodReportAdapter[] standardPeriods)
	{
		super(new DefaultComboBoxModel(standardPeriods));
		
		ComponentUtils.setupComboBox(this);		
		// A null entry in the period list is shown as "Custom".
		setRenderer(new DefaultListCellRenderer() {
					public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
					{
						Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
						JLabel toReturn = null;
						if (comp instanceof JLabel)
						{
							toReturn = (JLabel)comp;
						}
						if (value == null)
						{
							toReturn.setText("Custom");
						}
						return toReturn;
					}
				});
        setName ("periodSelector");
        // With no current period, the first selection that is not null is always passed on.
        currentPeriod = null;

        addActionListener (this);
        setEditable (false);
	}

	/**
	 * Sets the recipient for use of this adapter
	 * @param value the new adapter to broadcast to when the period changes
	 */
	public void setPeriodAdaptable(PeriodAdaptable value)
	{
		myAdaptable = value;
	}

	/**
	 * Responds to the user selecting a period, and if that selection is
	 * different from the current value it is set as the current value and
	 * broadcast to any registered targets.
	 */
	public void actionPerformed (ActionEvent e)
	{
		// Ignores events from other sources and does nothing until a PeriodAdaptable is set.
		if (e.getSource() == this)
		{
			if (myAdaptable != null)
			{
				PeriodReportAdapter newPeriod = (PeriodReportAdapter) this.getSelectedItem();
				// Compared by identity, so reselecting the same adapter instance sends nothing.
				if (newPeriod != currentPeriod)
				{
					currentPeriod = newPeriod;
					myAdaptable.adaptToPeriod(newPeriod);
				}
			}
		}
	}
}
