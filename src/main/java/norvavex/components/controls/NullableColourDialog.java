package norvavex.components.controls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A simple modal JDialog which holds a nullable colour chooser.
 */
class NullableColourDialog extends JDialog implements ActionListener {

	private JColorChooser chooser;
	private JButton okButton;
	private JButton cancelButton;
	private JButton resetButton;
	private JButton defaultButton;

	private Color chosenColour;

	/**
	 * Creates a colour dialog.
	 * 
	 * @param parent
	 *            the parent frame of this dialog.
	 */
	public NullableColourDialog(JFrame parent) {
		super(parent);
		setupComponents();
		pack();
	}

	/**
	 * Creates a colour dialog.
	 * 
	 * @param parent
	 *            the parent dialog of this dialog.
	 */
	public NullableColourDialog(JDialog parent) {
		super(parent);
		setupComponents();
		pack();
	}

	/**
	 * Display the colour chooser with the specified colour already selected.
	 * 
	 * @param color
	 *            the colour to seed the colour chooser with.
	 */
	public void selectColour(Color color) {
		// The seed is stored first so Cancel and Reset have a colour to return to.
		chosenColour = color;
		chooser.setColor(color);
		// Modal, so this call returns only once the dialog is hidden by a button or closed.
		setVisible(true);
	}

	private void setupComponents() {
		chooser = new JColorChooser();
		setTitle("Choose a colour...");
		setModal(true);
		getContentPane().add(chooser, BorderLayout.CENTER);

		JPanel buttonHolder = new JPanel();
		buttonHolder.add(okButton = new JButton(UIManager.getString("ColorChooser.okText")));
		buttonHolder.add(defaultButton = new JButton("Default"));
		buttonHolder.add(cancelButton = new JButton(UIManager.getString("ColorChooser.cancelText")));
		buttonHolder.add(resetButton = new JButton(UIManager.getString("ColorChooser.resetText")));

		okButton.addActionListener(this);
		defaultButton.addActionListener(this);
		cancelButton.addActionListener(this);
		resetButton.addActionListener(this);

		getContentPane().add(buttonHolder, BorderLayout.SOUTH);
	}

	/**
	 * Gets the colour the user selected in this Dialog
	 * 
	 * @return the colour the user selected in this Dialog
	 */
	public Color getSelectedColour() {
		return chosenColour;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == resetButton) {
			// Returns early so the dialog stays open after a reset.
			chooser.setColor(chosenColour);
			return;
		} else if (source == okButton) {
			chosenColour = chooser.getColor();
		} else if (source == defaultButton) {
			chosenColour = null;
		}
		setVisible(false);
	}

}
