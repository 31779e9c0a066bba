package norvavex.components.controls;

import java.awt.Color;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * A singleton class that gives users a JColourChooser that returns null when the default option is selected. This
 * is very useful for any colour custimisation scenario.
 */
public class NullableColourChooser {

	private static NullableColourChooser instance;

	/*
	 * I want to create a new colour chooser for every parent frame, so just keep references in a map, making sure we
	 * never create more than one for each frame.
	 */
	private final Map<Window, NullableColourDialog> choosers = new HashMap<Window, NullableColourDialog>();

	/**
	 * Synchronized so two threads cannot both create the instance.
	 */
	public static synchronized NullableColourChooser getInstance() {
		if (instance == null) {
			instance = new NullableColourChooser();
		}
		return instance;
	}

	private NullableColourChooser() {

	}

	/**
	 * Shows the colour dialog belonging to the given frame, seeded with the given colour.
	 * 
	 * @return the selected colour, which may be NULL.
	 */
	public Color selectNullableColour(JFrame frame, Color originalColor) {
		// Re-use the same dialog for a given frame.
		NullableColourDialog dialog = choosers.get(frame);
		if (dialog == null) {
			dialog = new NullableColourDialog(frame);
			choosers.put(frame, dialog);
		}
		// The dialog is modal, so this blocks until it is closed and the location set below only
		// applies from the second showing on.
		dialog.selectColour(originalColor);
		dialog.setLocationRelativeTo(frame);
		return dialog.getSelectedColour();

	}
}
