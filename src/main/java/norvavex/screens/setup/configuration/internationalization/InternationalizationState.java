/*
 * Editable table screen for internationalization configuration records. Each record has a name,
 * three locale fields for money, language and state, and an active flag. Rows can be edited either
 * directly in the table, where each locale column gets an auto-complete combo over the available
 * locale strings, or in a form editor built from the same five properties. After an edit has been
 * handled by the parent class, the list is refreshed.
 */
package norvavex.screens.setup.configuration.internationalization;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.List;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.internationalization.ConfigInternationalization;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;
import ordermate.internationalization.Internationalization;
import ordermate.reports.table.ColumnFormat;

public class InternationalizationState extends AbstractEditableTableState<ConfigInternationalization> {

	public InternationalizationState() {
		super("Internationalization", AllPermissions.ORDERMATE_PROPERTIES , "Language- and Resourcebundle configuration.");
		this.setSmallIcon(IconLoader.get("/norvavex/images/locale16.png"));
	}
	
	@Override
	protected ObjectEditor<ConfigInternationalization> createObjectEditor() {
		// The editor's init lays out one labelled row per property, in the same order as the table
		// columns, and adds the finished panel to the editor.
		return new AbstractObjectEditor<ConfigInternationalization>() {
            
            @Override
            protected void init() 
            {
            	FieldPanelBuilder builder = new FieldPanelBuilder();

				builder.addRow("Name", setupTextField(ConfigInternationalization.Properties.NAME, 20));
				// Each combo gets its own event list, built from a separate call for the available
				// locale strings, so the three combos do not share a list.
				builder.addRow("Money Locale", setupComboBox(ConfigInternationalization.Properties.LOCALE_MONEY, GlazedLists.eventList(Internationalization.getAllAvailableLocalesAsStringValues())));
				builder.addRow("Language Locale", setupComboBox(ConfigInternationalization.Properties.LOCALE_LANGUAGE, GlazedLists.eventList(Internationalization.getAllAvailableLocalesAsStringValues())));
				builder.addRow("State Locale", setupComboBox(ConfigInternationalization.Properties.LOCALE_STATES, GlazedLists.eventList(Internationalization.getAllAvailableLocalesAsStringValues())));
				builder.addRow("active", setupCheckBox(ConfigInternationalization.Properties.ACTIVE));
            
            	add(builder.getPanel());
            }
        };
	}

	@Override
	public String getTypeName() {
		return "Internationalization";
	}
	
	@Override
	protected TableStateCentralArea<ConfigInternationalization> createCentralArea() {
		// The locale strings are fetched once here and copied into three separate event lists, one
		// per column editor, so each auto-complete editor works over its own list.
		List<String> allAvailableLocales = Internationalization.getAllAvailableLocalesAsStringValues();
		EventList<String> moneyLocales = GlazedLists.eventList(allAvailableLocales);
		EventList<String> languageLocales = GlazedLists.eventList(allAvailableLocales);
		EventList<String> statesLocales = GlazedLists.eventList(allAvailableLocales);
		
		AutoCompleteComboCellEditor moneyLocalesEditor = new AutoCompleteComboCellEditor(moneyLocales);
		AutoCompleteComboCellEditor languagesLocalesEditor = new AutoCompleteComboCellEditor(languageLocales);
		AutoCompleteComboCellEditor statesLocalesEditor = new AutoCompleteComboCellEditor(statesLocales);
		
		// Columns appear in array order. Name and Active keep the default cell editor, while the
		// three locale columns use the auto-complete editors built above.
		PersistentObjectTable<ConfigInternationalization> table = new PersistentObjectTable<ConfigInternationalization>(getObjectList(), 
				new ColumnTableFormat(
						new ColumnFormat[]{
						new EditablePropertyColumnFormat("Name", ConfigInternationalization.Properties.NAME),
						new EditablePropertyColumnFormat("Money Locale", ConfigInternationalization.Properties.LOCALE_MONEY).setCustomEditor(moneyLocalesEditor),
						new EditablePropertyColumnFormat("Language Locale", ConfigInternationalization.Properties.LOCALE_LANGUAGE).setCustomEditor(languagesLocalesEditor),
						new EditablePropertyColumnFormat("State Locale", ConfigInternationalization.Properties.LOCALE_STATES).setCustomEditor(statesLocalesEditor),
						new EditablePropertyColumnFormat("Active", ConfigInternationalization.Properties.ACTIVE),
					}
				)
		    );
		return table;
	}

	@Override
	protected Class<ConfigInternationalization> getDisplayingType () {
		return ConfigInternationalization.class;
	}

	@Override
	public void gotObjectEdited (ConfigInternationalization editedObject) {
		super.gotObjectEdited(editedObject);
		refresh();
	}

}
