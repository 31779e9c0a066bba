/*
 * Turns a searcher's active filters into one HTML sentence and shows it in a read-only Swing
 * editor pane. translateSearcher walks the filters in list order and asks the factory for a
 * translator for each one. registerNewTranslator adds mappings to that same factory.
 * updateTranslation pushes fresh text into the pane only after getGuiComponent has built it.
 */
package norvavex.components.search.translator;

import au.com.ordermate.oquery.search.filter.AbstractSearcher;
import au.com.ordermate.persistence.PersistentObjectI;
import au.com.ordermate.search.SearchFilterI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class DefaultSearcherTranslator implements SearcherTranslator {

	/**
	 * Each instance has its own factory, so translators registered here do not affect other
	 * DefaultSearcherTranslator objects.
	 */
	private DefaultFilterTranslatorFactory factory = new DefaultFilterTranslatorFactory();
	private static final int FONT_SIZE = 10;
	private static final String FONT_TYPE = "arial";
	private JEditorPane infoTextArea;
	private JPanel infoPanel;

	@Override
	public String translateSearcher(AbstractSearcher<? extends PersistentObjectI> searcher) {
		List<SearchFilterI> allFilters = searcher.getUnmodifiableFilters();
		StringBuilder sBuilder = new StringBuilder("<HTML><BODY style=\"font-family:" + FONT_TYPE
				+ ";font-size:" + FONT_SIZE + "px;\">");
		// Tracks whether any filter has been written yet, so the first one is prefixed with
		// "where" and later ones with "and". With no active filters, the text ends right after
		// "On" and the class's simple name.
		boolean startStringDone = false;
		sBuilder.append("On ").append(searcher.getPersistentClass().getSimpleName());
		for (int i = 0; i < allFilters.size(); i++) {
			SearchFilterI aFilter = allFilters.get(i);
			if (aFilter.hasSearchValue()) {
				if (startStringDone) {
					sBuilder.append(" and ");
				} else {
					sBuilder.append(" where ");
					startStringDone = true;
				}
				// A filter that has a value but no registered translator makes the factory throw
				// IllegalStateException, which aborts the whole translation.
				sBuilder.append(factory.getTranslatorFor(aFilter).translateFilter(aFilter));
			}
		}
		sBuilder.append("</font></BODY></HTML>");
		return sBuilder.toString();
	}

	public void registerNewTranslator(Class<? extends SearchFilterI> searchClazz,
			Class<? extends FilterTranslator> translatorClazz) {
		factory.registerTranslator(searchClazz, translatorClazz);
	}

	@Override
	public JComponent getGuiComponent() {
		// The panel is built lazily once, and later calls return the same panel.
		if (infoPanel == null) {
			infoPanel = new JPanel(new BorderLayout());

			if (infoTextArea == null) {
				infoTextArea = new JEditorPane("text/html", "");
				infoTextArea.setEditable(false);
				infoTextArea.setPreferredSize(new Dimension(100, 40));
				infoTextArea.setName("infoText");
				JScrollPane scroller = new JScrollPane(infoTextArea);
				scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				infoPanel.add(scroller);

			}
		}
		return infoPanel;
	}

	@Override
	public void updateTranslation(AbstractSearcher<? extends PersistentObjectI> searcher) {
		// Calls made before getGuiComponent are ignored, because the pane does not exist yet.
		if (infoTextArea != null) {
			infoTextArea.setText(translateSearcher(searcher));
		}
	}
}
