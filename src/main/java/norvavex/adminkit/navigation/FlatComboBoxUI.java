/*
 * Gives a combo box a flat look. The popup list and arrow button take the background colour, and
 * the arrow is an icon with no border or filled area. The editor is a transparent, borderless text
 * field whose text is painted in the foreground colour. Both colours are fixed at construction and
 * read later by each factory method and by the inner text field UI.
 */
package norvavex.adminkit.navigation;

import au.com.ordermate.util.image.IconLoader;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.plaf.basic.ComboPopup;

public class FlatComboBoxUI extends BasicComboBoxUI {

	private Color	BG;
	private Color 	FG;

	public FlatComboBoxUI(Color bg, Color fg) {
		this.BG = bg;
		this.FG = fg;
	}

	@Override
	protected ComboPopup createPopup() {
		ComboPopup comboPopup = super.createPopup();
		comboPopup.getList().setBackground(BG);
		return comboPopup;
	}

	@Override
	protected JButton createArrowButton() {
		JButton button = new JButton();
		button.setIcon(IconLoader.get("/norvavex/images/expanded.png"));
		button.setBorderPainted(false);
		button.setOpaque(false);
		button.setBackground(BG);
		button.setContentAreaFilled(false);
		return button;
	}

	@Override
	protected ComboBoxEditor createEditor() {
		ComboBoxEditor comboEditor = new BasicComboBoxEditor();
		comboEditor.getEditorComponent().setBackground(BG);
		comboEditor.getEditorComponent().setForeground(FG);
		((JComponent)comboEditor.getEditorComponent()).setOpaque(false);
		return comboEditor;
	}
	
	@Override
	protected void configureEditor() {
		super.configureEditor();
		// The editor component that BasicComboBoxEditor creates is a JTextField, which this cast
		// relies on.
		JTextField field=(JTextField)editor;
		field.setUI(new FlatTextFieldUI());
		field.setOpaque(false);
		field.setBorder(new EmptyBorder(0, 0, 0, 0));
	}

	class FlatTextFieldUI extends BasicTextFieldUI{
		
		@Override
		protected void paintSafely(Graphics g) {
			// Reapplies the foreground before every paint, so a colour set elsewhere on the field
			// is replaced before the text is drawn.
			this.getComponent().setForeground(FG);
			super.paintSafely(g);
		}
		
	}
}
