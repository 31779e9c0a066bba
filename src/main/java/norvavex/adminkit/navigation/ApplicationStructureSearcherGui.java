/*
 * A search panel with an editable combo box whose dropdown lists the blueprints that an
 * ArchitectureSuggestor matches against the typed text. DynamicSuggestionComboHandler joins the
 * combo to the suggestor and reports picks to gotSelectionMade. That method emits goTo only for
 * NorvaVexBlueprint values and then hides the popup. The popup's list, scroll pane and cells are
 * restyled with theme colours, and rows are painted in alternating shades.
 */
package norvavex.adminkit.navigation;

import au.com.ordermate.application.ApplicationBlueprintArchitecture;
import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboPopup;

import norvavex.adminkit.state.statebuilder.NorvaVexBlueprint;

import ordermate.gui.autosuggestor.DynamicSuggestionComboHandler;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

class ApplicationStructureSearcherGui extends JPanel
{
	private final Color BACK_1 = NorvaVexTheme.STATE_SELECTION_BG;
	private final Color BACK_2 = NorvaVexTheme.STATE_SELECTION_LIGHT;


	private final Color HIGHLIGHT = NorvaVexTheme.STATE_HIGHLIGHT;

	/**
	 * This signal is package-visible so that ApplicationStructureSearcher can connect to it.
	 */
	Signal<ApplicationStateBlueprint, ?, ?, ?, ?> goTo
		= Signals.createSignal(ApplicationStateBlueprint.class, "selection");


	private JComboBox textComboBox;
	private ComboBoxModel model;
	private ArchitectureSuggestor suggestor = new ArchitectureSuggestor();
	private DynamicSuggestionComboHandler comboHandler;


	ApplicationStructureSearcherGui()
	{
		super(new BorderLayout());
		setupComponents();
	}

	private void setupComponents()
	{
		// The combo's items are the suggestor's live suggestion event list, so the dropdown
		// changes whenever the suggestions are refiltered.
		model = new EventComboBoxModel(suggestor.getSuggestions());
		textComboBox = new JComboBox(model)
		{
			// The combo reports its preferred size, 400 by 40, in place of the size that layout
			// gives it.
			@Override
			public Dimension getSize()
			{
				return getPreferredSize();
			}
		};
		textComboBox.setForeground(Color.RED);

		FlatComboBoxUI UI = new FlatComboBoxUI(
				NorvaVexTheme.STATE_SELECTION_BG,
				NorvaVexTheme.STATE_LOWLIGHT);
		textComboBox.setUI(UI);

		textComboBox.setEditable(true);
		textComboBox.setOpaque(false);
		textComboBox.setRenderer(new NorvaVexStateComboRenderer());
		textComboBox.setBorder(new EmptyBorder(0, 0, 0, 0));
		textComboBox.setName("applicationSearcher");
		textComboBox.setPreferredSize(new Dimension(400, 40));
		// With a BasicComboBoxUI, accessible child 0 is the popup. The cast relies on the
		// FlatComboBoxUI set above keeping that structure.
		BasicComboPopup popup = (BasicComboPopup) textComboBox.getUI().getAccessibleChild(textComboBox, 0);
		popup.setOpaque(false);
		// Child 0 of the popup is its scroll pane, which is restyled here so that the themed list
		// shows through.
		JScrollPane scrolly = (JScrollPane)popup.getUI().getAccessibleChild(popup, 0);
		scrolly.getVerticalScrollBar().setUI(new FlatScrollBarUI());
		scrolly.getVerticalScrollBar().setBackground(BACK_2);
		scrolly.setOpaque(false);
		scrolly.getViewport().setOpaque(false);

		scrolly.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		textComboBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// "comboBoxEdited" is the action command fired when an edit in the combo's editor
				// is confirmed, so the popup is closed then.
				if("comboBoxEdited".equals(e.getActionCommand()))
				{
					closeOff();
				}

			}
		});
		comboHandler = new  DynamicSuggestionComboHandler(suggestor,textComboBox, false);
		// The connection is made by method name, so it depends on gotSelectionMade staying public
		// under that name.
		comboHandler.selectionMade.connect(this, "gotSelectionMade");

		add(textComboBox, BorderLayout.CENTER);
		JLabel magnifyingGlass = new JLabel(IconLoader.get("/norvavex/images/search.png"));
		magnifyingGlass.setBorder(new EmptyBorder(0,0,0,10));
		add(magnifyingGlass, BorderLayout.WEST);

		setBorder(new EmptyBorder(10,20, 10, 20));
	}

	/**
	 * Only NorvaVexBlueprint values are emitted; anything else, such as typed text, just closes
	 * the popup.
	 */
	public void gotSelectionMade(Object value)
	{
		if(value != null)
		{
		if(value instanceof NorvaVexBlueprint)
		{
			goTo.emit( (ApplicationStateBlueprint)value);
		}
		}
		this.closeOff();
	}

	public void setArchitecture(ApplicationBlueprintArchitecture architecture)
	{
		suggestor.setArchitecture(architecture);
	}

	private class NorvaVexStateComboRenderer extends JLabel implements ListCellRenderer
	{
		NorvaVexStateComboRenderer()
		{
			this.setOpaque(true);
			this.setPreferredSize(new Dimension(300, 40));
			setBorder(new EmptyBorder(0, 10, 0, 0));
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			if(isSelected)
			{
				setBackground(HIGHLIGHT);
				setForeground(BACK_1);
			}
			else
			{
				// Rows alternate between the two shades, so index 0 gets BACK_1 and index 1 gets
				// BACK_2. The combo's own display cell is rendered with index -1, and since -1 % 2
				// is -1, it takes BACK_2.
				if(index % 2 == 0)
				{
					setBackground(BACK_1);
				}
				else
				{
					setBackground(BACK_2);
				}
				setForeground(HIGHLIGHT);
			}
			// The cast assumes that every item in the model is an ApplicationStateBlueprint.
			ApplicationStateBlueprint bp = (ApplicationStateBlueprint) value;
			setText(bp.toString());

			return this;
		}

	}

	public void closeOff()
	{
		// Hiding is queued on the event thread so that it runs after the event being handled, such
		// as the edit or selection that caused it.
		SwingUtilities.invokeLater(new Runnable()
		{

			@Override
			public void run()
			{
				if(textComboBox.isPopupVisible())
				{
					textComboBox.hidePopup();
				}
			}
		});
	}

	public void reset()
	{
		// A null item clears the selection shown in the combo.
		textComboBox.setSelectedItem(null);

	}
}
