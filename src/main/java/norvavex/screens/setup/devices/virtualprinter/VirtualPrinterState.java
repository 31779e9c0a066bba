/*
 * Defines the table screen that lists virtual printers, opens a VirtualPrinterEditor for adding or
 * changing one, and saves through an auditable instant-save strategy. The table shows seven
 * VirtualPrinter properties. Two of them use display-only formats: one joins the printer summary
 * account types, and the other drops the brackets from the notify-printer list's text. Ending the
 * screen clears the shared virtual printer cache.
 */
package norvavex.screens.setup.devices.virtualprinter;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.util.StringUtils;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;

import norvavex.components.strategy.AuditableInstantSaveStrategy;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.hardware.PrinterSummary;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class VirtualPrinterState extends AbstractEditableTableState {
	private PersistentObjectTable centralArea;

	/**
	 * Drops the first and last character of obj.toString(), so a list printing as "[Bar, Kitchen]"
	 * shows as "Bar, Kitchen" and an empty "[]" shows as nothing. Parsing is not supported and
	 * returns null.
	 */
	private static final Format noSquareBracesFormat = new Format() {

		public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
			String formattedString = obj.toString();
			formattedString = formattedString.substring(1, formattedString.length() - 1);
			toAppendTo.append(formattedString);
			return toAppendTo;
		}

		public Object parseObject(String source, ParsePosition pos) {
			return null;
		}

	};

	/**
	 * Copies the value, which is cast to a List of PrinterSummary, and writes each account type in
	 * displayable form separated by ", ". An empty list appends nothing, and parsing returns null.
	 */
	private static final Format printerSummaryFormat = new Format() {

		public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {

			List<PrinterSummary> listPS = new ArrayList<PrinterSummary>();
			listPS.addAll((List<PrinterSummary>) obj);
			if (listPS.size() > 0) {
				toAppendTo.append(StringUtils.underscoreToDisplayable(listPS.get(0).getAccountType()));
				for (int i = 1; i < listPS.size(); i++) {
					toAppendTo.append(", ").append(
							StringUtils.underscoreToDisplayable(listPS.get(i).getAccountType()));
				}
			}
			return toAppendTo;
		}

		public Object parseObject(String source, ParsePosition pos) {
			return null;
		}

	};
	
	public VirtualPrinterState() {
		super("Virtual Printers",
				null, "View, add and configure virtual printers.");
		
		// set up the saving strategy
		AuditableInstantSaveStrategy<VirtualPrinter> strategy = new AuditableInstantSaveStrategy<VirtualPrinter>();
		setSaveStrategy(strategy);
	}

	@Override
	public ObjectEditor createObjectEditor() {
		return new VirtualPrinterEditor();
	}

	@Override
	public String getTypeName() {
		return "Virtual Printer";
	}
	
	/**
	 * Clears the cached printer list before the usual shutdown, so the cache is not kept past this
	 * screen.
	 */
	public void onEnd() {
		VirtualPrinter.clearAllPrinterCacheList();
		super.onEnd();
	}

	@Override
	public TableStateCentralArea createCentralArea() {
		// The array order here sets the column order. Only the printer summary and notify printer
		// columns get custom formatters.
		ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[] {
				new PropertyColumnFormat(VirtualPrinter.Properties.LABEL),
				new PropertyColumnFormat(VirtualPrinter.Properties.PRINT_DEVICE),
				new PropertyColumnFormat(VirtualPrinter.Properties.DOCKET_SORTING_STRATEGY),
				new PropertyColumnFormat(VirtualPrinter.Properties.PREP_DOCKET_GROUPING),
				new PropertyColumnFormat(VirtualPrinter.Properties.PREP_DOCKET_FILE),
				new PropertyColumnFormat(VirtualPrinter.Properties.PRINTER_SUMMARY).setFormatter(printerSummaryFormat),
				new PropertyColumnFormat(VirtualPrinter.Properties.NOTIFY_PRINTERS)
						.setFormatter(noSquareBracesFormat) });

		centralArea = new PersistentObjectTable<VirtualPrinter>(getObjectList(), format);
		
		return centralArea;
	}

	@Override
	public Class getDisplayingType() {
		return VirtualPrinter.class;
	}

}
