package norvavex.adminkit;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Panel that allows selection of objects of a given
 * template, but provides a GUI to do that.
 */
public abstract class ObjectSelectorPanel extends JPanel
{
	public final Signal<Object,ObjectSelectorPanel,?,?,?> objectSelected = Signals.createSignal( Object.class, "selObject", ObjectSelectorPanel.class, "panelFrom" );

	/**
	 * Zero gaps so the primary component sits flush left.
	 */
	protected ObjectSelectorPanel()
	{
		setLayout( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
	}

	/**
	 * Called once right after construction; nullAllowed says whether "no selection" is allowed.
	 */
	public abstract void init( ObjectTemplate template, boolean nullAllowed );

	/**
	 * @return Returns the selectedObject, which will be null if none selected()
	 */
	public abstract Object getSelectedObject();

	public abstract Class getExpectedJavaClass();
	/**
	 * The result reports whether the object could be selected.
	 */
	public abstract boolean setSelectedObject( Object obj );
	public abstract void updateView();

	/**
	 * @return The initial component to put somewhere - such as the button which pops open
	 *  the selection dialog for the select button.
	 */
	public abstract JComponent getPrimaryComponent();
}
