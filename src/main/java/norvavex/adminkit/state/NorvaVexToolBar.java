/*
 * Builds a screen's toolbar as a BorderLayout panel. The centre row holds a back button and title
 * on the left and right-aligned action buttons on the right, and an optional row of state-specific
 * buttons can sit below it. The constructor creates the holder panels that
 * createDefaultButtonsToolbar then fills.
 */
package norvavex.adminkit.state;

import au.com.ordermate.gui.actions.BasicAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import norvavex.adminkit.navigation.NorvaVexTheme;
import norvavex.components.controls.RectangleRoundedBorder;

import ordermate.internationalization.Internationalization;

/**
 * NorvaVex Toolbar
 *  
 */
public class NorvaVexToolBar extends JPanel {
	
	/**
	 * Labels are looked up once, when the class loads, and an action counts as a CRUD action only
	 * if its text equals one of these exact strings.
	 */
	private static final String NEW_TEXT = Internationalization.getLiteralFor("BUTTON_NEW");
    private static final String EDIT_TEXT = Internationalization.getLiteralFor("BUTTON_EDIT");
    private static final String DELETE_TEXT = Internationalization.getLiteralFor("BUTTON_DELETE");
    private static final String SAVE_TEXT = Internationalization.getLiteralFor("BUTTON_SAVE");
    private static final String CANCEL_TEXT = Internationalization.getLiteralFor("BUTTON_CANCEL");

    private static final List<String> CRUD_ACTION_NAMES = 
    	Arrays.asList(NEW_TEXT, EDIT_TEXT, DELETE_TEXT, SAVE_TEXT, CANCEL_TEXT);
	
	private BasicNorvaVexActionRenderer buttonRenderer;
	
	private JPanel defaultButtonsToolbar;
	
	private JLabel title;
	
	private JPanel backHolder;
	
	private JPanel buttonsHolder;
	
	private JPanel crudButtons;
	
	private JPanel stateSpecificToolbar;
	
	private static final int VERTICAL_GAP = 5;
	
	private static final int HORIZONTAL_GAP = 15;
	
	private final float FONT_SIZE = 16f;
	
	public NorvaVexToolBar() {
		super(new BorderLayout());
		buttonRenderer = new BasicNorvaVexActionRenderer();
		initialiseDefaultButtonsToolbar();
	}

	/**
	 * Clears this panel and creates the holder panels, giving the CRUD group its own rounded white
	 * border and theme background so it reads as one block.
	 */
	private void initialiseDefaultButtonsToolbar() {
		removeAll();
		defaultButtonsToolbar = new JPanel(new BorderLayout());
		buttonsHolder = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		crudButtons = new JPanel(new FlowLayout());
		crudButtons.setBorder(
				new RectangleRoundedBorder(Color.WHITE, 0, 5));
		crudButtons.setBackground(NorvaVexTheme.SPLIT_BORDER_COLOR);
	}
	
	public void createDefaultButtonsToolbar(Action backAction, String stateTitle, List<Action> defaultActions) {
 				
		title = new JLabel(stateTitle);
		Font biggerDefaultFont = getFont().deriveFont(FONT_SIZE);
		title.setFont(biggerDefaultFont);
		title.setForeground(NorvaVexTheme.BACK);
		
		// Every action passed here, the back action included, must be a BasicAction, or the cast
		// throws ClassCastException; the back button shows only its icon, with the title beside
		// it.
		JButton backButton = buttonRenderer.renderDefaultToolbarButton((BasicAction)backAction);
		backButton.setName("back");
		backButton.setBorderPainted(true);
		backButton.setHideActionText(true);

		backHolder = new JPanel();
		backHolder.setLayout(new BoxLayout(backHolder, BoxLayout.X_AXIS));
		backHolder.setBorder(new EmptyBorder(0, 0, 0, 0));

		backHolder.add(backButton);
		backHolder.add(title);
		
		backHolder.setOpaque(false);
		
		// For example, an action whose text equals the localised BUTTON_SAVE literal goes into the
		// CRUD group, and any other goes straight into the right-aligned holder, each keeping the
		// given order.
		for (Action action : defaultActions) {
			JButton createdButton = buttonRenderer.renderDefaultToolbarButton((BasicAction)action);
			if(CRUD_ACTION_NAMES.contains(((BasicAction)action).getText())) {
				crudButtons.add(createdButton);
			} else {
				buttonsHolder.add(createdButton);
			}
		}
		// The CRUD group is added after the loop, so it sits after the other default buttons in
		// the right-aligned row.
		buttonsHolder.add(crudButtons);
		
		add(defaultButtonsToolbar, BorderLayout.CENTER);
		defaultButtonsToolbar.add(backHolder, BorderLayout.CENTER);
		defaultButtonsToolbar.add(buttonsHolder, BorderLayout.EAST);

	}

	public void createStateSpecificToolbar(List<Action> stateSpecificActions) {
		// With no actions, no row is added and the field keeps its earlier value.
		if(stateSpecificActions == null || stateSpecificActions.isEmpty()) {
			return;
		}
		stateSpecificToolbar = new JPanel(new FlowLayout(
                FlowLayout.CENTER, HORIZONTAL_GAP, VERTICAL_GAP));
 		
		for (Action action : stateSpecificActions) {
			stateSpecificToolbar.add(buttonRenderer.renderStateSpecificButton(action));
		}
		// Buttons are centred with 15 pixels between them and 5 above and below.
		add(stateSpecificToolbar, BorderLayout.SOUTH);
	}
}
