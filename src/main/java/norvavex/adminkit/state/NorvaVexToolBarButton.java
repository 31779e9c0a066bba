/*
 * A JButton styled for toolbars: both constructors, plain or wrapping an Action, finish with the
 * same styling, which installs the rounded-corner UI, a plain 10-point font and the theme's
 * colours, and keeps the action's text shown.
 */
package norvavex.adminkit.state;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.JButton;

import norvavex.adminkit.navigation.NorvaVexTheme;

public class NorvaVexToolBarButton extends JButton {
	
	private final int buttonTextSize = 10;
	
	public NorvaVexToolBarButton(){
		super();
		setDefaults();
	}
	
	public NorvaVexToolBarButton(Action action){
		super(action);
		setDefaults();
	}
	
	private void setDefaults(){
		setUI(new RoundedCornerButtonUI());
        setFont(getFont().deriveFont(Font.PLAIN, buttonTextSize));
        setHideActionText(false);
        setForeground(NorvaVexTheme.STATE_SPECIFIC_BUTTON_FOREGROUND);
        setBackground(NorvaVexTheme.STATE_SPECIFIC_BUTTON);
        getInsets().set(0, 0, 0, 0);
	}

}
