package norvavex.screens.setup.configuration.printing;

import au.com.ordermate.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ordermate.OrderMate;

/**
 * A class to allow editing of replace text strings from a gui
 * <p>Title: ReplaceTextPanel</p>
 * <p>Description: Use the set and get text methods to retrieve the string edited by this class. </p>
 */
class ReplaceTextPanel extends JPanel {

	private JPanel holder;
	private JScrollPane scrolly;
	private List<ReplacementPanel> panels = new ArrayList<ReplacementPanel>();
	private JButton addButton;

	/**
	 * Default constructor
	 */
	public ReplaceTextPanel() {
		super(new BorderLayout());
		setupComponents();
	}

	private void setupComponents() {
		holder = new JPanel();
		holder.setLayout(new BoxLayout(holder, BoxLayout.Y_AXIS));
		scrolly = new JScrollPane(holder);
		add(scrolly, BorderLayout.CENTER);
		addButton = new JButton("Add...");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addNew();
			}
		});
		add(addButton, BorderLayout.SOUTH);
		updatePanels();
	}

	private void addNew() {
		// Limit to a sensible number
		if (panels.size() < 5) {
			panels.add(new ReplacementPanel());
			updatePanels();
			// The holder is invalidated and the scroll pane validated so the new row is laid out
			// and shown.
			holder.invalidate();
			scrolly.validate();
		}
	}

	private void updatePanels() {
		// The holder is rebuilt from the panels list each time, so that list is the only source of
		// truth for the rows shown.
		holder.removeAll();
		for (ReplacementPanel panel : panels) {
			holder.add(panel);
		}
	}

	/**
	 * Creates panels based on the given string
	 * format is in=out;in=out ... e.g. white=silver;black=grey
	 * @param replacementText
	 */
	public void setText(String replacementText) {
		// Text is split on ';' into in=out pairs. For example, "a=b;=x;c" gives one row, a to b.
		// An item with no '=' or with '=' first is skipped. A value may contain '=', since only
		// the first '=' splits.
		panels.clear();
		List<String> splits = StringUtils.splitToList(replacementText, ";");
		for (String split : splits) {
			try {
				int index = split.indexOf("=");
				if (index > 0) {
					String key = split.substring(0, index);
					String value = split.substring(index + 1);
					if (!key.isEmpty()) {
						ReplacementPanel panel = new ReplacementPanel();
						panel.setKey(key);
						panel.setValue(value);
						panels.add(panel);
					}
				}
			} catch (Exception ex) { // Rather catch than crash...
				OrderMate.LOG.error("Cannot replace string in text", ex);
			}
		}
		// At least one empty row is always shown, so the user has somewhere to type.
		if (panels.isEmpty()) {
			panels.add(new ReplacementPanel());
		}
		updatePanels();
	}

	/**
	 * Returns the replace text in the format in=out;in=out ... i.e. white=silver;black=grey or null if nothing
	 * @return the replace text, or null if there is none
	 */
	public String getText() {
		StringBuilder SB = new StringBuilder();
		for (ReplacementPanel panel : panels) {
			String key = panel.getKey();
			// Rows with an empty key are dropped. A non-empty value with an empty key is lost.
			if ((key != null) && (key.length() != 0)) {
				if (SB.length() > 0) {
					SB.append(";");
				}
				SB.append(key).append("=").append(panel.getValue());
			}
		}
		// After this call the panels list is empty, but the holder still shows the old rows until
		// setText or addNew rebuilds it, so call setText again before the next getText.
		panels.clear(); // clear once this has been called

		// An empty result is returned as null, not "".
		if (SB.length() == 0) {
			return null;
		}
		return SB.toString();
	}
}
