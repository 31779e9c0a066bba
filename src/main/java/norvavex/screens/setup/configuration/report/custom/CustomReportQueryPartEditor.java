/*
 * Form for one query part of a custom report, built once in the constructor, with each field bound
 * to one property of the part.
 */
package norvavex.screens.setup.configuration.report.custom;

import au.com.ordermate.oquery.search.QueryPart;

import ca.odell.glazedlists.GlazedLists;

import javax.swing.JComponent;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.reports.config.custom.CustomReportQueryPart;
import ordermate.database.reports.config.custom.column.direct.BaseReport;
import ordermate.gui.FieldPanelBuilder;

/**
 * Edit a specific query part
 */
class CustomReportQueryPartEditor extends AbstractObjectEditor<CustomReportQueryPart> {
	CustomReportQueryPartEditor() {
		setupComponents();
	}
	
	private void setupComponents() {
		FieldPanelBuilder builder = new FieldPanelBuilder();
		// The nullable combo lets a part have no base report, which is shown as All.
		builder.addRow("Base Report", setupNullableComboBox(CustomReportQueryPart.Properties.BASE_REPORT, GlazedLists.eventListOf(BaseReport.values()), "All"));
		builder.addRow("Sub Type", setupTextField(CustomReportQueryPart.Properties.SUB_TYPE, 15));
		builder.addRow("Part Type", setupComboBox(CustomReportQueryPart.Properties.PART_TYPE, GlazedLists.eventListOf(QueryPart.values())));
		// The text area holds the raw SQL fragment for the part, as the tooltip's join example
		// shows.
		JComponent comp = setupTextArea(CustomReportQueryPart.Properties.PART_TEXT, 40, 3, null);
		comp.setToolTipText("The text to be inserted into the sql query: LEFT JOIN X on X.ID = Y.fk_X");
		builder.addRow("Part Text", comp);
		comp = setupTextField(CustomReportQueryPart.Properties.EXTRA, 40, null);
		comp.setToolTipText("Extra free form text for the type, such as 'ASC'/'DESC' for ORDER");
		builder.addRow("Extra", comp);
		comp = setupTextField(CustomReportQueryPart.Properties.COL_NAME, 20);
		comp.setToolTipText("The name of the column. For selects, this is the alias. For groups, this is the group col.");
		builder.addRow("Column Name", comp);
		builder.addRow("Sequence", setupIntSpinner(CustomReportQueryPart.Properties.SEQUENCE, 1, 0, Integer.MAX_VALUE, 1, 3));
		add(builder.getPanel());
	}
}
