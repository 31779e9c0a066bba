/*
 * Base for panels that edit one object of a template inside a dialog. The panel is set up through
 * init, then the dialog asks requestSaveAllowed or requestCancelAllowed before calling saveObject
 * or cancelObject. getDialogMode tells the dialog which buttons to show, and the two signals
 * report the OK and Cancel keys.
 */
package norvavex.adminkit;

import javax.swing.JPanel;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

public abstract class ObjectEditorPanel extends JPanel
{
	/**
	 * Display OK,Cancel
	 */
	public static final int MODE_OK_CANCEL = 0;

	/**
	 * Display a single Close button
	 */
	public static final int MODE_CLOSE = 1;

	/**
	 * Fired when the OK or Cancel keys are pressed, leaving the hosting dialog to decide what to
	 * do.
	 */
	public final Signal okKeyPressed = Signals.createSignal();
	public final Signal cancelKeyPressed = Signals.createSignal();

	public abstract void init( ObjectManager manager, ObjectTemplate template, Object editObject );

	public abstract void saveObject();

	public abstract void cancelObject();

	public abstract Object getEditedObject();

	public abstract boolean isNewObject();

	public abstract boolean requestSaveAllowed();

	public abstract boolean requestCancelAllowed();

	/**
	 * Returns false by default.
	 */
	public boolean requestCloseAllowed()
	{
		// A false result refuses closing unless a subclass overrides it.
		return false;
	}

	public abstract ObjectTemplate getTemplate();

	/**
	 * @return MODE_OK_CANCEL or MODE_CLOSE
	 */
	public abstract int getDialogMode();
}
