/*
 * Table screen for print-only online ordering configurations. Records appear in a searchable
 * persistent-object table with columns for terminal, virtual printer, file path and panel height,
 * and a PrintOnlyOnlineConfigurationEditor edits the selected record. Changes go through an
 * instant save strategy.
 */
package norvavex.screens.setup.configuration.menulog;

import au.com.ordermate.gui.ObjectEditor;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.integration.online.PrintOnlyOnlineTerminalConfiguration;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class PrintOnlyOnlineConfigurationState extends
		AbstractEditableTableState<PrintOnlyOnlineTerminalConfiguration>
{
	/**
	 * Keeps the editor most recently created by createObjectEditor.
	 */
	private PrintOnlyOnlineConfigurationEditor	editor;

	public PrintOnlyOnlineConfigurationState()
	{
		super(	"Print Only Online Ordering",
				null,
				"View and configure Print Only Online Ordering printing options..");
		setSaveStrategy(SaveStrategyFactory.getInstantSaveStrategy(1L));
	}

	@Override
	public ObjectEditor<PrintOnlyOnlineTerminalConfiguration> createObjectEditor()
	{
		editor = new PrintOnlyOnlineConfigurationEditor();
		return editor;
	}

	@Override
	public String getTypeName()
	{
		return "Print Only Online Configuration";
	}

	@Override
	public TableStateCentralArea<PrintOnlyOnlineTerminalConfiguration> createCentralArea()
	{
		// Each column shows one configuration property, in the same order as the editor's fields.
		PersistentObjectTable<PrintOnlyOnlineTerminalConfiguration> table = new PersistentObjectTable<PrintOnlyOnlineTerminalConfiguration>(
				getObjectList(), new ColumnTableFormat(new ColumnFormat[] {
						new PropertyColumnFormat(PrintOnlyOnlineTerminalConfiguration.Properties.TERMINAL),
						new PropertyColumnFormat(PrintOnlyOnlineTerminalConfiguration.Properties.VIRTUAL_PRINTER),
						new PropertyColumnFormat(PrintOnlyOnlineTerminalConfiguration.Properties.FILE_PATH),
						new PropertyColumnFormat(PrintOnlyOnlineTerminalConfiguration.Properties.MENULOG_HEIGHT) }));
		// The search panel sits above the table, using BorderLayout's north position.
		JPanel searchBar = getSearchFactory().getSearchPanel();
		table.add(searchBar, BorderLayout.NORTH);
		return table;
	}

	@Override
	public Class<PrintOnlyOnlineTerminalConfiguration> getDisplayingType()
	{
		return PrintOnlyOnlineTerminalConfiguration.class;
	}

}
