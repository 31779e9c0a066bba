/*
 * Lets the user pick a named preset of screen resolution, font size and icon scale, or type values
 * by hand into four editor fields that the caller supplies. Choosing a preset in the combo box
 * writes its values into those fields. Editing a field (Enter in a text field, or any spinner
 * change) sets the combo's selection back to null. The changing flag is shared by both paths: it
 * is raised while one path updates the other's components, so the events this causes do not bounce
 * back.
 */
package norvavex.components.controls;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvavex.components.AbstractObjectEditor;

import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.model.NullableEventComboBoxModel;

public class DimensionsSelectionPanel extends AbstractObjectEditor implements
		ActionListener {
	
	/**
	 * Each entry holds a label, a width×height resolution, a font size and an icon scale; for
	 * example, the third entry sets 480×800, font 18 and scale 50.0.
	 */
	public static final List<GuiDimensions> DEFAULT_GUIDIMS = new ArrayList<GuiDimensions>(){{
		add(new GuiDimensions("Widefly WF35", new Dimension(240, 320), 12, 25.0));
		add(new GuiDimensions("Xplore DT431", new Dimension(272, 480), 12, 35.0));
		add(new GuiDimensions("Widefly WF43", new Dimension(480, 800), 18, 50.0));
		add(new GuiDimensions("iPad", new Dimension(800, 600), 18, 50.0));
	}};

	/**
	 * This text is handed to the combo model as its placeholder and is the combo's first
	 * selection.
	 */
	private String NULL_PLACEHOLDER = "<Custom>";
	private JComboBox resCombo;
	private NullableEventComboBoxModel model;
	
	private JFormattedTextField widthText;
	private JFormattedTextField heightText;
	private JFormattedTextField fontText;
	private JSpinner iconSpinner;
	
	private final EventList<GuiDimensions> guiDimList = new BasicEventList<GuiDimensions>();
	
	/**
	 * True while this class is setting components itself; the field listeners check it before
	 * calling reset().
	 */
	private boolean changing = false;

	public DimensionsSelectionPanel(	JFormattedTextField width, 
										JFormattedTextField height,
										JFormattedTextField fontSize,
										JSpinner iconSize) {
		widthText = width;
		heightText = height;
		fontText = fontSize;
		iconSpinner = iconSize;
		
		// The text fields fire this only when the user presses Enter, not on every keystroke.
		Action action = new AbstractAction(){
			public void actionPerformed(ActionEvent e){
				if(!changing){
					reset();
				}
			}
		};
		
		widthText.addActionListener(action);
		heightText.addActionListener(action);
		fontText.addActionListener(action);
		// A spinner fires on any value change, including setIconScale() below, which is why the
		// changing guard is needed here.
		iconSpinner.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				if(!changing){
					reset();
				}
			}
		});
		
		// The caller's width and height fields are moved into one row, so they end up in this
		// panel's layout.
		JPanel resPanel = new JPanel(new FlowLayout());
		resPanel.add(widthText);
		resPanel.add(heightText);
		
		resCombo = new JComboBox();
		resCombo.setName("DefaultGuiDim");
		model = new NullableEventComboBoxModel(guiDimList, NULL_PLACEHOLDER);
		// refreshList() uses model, so it must run after the model is created on the line above.
		refreshList();
		resCombo.setModel(model);
		resCombo.setSelectedItem(NULL_PLACEHOLDER);
		resCombo.addActionListener(this);
		
		FieldPanelBuilder builder = new FieldPanelBuilder(15);
		builder.addRow("Presets", resCombo);
		builder.addSeparator("");
		builder.addRow("Screen Resolution", resPanel);
		builder.addRow("Font Size", fontSize);
		builder.addRow("Icon Size", iconSize);
		add(builder.getPanel());
		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	}
	
	private void refreshList(){
		try {
			// Glazed Lists event lists expect a write lock around changes; the finally block
			// releases it even if a step throws.
			guiDimList.getReadWriteLock().writeLock().lock();
			guiDimList.clear();
			guiDimList.addAll(DEFAULT_GUIDIMS);
	
			// With no presets the whole panel is hidden instead of showing an empty combo.
			if (guiDimList.size() == 0) {
				setVisible(false);
			} else {
				setVisible(true);
				model.prependNullPlaceholder(guiDimList);
				model.setSelectedItem(null);
			}
		} finally {
			guiDimList.getReadWriteLock().writeLock().unlock();
		}
	}
	
	/**
	 * Selecting null in the combo fires actionPerformed; the flag is raised around the change so
	 * it is marked as internal.
	 */
	public void reset(){
		changing = true;
		resCombo.setSelectedItem(null);
		changing = false;
	}
	
	public Dimension getResolution(){
		return ((GuiDimensions) (resCombo.getSelectedItem())).getResolution();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == resCombo) {
			if (resCombo.getSelectedItem() != null) {
				changing = true;

				// The selection is read from the model, which may hold the placeholder rather than
				// a preset; the null check skips that case. For example, picking the 272×480 entry
				// writes "272", "480", "12" and sets the spinner to 35.0.
				GuiDimensions guiDim = (GuiDimensions) model.getSelectedItem();
				if (guiDim != null) {
					setResolution(guiDim.getResolution());
					setFontSize(guiDim.getFontSize());
					setIconScale(guiDim.getIconScale());
				}

				changing = false;
			}
		}
	}

	private void setResolution(Dimension res) {
		widthText.setText(res.width + "");
		heightText.setText(res.height + "");
	}
	
	private void setFontSize(int size){
		fontText.setText(size + "");
	}
	
	private void setIconScale(double scale){
		iconSpinner.setValue(scale);
	}
	
	static class GuiDimensions {
		private String label;
		private Dimension resolution;
		private int fontSize;
		private double iconScale;
		
		public GuiDimensions(String label, Dimension dim, int font, double icon){
			this.label = label;
			resolution = dim;
			fontSize = font;
			iconScale = icon;
		}
		
		public String getLabel(){
			return label;
		}
		public Dimension getResolution() {
			return resolution;
		}
		public int getFontSize(){
			return fontSize;
		}
		public double getIconScale() {
			return iconScale;
		}

		/**
		 * The combo shows each preset by this label.
		 */
		public String toString(){
			return label;
		}
	}
}
