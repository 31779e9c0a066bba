package norvavex.components.controls;

import au.com.ordermate.util.Pair;
import au.com.ordermate.util.image.IconLoader;
import au.com.ordermate.util.image.ImageHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * This panel provides simple means to select a file path for Icons.
 * It is composed of a text field which displays the string value of the
 * selected file along with:
 * 
 * - a label which displays a preview icon for the selected icon file
 * - a button that allows the user to select a file from the filesystem using a file dialog
 * - an optional combo box that displays a predefined list of icons that can be selected.
 */
@SuppressWarnings("serial")
public class IconSelectionPanel extends JPanel implements ActionListener, ChangeListener {

	private FileSelectionFieldPanel fieldPanel;
	private JComboBox predefinedCombo;
	private JLabel previewLabel;
	
	
	private Dimension maxDim; 

	public IconSelectionPanel() {
		super(null);
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// Previews are scaled to fit within 22 by 22 pixels.
		maxDim = new Dimension(22,22);
		setupComponents();
	}

	private void setupComponents() {
		FileNameExtensionFilter filter = new FileNameExtensionFilter(".png, .jpg", "png", "jpg");
		fieldPanel = new FileSelectionFieldPanel(30, filter, false);
		predefinedCombo = new JComboBox();
		predefinedCombo.setEditable(false);
		previewLabel = new JLabel();
		previewLabel.setPreferredSize(maxDim);

		add(fieldPanel);
		fieldPanel.addChangeListener(this);
		add(Box.createHorizontalStrut(3));
		add(predefinedCombo);
		predefinedCombo.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list,
					Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// Rendered with an empty string first so the pair's own toString never shows; the
				// pair's key is the visible name and its value is the path.
				super.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
				if (value != null) {
					@SuppressWarnings("unchecked")
					Pair<String, String> pair = (Pair<String, String>) value;
					setText(pair.getKey());
				}
				return this;
			}
		});
		predefinedCombo.setVisible(false);
		add(Box.createHorizontalStrut(3));
		add(previewLabel);
	}

	public void setPredefinedList(List<Pair<String, String>> nameToPathList) {
		// The listener is removed while the model is swapped so installing the new list does not
		// push its first entry into the path field.
		predefinedCombo.removeActionListener(this);
		// A null list hides the combo; the listener then stays removed.
		if (nameToPathList != null) {
			predefinedCombo.setModel(new DefaultComboBoxModel(nameToPathList.toArray()));
			predefinedCombo.setVisible(true);
			predefinedCombo.addActionListener(this);
		} else {
			predefinedCombo.setVisible(false);
		}
	}

	public JTextField getTextField() {
		return fieldPanel.getTextField();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == predefinedCombo) {
			@SuppressWarnings("unchecked")
			Pair<String, String> value = (Pair<String, String>) predefinedCombo.getSelectedItem();
			if (value != null) {
				fieldPanel.setText(value.getValue());
			}
		}
	}
	
	public void updatePreview(){
		String path = fieldPanel.getText();
		ImageIcon image = IconLoader.get(path);
		// When IconLoader finds nothing, the preview is cleared by setting a null icon.
		if(image != null){
			image = new ImageIcon(new ImageHelper().fitImageTo(image.getImage(), maxDim.width, maxDim.height));
		}

		previewLabel.setIcon(image);
		previewLabel.validate();
		previewLabel.repaint();
	}

	public void stateChanged(ChangeEvent e) {
		updatePreview();
	}
}
