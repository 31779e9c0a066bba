/*
 * A split pane UI whose divider is coloured with the constructor's colours and which emits each
 * drag position through a signal before the superclass records it.
 */
package norvavex.adminkit.navigation;

import java.awt.Color;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class FlatSplitUI extends BasicSplitPaneUI {

	private Color back;
	private Color fore;

	public FlatSplitUI(Color back, Color fore) {
		this.back = back;
		this.fore = fore;
	}

	@Override
	public BasicSplitPaneDivider createDefaultDivider() {
		BasicSplitPaneDivider div=new FlatSplitPaneDivider( this );
		div.setForeground(fore);
		div.setBackground(back);
		return div;
	}
	
	public final Signal<Integer, ?, ?, ?, ?> mouseSignal = Signals.createSignal(Integer.class,"size");

	@Override
	public void setLastDragLocation(int l) {
		// Field initialisers run only after the superclass constructor, so this check covers any
		// call made before the signal exists.
		if (mouseSignal != null) {
			mouseSignal.emit(l);
		}
		super.setLastDragLocation(l);
	}

}
