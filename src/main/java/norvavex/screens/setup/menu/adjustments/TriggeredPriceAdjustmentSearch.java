/*
 * Provides a search panel for simple price adjustments whose fields feed filters on a
 * PriceAdjustmentSearcher. The caller's units list and the adjustment levels fill combo boxes, and
 * the one Amount text box writes to either the dollar or the percentage filter, depending on the
 * unit combo's selection. After setJXTable has registered the result table, each doRefresh swaps
 * the Dollar Amount and Percentage columns to match that selected unit, then runs the search.
 * doRefresh must not be called on the event dispatch thread.
 */
package norvavex.screens.setup.menu.adjustments;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.SearchFilterI;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.SearchGuiField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.finance.priceadjustment.PriceAdjustmentLevel;
import ordermate.database.finance.priceadjustment.PriceAdjustmentUnit;
import ordermate.database.finance.priceadjustment.inventory.SimplePriceAdjustment;
import ordermate.database.searchers.adjustments.PriceAdjustmentSearcher;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

public class TriggeredPriceAdjustmentSearch extends ObjectPropertySearch {

	/**
	 * Level choices come from every value in PriceAdjustmentLevel.register, wrapped once at
	 * construction.
	 */
	private final EventList levelsList = GlazedLists.eventList(PriceAdjustmentLevel.register.values());
	private final EventList unitsList;
	/**
	 * Its selection decides which amount column doRefresh shows and which amount filter the Amount
	 * field fills.
	 */
	private final ComboSearchField unitCombo;
	private PriceAdjustmentDirection direction;
	private JXTable centralTable;
	private PriceAdjustmentSearcher searcher;
	/**
	 * These two columns are kept here so that one can be added back to the table after doRefresh
	 * has removed it.
	 */
	private TableColumnExt dollarColumn;
	private TableColumnExt percColumn;

	/**
	 * Passing a null refresh makes the other constructor build a RefreshAction on this panel.
	 */
	public TriggeredPriceAdjustmentSearch(final EventList priceAdjustmentUnitsList) {
		this(null, priceAdjustmentUnitsList);
	}

	public TriggeredPriceAdjustmentSearch(final RefreshAction refreshAction, final EventList priceAdjustmentUnitsList) {
		super(SimplePriceAdjustment.class);
		RefreshAction refresh = refreshAction;

		if (refresh == null) {
			refresh = new RefreshAction(this);
		}

		this.unitsList = priceAdjustmentUnitsList;

		// we must add the filters according to the direction 
		this.searcher = (PriceAdjustmentSearcher) super.getPropertySearcher();
		if (this.direction != null) {
			final ISingleValueSearchFilter directionProp = this.searcher.getDirectionFilter();
			directionProp.setSearchValue(this.direction);
		}

		// Every field gets the same refresh action, so editing any of them can trigger a new
		// search.
		this.addSearchField(new StringSearchField("Name", this.searcher.getAdjustmentNameFilter(), refresh));
		this.addSearchField(this.unitCombo = new ComboSearchField("Unit", this.searcher.getAdjustmentUnitFilter(), false, refresh, unitsList));
		// This field is given both amount filters and picks one each time its search property is
		// read.
		this.addSearchField(new MutuallyExclusiveTextSearchField("Amount", this.searcher.getDollarAmountFilter(), this.searcher.getPercentageAmountFilter(), refresh));
		this.addSearchField(new ComboSearchField("Level", this.searcher.getAdjustmentLevelFilter(), true, refresh, this.levelsList));
	}

	/**
	 * Sets the direction value on the searcher's direction filter, so later searches are limited
	 * to that direction.
	 */
	public void setDirection(final PriceAdjustmentDirection newDirection) {
		this.direction = newDirection;

		this.searcher = (PriceAdjustmentSearcher) super.getPropertySearcher();
		this.searcher.getDirectionFilter().setSearchValue(this.direction);
	}

	/**
	 * Finds the amount columns by their header text, ignoring case, and gives them the unit
	 * constants as identifiers. doRefresh can then locate them with getColumnIndex. If no header
	 * matches, the column field stays unset.
	 */
	public void setJXTable(final JXTable priceAdjustmentTable) {
		this.centralTable = priceAdjustmentTable;

		for (final Iterator columns = this.centralTable.getColumns().iterator(); columns.hasNext();) {
			final TableColumnExt column = (TableColumnExt) columns.next();

			if ("Dollar Amount".equalsIgnoreCase(column.getHeaderValue().toString())) {
				this.dollarColumn = column;
				column.setIdentifier(PriceAdjustmentUnit.DOLLAR_UNIT);
			}
			else if ("Percentage".equalsIgnoreCase(column.getHeaderValue().toString())) {
				this.percColumn = column;
				column.setIdentifier(PriceAdjustmentUnit.PERCENTAGE_UNIT);
			}
		}
	}

	@Override
	public void doRefresh() {
		// Clears the list and reads the unit selection on the calling thread. It then queues the
		// column swap on the EDT and starts the search without waiting, so the swap and the search
		// run independently.
		this.clearObjectList();

		if (this.centralTable != null) {
			final PriceAdjustmentUnit selection = (PriceAdjustmentUnit) this.unitCombo.getSelectedObject();
			if (SwingUtilities.isEventDispatchThread()) {
				throw new IllegalStateException("We're on the EDT.");
			}

			SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					// A selection that is neither unit leaves the columns unchanged.
					if (selection.equals(PriceAdjustmentUnit.DOLLAR_UNIT)) {
						TriggeredPriceAdjustmentSearch.this.centralTable.removeColumn(TriggeredPriceAdjustmentSearch.this.percColumn);

						// getColumnIndex throws IllegalArgumentException when no column has the
						// identifier, and -1 then means the dollar column is not currently in the
						// table.
						int index = -1;
						try {
							index = TriggeredPriceAdjustmentSearch.this.centralTable.getColumnModel().getColumnIndex(TriggeredPriceAdjustmentSearch.this.dollarColumn.getIdentifier());
						}
						catch (final IllegalArgumentException e) {
						}

						// addColumn appends at the end, so the column is moved to index 1. For
						// example, with Name and Level left, Dollar ends up between them.
						if (index == -1) {
							TriggeredPriceAdjustmentSearch.this.centralTable.addColumn(TriggeredPriceAdjustmentSearch.this.dollarColumn);
							TriggeredPriceAdjustmentSearch.this.centralTable.moveColumn(TriggeredPriceAdjustmentSearch.this.centralTable.getColumnModel().getColumnIndex(TriggeredPriceAdjustmentSearch.this.dollarColumn.getIdentifier()), 1);

							// Makes the column visible in case it was hidden.
							TriggeredPriceAdjustmentSearch.this.dollarColumn.setVisible(true);
						}
					}
					else if (selection.equals(PriceAdjustmentUnit.PERCENTAGE_UNIT)) {
						TriggeredPriceAdjustmentSearch.this.centralTable.removeColumn(TriggeredPriceAdjustmentSearch.this.dollarColumn);

						int index = -1;
						try {
							index = TriggeredPriceAdjustmentSearch.this.centralTable.getColumnModel().getColumnIndex(TriggeredPriceAdjustmentSearch.this.percColumn.getIdentifier());
						}
						catch (final IllegalArgumentException ex) {
							index = -1;
						}

						if (index == -1) {
							TriggeredPriceAdjustmentSearch.this.centralTable.addColumn(TriggeredPriceAdjustmentSearch.this.percColumn);
							TriggeredPriceAdjustmentSearch.this.centralTable.moveColumn(TriggeredPriceAdjustmentSearch.this.centralTable.getColumnModel().getColumnIndex(TriggeredPriceAdjustmentSearch.this.percColumn.getIdentifier()), 1);

							TriggeredPriceAdjustmentSearch.this.percColumn.setVisible(true);
						}
					}
				}
			});
		}

		//Finally, System Search.
		super.doRefresh();
	}

	/**
	 * Builds the searcher type that the constructor and setDirection cast getPropertySearcher()
	 * to.
	 */
	@Override
	protected ObjectQuerySearcher constructPropertySearcher() {
		return new PriceAdjustmentSearcher();
	}

	/**
	 * One text box shared by the dollar and percentage amount filters, with the outer unit combo
	 * choosing between them.
	 */
	class MutuallyExclusiveTextSearchField extends SearchGuiField {

		private ISingleValueSearchFilter dollarSearch;
		private ISingleValueSearchFilter percSearch;
		private JTextField textField;

		public MutuallyExclusiveTextSearchField(final String name, final ISingleValueSearchFilter dollarSearch, final ISingleValueSearchFilter percSearch, final Action action) {
			super(name, action);

			this.dollarSearch = dollarSearch;
			this.percSearch = percSearch;
		}

		public Component getGuiComponent() {
			return this.getTextField();
		}

		public void reset() {
			this.getTextField().setText("");
		}

		/**
		 * A null action registers nothing. Otherwise the action is attached through a
		 * DocumentListenerAdapter on the text document.
		 */
		public void addAction(final Action action) {
			if (action != null) {
				this.getTextField().getDocument().addDocumentListener(new DocumentListenerAdapter(action));
			}
		}

		/**
		 * Creates the 15-column text field on first use, and all component access goes through
		 * this method.
		 */
		private JTextField getTextField() {
			if (this.textField == null) {
				this.textField = new JTextField(15);
			}
			return this.textField;
		}

		/**
		 * The dollar filter is the default. When the field is enabled and Percentage is selected,
		 * the percentage filter is used instead. The chosen filter is cleared and gets the text
		 * only if the text is non-empty, so empty text leaves it with no value. When the field is
		 * disabled, the dollar filter's value is set to null.
		 */
		public SearchFilterI getSearchProperty() {
			ISingleValueSearchFilter searchProperty = this.dollarSearch;

			if (this.isEnabled()) {
				final PriceAdjustmentUnit selection = (PriceAdjustmentUnit) TriggeredPriceAdjustmentSearch.this.unitCombo.getSelectedObject();
				if (PriceAdjustmentUnit.PERCENTAGE_UNIT.equals(selection)) {
					searchProperty = this.percSearch;
				}

				searchProperty.clearSearch();

				// The isEnabled call above created textField through getTextField, so the direct
				// field access here cannot find it null.
				if (!this.textField.getText().equals("")) {
					searchProperty.setSearchValue(this.textField.getText());
				}
			}
			else
				searchProperty.setSearchValue(null);

			return searchProperty;
		}

		public void setVisible(final boolean flag) {
			this.getGuiComponent().setVisible(flag);
		}

		public boolean isVisible() {
			return this.getGuiComponent().isVisible();
		}

		/**
		 * The enabled state lives only on the text component, and getSearchProperty reads it back
		 * through isEnabled.
		 */
		public void setEnabled(final boolean flag) {
			this.getGuiComponent().setEnabled(flag);
		}

		public boolean isEnabled()
		{
			return this.getGuiComponent().isEnabled();
		}
	}

	/**
	 * Returns the same selection that doRefresh and the Amount field read.
	 */
	public PriceAdjustmentUnit getSelectedUnit() {
		return (PriceAdjustmentUnit) this.unitCombo.getSelectedObject();
	}
}
