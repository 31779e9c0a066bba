/*
 * Makes toolbar buttons in the application's style. Default buttons take their icon and text
 * colour from two maps keyed on the action text: Back, Search, Refresh, Print, New, Edit, Delete,
 * Save and Cancel. Each icon is the base image tinted with its theme colour, and the text uses a
 * darker shade of the same colour. Both maps are built once, when the renderer is constructed.
 * State-specific buttons are sized from their own preferred width and have their icon removed.
 */
package norvavex.adminkit.state;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.image.IconLoader;
import au.com.ordermate.util.image.ImageHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import norvavex.adminkit.navigation.NorvaVexTheme;

public class BasicNorvaVexActionRenderer{

	/**
	 * Extra width added to a state-specific button's preferred width.
	 */
	private static final int BUTTON_BUFFER = 20;
	private final float butFontSize = 10f;
	private HashMap<String, ImageIcon> iconMapping;
	private HashMap<String, Color> foregroundColorMapping;

	public BasicNorvaVexActionRenderer() {
		initializeIconMapping();
		initializeColorMapping();
	}

	private void initializeIconMapping(){
		// Map of action name to tinted icon
		iconMapping = new HashMap<String, ImageIcon>();

		iconMapping.put("Back", tintIt(IconLoader.get("/norvavex/images/" + "back" + ".png"), NorvaVexTheme.BACK));
		iconMapping.put("Search", tintIt(IconLoader.get("/norvavex/images/" + "search" + ".png"), NorvaVexTheme.SEARCH));
		iconMapping.put("Refresh", tintIt(IconLoader.get("/norvavex/images/" + "refresh_new" + ".png"), NorvaVexTheme.REFRESH));
		iconMapping.put("Print", tintIt(IconLoader.get("/norvavex/images/" + "print_new" + ".png"), NorvaVexTheme.PRINT));
		iconMapping.put("New", tintIt(IconLoader.get("/norvavex/images/" + "new" + ".png"), NorvaVexTheme.NEW));
		iconMapping.put("Edit", tintIt(IconLoader.get("/norvavex/images/" + "edit_new" + ".png"), NorvaVexTheme.EDIT));
		iconMapping.put("Delete", tintIt(IconLoader.get("/norvavex/images/" + "delete_new" + ".png"), NorvaVexTheme.DELETE));
		iconMapping.put("Save", tintIt(IconLoader.get("/norvavex/images/" + "save_new" + ".png"), NorvaVexTheme.SAVE));
		iconMapping.put("Cancel", tintIt(IconLoader.get("/norvavex/images/" + "cancel_new" + ".png"), NorvaVexTheme.CANCEL));
	}

	private void initializeColorMapping() {
		foregroundColorMapping = new HashMap<String, Color>();
		foregroundColorMapping.put("Back", NorvaVexTheme.BACK.darker());
		foregroundColorMapping.put("Search", NorvaVexTheme.SEARCH.darker());
		foregroundColorMapping.put("Refresh", NorvaVexTheme.REFRESH.darker());
		foregroundColorMapping.put("Print", NorvaVexTheme.PRINT.darker());
		foregroundColorMapping.put("New", NorvaVexTheme.NEW.darker());
		foregroundColorMapping.put("Edit", NorvaVexTheme.EDIT.darker());
		foregroundColorMapping.put("Delete", NorvaVexTheme.DELETE.darker());
		foregroundColorMapping.put("Save", NorvaVexTheme.SAVE.darker());
		foregroundColorMapping.put("Cancel", NorvaVexTheme.CANCEL.darker());
	}

	public ImageIcon tintIt(ImageIcon toTint, Color tint){

		// The tint is applied with a factor of 0.75 to the source image, giving a new icon.
		return new ImageIcon(new ImageHelper().tintImage(toTint.getImage(), tint, 0.75f));
	}

	// Renders a default toolbar button
	public JButton renderDefaultToolbarButton(BasicAction action){
		final int MAX_HEIGHT = 50;
		final int PREFERRED_WIDTH = 50;

		JButton newButton = new JButton(action);
		newButton.setFont(newButton.getFont().deriveFont(butFontSize));
		newButton.setFocusPainted(false);
		Insets newInsets = newButton.getInsets();
		newInsets.set(0, 0, 0, 0);
		// An empty border removes the default padding, so the icon and text fill the fixed 50x50
		// box.
		newButton.setBorder(new EmptyBorder(0,0,0,0));
		newButton.setHideActionText(false);
		newButton.setMaximumSize(new Dimension(PREFERRED_WIDTH,MAX_HEIGHT));
		newButton.setPreferredSize(new Dimension(PREFERRED_WIDTH,MAX_HEIGHT));
		newButton.setContentAreaFilled(false);
		newButton.setHorizontalTextPosition(SwingConstants.CENTER);
		newButton.setVerticalTextPosition(SwingConstants.BOTTOM);

		// Lookups use the exact action text; any other text finds no entry, so the button has no
		// icon and takes its parent's foreground colour.
		String actionText = action.getText();
		newButton.setIcon(iconMapping.get(actionText));
		newButton.setForeground(foregroundColorMapping.get(actionText));
		// For example, a "Save" action gives a button named "Save button".
		newButton.setName(actionText + " button");

		return newButton;
	}

	// Renders a state specific action button
	public JButton renderStateSpecificButton(Action action) {
		final int MAX_HEIGHT = 50;

		NorvaVexToolBarButton newButton = new NorvaVexToolBarButton(action);
		// Example: a natural width of 60 becomes a preferred size of 80x25.
		int newX = (int) newButton.getPreferredSize().getWidth() + BUTTON_BUFFER;
		newButton.setPreferredSize(new Dimension(newX, 25));
		// The maximum width adds the buffer again on top of the already padded width, so the 80
		// from the example becomes 100.
		newButton.setMaximumSize(new Dimension((int) newButton.getPreferredSize().getWidth() + BUTTON_BUFFER, MAX_HEIGHT));
		// Icons are removed, so state-specific buttons show text only.
		newButton.setIcon(null);
		return newButton;
	}
}
