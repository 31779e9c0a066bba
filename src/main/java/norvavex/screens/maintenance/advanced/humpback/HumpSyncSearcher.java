/*
 * Turns the filter values into a query over one persistent class and runs it. getObjectQuery
 * selects from the chosen class and adds a masterId null or not-null test. It adds exact ID and
 * masterId tests when those texts parse as whole numbers. It adds an active restriction when the
 * class has a systemState property. search runs that query through PersistenceManager, then keeps
 * in memory only objects whose toString contains the label text, ignoring case.
 */
package norvavex.screens.maintenance.advanced.humpback;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.filter.AbstractSearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.ISingleValueSearchFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ordermate.OrderMate;

class HumpSyncSearcher extends AbstractSearcher<PersistentObject> {
	private final ISingleValueSearchFilter<Class> classFilter = new ClassSearchFilter();
	private final HasMasterIdSearchFilter hasMasterIdFilter = new HasMasterIdSearchFilter();
	/**
	 * Text that does not parse as a long, e.g. "12a", adds no restriction and so matches as if
	 * empty; the text is not trimmed, so " 12" is ignored too.
	 */
	private final ObjectSearchFilter<String> idFilter = new ObjectSearchFilter(null) {
		@Override
		public ObjectQuery addQueryRestriction(ObjectQuery query) {
			if (hasSearchValue()) {
				String id = (String) super.getSearchValue();
				try {
					Long actualId = Long.parseLong(id);
					query.whereFunction("ID = " + actualId);
				} catch (Exception e) {
					// don't care
				}
			}
			return query;
		}
	};
	private final MasterIdSearchFilter masterIdFilter = new MasterIdSearchFilter();
	/**
	 * Never added to the query; search applies it to the loaded objects instead.
	 */
	private final ObjectSearchFilter labelFilter = new ObjectSearchFilter(PersistentDisplayableObject.Properties.LABEL);

	HumpSyncSearcher() {
		super(PersistentObject.class);
	}

	public ISingleValueSearchFilter<Class> getClassFilter() {
		return classFilter;
	}

	public ISingleValueSearchFilter<Boolean> getHasMasterIdFilter() {
		return hasMasterIdFilter;
	}

	/**
	 * Expects the class filter to hold a value, since it is used directly as the class to select
	 * from and to inspect for properties.
	 */
	public ObjectQuery getObjectQuery() {
		Class clazz = classFilter.getSearchValue();
		ObjectQuery query = Query.select(clazz);
		// TRUE adds "masterId is not null", FALSE adds "masterId is null", and a cleared filter
		// (null) adds nothing.
		if (hasMasterIdFilter.hasSearchValue()) {
			if (hasMasterIdFilter.getSearchValue()) {
				query.whereFunction("masterId is not null");
			} else {
				query.whereFunction("masterId is null");
			}
		}

		idFilter.addQueryRestriction(query);
		masterIdFilter.addQueryRestriction(query);

		// Only classes that declare a systemState property get the active restriction.
		if (PropertiedObject.PropsHelper.getProperties(clazz).hasProperty("systemState")) {
			query.active(clazz);
		}
		return query;
	}

	@Override
	public List search() {
		if (isActive()) {
			ObjectQuery query = getObjectQuery();
			try {
				List<PersistentObject> objects = PersistenceManager.getObjectList(classFilter.getSearchValue(),
						query.toString());
				// Example: label "Burg" becomes "burg" and keeps an object whose toString is
				// "Cheese Burger".
				if (labelFilter.hasSearchValue()) {
					String label = ((String) labelFilter.getSearchValue()).toLowerCase();
					List<PersistentObject> newList = new ArrayList();
					for (PersistentObject obj : objects) {
						if (obj.toString().toLowerCase().contains(label)) {
							newList.add(obj);
						}
					}
					objects = newList;
				}
				return objects;
			} catch (Exception ex) {
				OrderMate.LOG.error("Cannot retrieve humpback sync objects", ex);
			}
		}

		return Collections.emptyList();
	}

	/**
	 * Holds the chosen class; it is not tied to a property, so getProperty returns null and
	 * setProperty ignores its argument.
	 */
	class ClassSearchFilter<T> implements ISingleValueSearchFilter<Class<T>> {
		private Class<T> clazz;

		@Override
		public boolean hasSearchValue() {
			return clazz != null;
		}

		@Override
		public void clearSearch() {
			clazz = null;
		}

		public PropertiedObject.Property getProperty() {
			return null;
		}

		public void setProperty(PropertiedObject.Property prop) {
		}

		@Override
		public void setSearchValue(Class<T> value) {
			if (value == null) {
				this.clazz = null;
			} else {
				this.clazz = value;
			}
		}

		@Override
		public Class<T> getSearchValue() {
			return clazz;
		}
	}

	/**
	 * Starts at FALSE; clearSearch sets null, which getObjectQuery treats as "either".
	 */
	class HasMasterIdSearchFilter implements ISingleValueSearchFilter<Boolean> {
		Boolean hasMasterId = Boolean.FALSE;

		@Override
		public boolean hasSearchValue() {
			return hasMasterId != null;
		}

		@Override
		public void clearSearch() {
			hasMasterId = null;
		}

		public PropertiedObject.Property getProperty() {
			return null;
		}

		public void setProperty(PropertiedObject.Property prop) {

		}

		@Override
		public void setSearchValue(Boolean value) {
			hasMasterId = value;
		}

		@Override
		public Boolean getSearchValue() {
			return hasMasterId;
		}
	}

	/**
	 * Trims before parsing, so " 42 " restricts to masterId = 42; text that is not a number adds
	 * no restriction.
	 */
	class MasterIdSearchFilter extends ObjectSearchFilter<String> {

		public MasterIdSearchFilter() {
			super(null);
		}

		@Override
		public ObjectQuery addQueryRestriction(ObjectQuery query) {
			if (hasSearchValue()) {
				String value = getSearchValue();
				try {
					Long masterId = Long.parseLong(value.trim());
					query.whereFunction("masterId = " + masterId);
				} catch (NumberFormatException e) {
					// don't care
				}
			}
			return query;
		}
	}

	public ISingleValueSearchFilter<String> getIdFilter() {
		return idFilter;
	}

	public ISingleValueSearchFilter<String> getMasterIdFilter() {
		return masterIdFilter;
	}

	public ISingleValueSearchFilter<String> getLabelFilter() {
		return labelFilter;
	}
}
