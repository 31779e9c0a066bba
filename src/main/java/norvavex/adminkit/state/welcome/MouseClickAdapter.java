package norvavex.adminkit.state.welcome;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

import norvavex.NorvaVex;

/**
 * One instance is shared by an item panel and its text area. It opens the URL on click and
 * switches to a hand cursor while hovering.
 */
class MouseClickAdapter extends MouseAdapter {

	/***** MEMBERS *****/
	/**
	 * The URL associated with this knowledgebase item.
	 */
	private final String URL;

	/**
	 * Constructor.
	 *
	 * @param URL
	 *            String.
	 */
	public MouseClickAdapter(String URL) {
		this.URL = URL;
	}

	/***** OVERRIDE *****/
	@Override
	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);

		/*
		 * Send the URL to the browser.
		 */
		browseURL();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		super.mouseExited(e);

		/*
		 * Revert the cursor.
		 */
		int cursorType = Cursor.DEFAULT_CURSOR;

		// Assumes the source is a JComponent whose top-level ancestor is a RootPaneContainer. A
		// detached component would give a null ancestor and throw here.
		JComponent component = (JComponent) e.getSource();
		// The cursor is set on the whole content pane, not on the component, so it covers the
		// entire window.
		Component contentPane = ((RootPaneContainer) component.getTopLevelAncestor()).getContentPane();
		contentPane.setCursor(Cursor.getPredefinedCursor(cursorType));

	}

	@Override
	public void mouseEntered(MouseEvent e) {
		super.mouseEntered(e);

		/*
		 * Set the cursor to the hand cursor.
		 */
		int cursorType = Cursor.HAND_CURSOR;

		JComponent component = (JComponent) e.getSource();
		Component contentPane = ((RootPaneContainer) component.getTopLevelAncestor()).getContentPane();
		contentPane.setCursor(Cursor.getPredefinedCursor(cursorType));
	}

	/***** PRIVATE METHODS *****/
	/**
	 * Open browser with URL.
	 */
	private void browseURL() {
		try {
			// A null or malformed URL ends up in the catch blocks and is only logged.
			// Desktop.getDesktop throws an unchecked exception on platforms without desktop
			// support, which these catches do not handle.
			Desktop.getDesktop().browse(new URI(URL));
		} catch (IOException ex) {
			NorvaVex.LOG.error(ex.getMessage(), ex);
		} catch (URISyntaxException ex) {
			NorvaVex.LOG.error(ex.getMessage(), ex);
		}
	}

}
