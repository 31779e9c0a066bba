/*
 * Shows payoff printers in an editable table and saves through a deferred save strategy. One list
 * of finance unit types, built in the constructor, feeds both the form editor and the table's unit
 * type cell editor. The table's unit type column passes each value through a formatter for
 * display, and init adds the table's edit-multiple action as an action that depends on the
 * selection.
 */
package norvavex.screens.setup.devices.payoffprinter;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.StringUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.hardware.PayoffPrinter;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.reports.table.ColumnFormat;

public class PayoffPrinterState extends AbstractEditableTableState<PayoffPrinter> {
	/**
	 * Holds "ALL" followed by every finance unit type with its underscores made displayable. The
	 * same instance is handed to each editor and to the table.
	 */
	private EventList<String> unitTypes;
	private static final String TYPE_NAME = "Payoff Printers";
	
	public PayoffPrinterState(){
		super(TYPE_NAME,null, "View, add and configure payoff printers.");
		DeferredSaveStrategy<PayoffPrinter> strategy = new DeferredSaveStrategy<PayoffPrinter>(this);
		setSaveStrategy(strategy);
		// createObjectEditor and createCentralArea both read unitTypes, so it has to be filled
		// before either of them is called.
		buildFinanceUnitTypes();
	}
	
	@Override
	protected ObjectEditor<PayoffPrinter> createObjectEditor() {
		return new PayoffPrinterEditor(unitTypes);
	}

	@Override
	public String getTypeName() {
		return TYPE_NAME;
	}
	
	protected void init(){
		// initCalled comes from the superclass; once it is set, a repeat call returns before the
		// edit-multiple action can be added a second time.
		if (initCalled) {
            return;
        }
		super.init();
		
		// The cast relies on the central area being the PersistentObjectTable built in
		// createCentralArea.
		addSelectionDependentAction(((PersistentObjectTable)getCentralArea()).getEditMultipleAction());
	}

	@Override
	protected TableStateCentralArea<PayoffPrinter> createCentralArea() {
		// There are four editable columns. The terminal and virtual printer cell editors take a
		// snapshot of those lists when the table is created, while the unit type editor shares the
		// live unitTypes list.
		PersistentObjectTable<PayoffPrinter> table = new PersistentObjectTable<PayoffPrinter>(getObjectList(), new ColumnTableFormat(new ColumnFormat[] {
			new EditablePropertyColumnFormat(PayoffPrinter.Properties.TERMINAL)
				.setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventList(Terminal.getAllTerminals()),false)),
			new EditablePropertyColumnFormat(PayoffPrinter.Properties.VIRTUAL_PRINTER)
				.setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventList(VirtualPrinter.getAllPrinters()),false)),
			new EditablePropertyColumnFormat(PayoffPrinter.Properties.UNIT_TYPE)
				.setCustomEditor(new AutoCompleteComboCellEditor(unitTypes,false))
				.setFormatter(new Format() {
						@Override
						public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
							// The cast requires a String, so any other type throws
							// ClassCastException. The value goes through underscoreToDisplayable
							// and then eachWordToUpperCase before it is appended.
							String temp = (String)obj;
							temp  = StringUtils.underscoreToDisplayable(temp);
							temp = StringUtils.eachWordToUpperCase(temp);
							toAppendTo.append(temp);
							return toAppendTo;
						}
						@Override
						public Object parseObject(String source, ParsePosition pos) {
							return null;
						}
					}),
			new EditablePropertyColumnFormat(PayoffPrinter.Properties.DOCKET_LOCATION)
				.setCustomEditor(new DefaultCellEditor(new JTextField())),
		}));
		// Passing an empty array leaves every property open to bulk editing through the
		// edit-multiple action.
		table.setPropertiesToBulkExclude(new PropertiedObject.Property[0]);
		return table;
	}

	@Override
	protected Class<PayoffPrinter> getDisplayingType() {
		return PayoffPrinter.class;
	}
	
	/**
	 * "ALL" is added first so that it sits at index 0, which is the entry the editor's
	 * setDefaultOptionIfNull picks when a printer has no unit type. Each unit type is cast to
	 * String, so a value of any other type throws ClassCastException.
	 */
	private void buildFinanceUnitTypes(){
		unitTypes = new BasicEventList<String>();
		unitTypes.add("ALL");
		for(Object unitType: FinanceUnit.getAllUnitTypes()){
			String temp = (String)unitType;
			temp = StringUtils.underscoreToDisplayable(temp);
			unitTypes.add(temp);
		}
	}
}
