/*
 * Contract for a component that describes a searcher's filters as text, and that can show and
 * refresh that text in a Swing component.
 */
package norvavex.components.search.translator;

import au.com.ordermate.oquery.search.filter.AbstractSearcher;
import au.com.ordermate.persistence.PersistentObjectI;

import javax.swing.JComponent;

public interface SearcherTranslator {
	public String translateSearcher(AbstractSearcher<? extends PersistentObjectI> searcher);

	public JComponent getGuiComponent();

	public void updateTranslation(AbstractSearcher<? extends PersistentObjectI> searcher);
}
