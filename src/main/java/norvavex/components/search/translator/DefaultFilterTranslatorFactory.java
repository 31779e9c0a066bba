/*
 * Maps search filter classes to the translators that render them. Each entry holds either a
 * translator class or a translator instance. The constructor preloads the built-in mappings, and
 * registerTranslator adds or replaces one mapping. The first time getTranslatorFor is asked for a
 * filter class, it swaps the stored class for an instance built with the public no-argument
 * constructor. Later lookups reuse that instance.
 */
package norvavex.components.search.translator;

import au.com.ordermate.oquery.search.filter.implementation.FullTextJointSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionJoinSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectJoinSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeJoinSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.SearchFilterI;

import java.util.HashMap;
import java.util.Map;

import ordermate.OrderMate;
import ordermate.database.filters.TradingDayDateRangeFilterAdapter;
import ordermate.database.sales.itemfilter.TimeSearchFilter;

public class DefaultFilterTranslatorFactory implements FilterTranslatorFactory {

	/**
	 * Values are either a Class still to be instantiated or a FilterTranslator already built. Keys
	 * are exact filter classes, so a subclass of a registered filter finds no entry.
	 */
	private Map<Class<? extends SearchFilterI>, Object> register;

	public DefaultFilterTranslatorFactory() {
		register = new HashMap<Class<? extends SearchFilterI>, Object>();
		register.put(FullTextJointSearchFilter.class, FullTextJointTranslator.class);
		register.put(ObjectJoinSearchFilter.class, ObjectJoinTranslator.class);
		register.put(RangeJoinSearchFilter.class, RangedSearchTranslator.class);
		// These two filter classes share RangedSearchTranslator, but each key gets its own
		// instance on its first lookup.
		register.put(TradingDayDateRangeFilterAdapter.class, RangedSearchTranslator.class);

		register.put(MultiOptionSearchFilter.class, MultiOptionTranslator.class);
		register.put(MultiOptionJoinSearchFilter.class, MultiOptionJoinTranslator.class);
		register.put(TextSearchFilter.class, TextTranslator.class);
		register.put(ObjectSearchFilter.class, ObjectTranslator.class);
		register.put(TimeSearchFilter.class, TimeTranslator.class);
	}

	/**
	 * Registering after a lookup puts a class back in place of the cached instance, so the next
	 * lookup builds a fresh translator.
	 */
	public void registerTranslator(Class<? extends SearchFilterI> filterClazz,
			Class<? extends FilterTranslator> translatorClazz) {
		register.put(filterClazz, translatorClazz);
	}

	@Override
	public FilterTranslator getTranslatorFor(SearchFilterI aFilter) {
		// Lookup uses only the filter's runtime class and does not walk up its superclasses or
		// interfaces.
		Class filterClazz = aFilter.getClass();
		Object translatorObject = register.get(filterClazz);
		// a registered translator class is replaced by an instance on first use
		if (translatorObject != null && translatorObject instanceof Class) {
			// If the translator class has no public no-argument constructor, or its constructor
			// throws, the error is logged and rethrown as IllegalStateException.
			try {
				register.put(filterClazz, ((Class) translatorObject).getConstructor().newInstance());
			} catch (Exception e) {
				OrderMate.LOG.warn("Cannot do ", e);
				throw new IllegalStateException(e);
			}
		}
		// The map is read again so that the newly built instance is returned, not the class.
		translatorObject = register.get(filterClazz);
		if (translatorObject == null) {
			throw new IllegalStateException("No Translator object exists for " + filterClazz);
		}
		return (FilterTranslator) translatorObject;
	}
}
