/*
 * Defines the table columns for surcharge configuration rows. Brand, Amount and Percentage are
 * editable cells: Amount and Percentage are read from the row's currency object but are written
 * through setters on the row itself. The Credit and Debit checkboxes show whether the row has that
 * source, and ticking or unticking a box adds or removes it. Every setValue changes the row in
 * place and returns that same row.
 */
package norvavex.screens.setup.configuration.adyen;

import au.com.ordermate.xmlintegration.adyen.AdyenSurcharge;
import au.com.ordermate.xmlintegration.adyen.AdyenSurchargeConfiguration;

import ca.odell.glazedlists.BasicEventList;

import java.math.BigDecimal;
import java.util.Arrays;

import norvavex.components.table.SelectionColumnFormat;
import norvavex.components.tableformat.AbstractEditableColumnFormat;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.reports.table.ColumnFormat;

public class AdyenSurchargeTableFormat extends ColumnTableFormat {
	/**
	 * Filled from the configuration when the format is built; the column methods only use the row
	 * object they are passed.
	 */
	BasicEventList allSurcharges = new BasicEventList();
	public AdyenSurchargeTableFormat(AdyenSurcharge cfg) {
		allSurcharges.addAll(Arrays.asList(cfg.getConfigurations()));
		addColumns(Arrays.asList(new ColumnFormat[] {new AbstractEditableColumnFormat("Brand", String.class) {

				@Override
				public Object resolveColumnValue(Object baseObject) {
					return ((AdyenSurchargeConfiguration)baseObject).getBrand();
				}

				@Override
				public Object setValue(Object baseObject, Object editedValue) {
					((AdyenSurchargeConfiguration)baseObject).setBrand((String)editedValue);
					return baseObject;
				}
			},

			new AbstractEditableColumnFormat("Amount", BigDecimal.class) {

				@Override
				public Object resolveColumnValue(Object baseObject) {
					// Reading this cell needs getCurrency to return a non-null value for the row.
					return ((AdyenSurchargeConfiguration)baseObject).getCurrency().getAmount();
				}

				@Override
				public Object setValue(Object baseObject, Object editedValue) {
					((AdyenSurchargeConfiguration)baseObject).setAmount((BigDecimal)editedValue);
					return baseObject;
				}
			},

			new AbstractEditableColumnFormat("Percentage", BigDecimal.class) {

				@Override
				public Object resolveColumnValue(Object baseObject) {
					return ((AdyenSurchargeConfiguration)baseObject).getCurrency().getPercentage();
				}

				@Override
				public Object setValue(Object baseObject, Object editedValue) {
					((AdyenSurchargeConfiguration)baseObject).setPercentage((BigDecimal)editedValue);
					return baseObject;
				}
			},


			new SelectionColumnFormat<AdyenSurchargeConfiguration>("Credit") {

				@Override
				public Object resolveColumnValue(Object baseObject) {
					return ((AdyenSurchargeConfiguration)baseObject).usesCredit();
				}

				@Override
				public Object setValue(Object baseObject, Object editedValue) {
					// The cast needs a non-null Boolean; true adds "Credit" as a source and false
					// removes it.
					if((Boolean)editedValue){
						((AdyenSurchargeConfiguration)baseObject).addSource("Credit");
					} else {
						((AdyenSurchargeConfiguration)baseObject).removeSource("Credit");
					}
					return baseObject;
				}

			},


			new SelectionColumnFormat<AdyenSurchargeConfiguration>("Debit") {

				@Override
				public Object resolveColumnValue(Object baseObject) {
					return ((AdyenSurchargeConfiguration)baseObject).usesDebit();
				}

				@Override
				public Object setValue(Object baseObject, Object editedValue) {
					// Mirrors the Credit column, using the "Debit" source instead.
					if((Boolean)editedValue){
						((AdyenSurchargeConfiguration)baseObject).addSource("Debit");
					} else {
						((AdyenSurchargeConfiguration)baseObject).removeSource("Debit");
					}
					return baseObject;
				}

			}}));
	}
}
