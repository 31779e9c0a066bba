/*
 * Top-level editor for a custom report. It has a General tab of bound report properties, a Fonts
 * tab with four font attribute editors, and tabs for series, columns, sub reports and query parts,
 * each a child editor of the same report. init creates all the child editors and font editors, so
 * it must run before setObject, which passes the report to every child and loads the four fonts.
 * saveObject writes the bound fields, asks the series, column, query part and sub report editors
 * to save, and then updates the custom permissions affected by the report.
 */
package norvavex.screens.setup.configuration.report.custom;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import norvavex.components.AbstractObjectEditor;
import norvavex.screens.reports.custom.CustomReportStateHelper;

import ordermate.database.reports.config.BaseReportGrouping;
import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.reports.config.custom.JasperBorder;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.FontAttributesEditor;

/**
 * Editor for custom reports
 */
public class CustomReportEditor extends AbstractObjectEditor<CustomReport> {
	private CustomReportSeriesEditor series;
	private CustomReportColumnTable columns;
	private CustomReportSubReportEditor subReports;
	private CustomReportQueryPartTable queryPartEditor;
	FontAttributesEditor columnFontEditor;
	FontAttributesEditor columnHeaderFontEditor;
	FontAttributesEditor titleFontEditor;
	FontAttributesEditor subtitleFontEditor;
	
	/**
	 * @see norvavex.components.AbstractObjectEditor#init()
	 */
	protected void init() {
		super.init();
		FieldPanelBuilder builder = new FieldPanelBuilder();
		builder.addRow("Title", setupTextField(CustomReport.Properties.TITLE, 20));
		builder.addRow("SubTitle", setupTextField(CustomReport.Properties.SUB_TITLE, 20));
		builder.addRow("Show Title", setupCheckBox(CustomReport.Properties.SHOW_TITLE));
		builder.addRow("Show Banner", setupCheckBox(CustomReport.Properties.SHOW_BANNER));
		// The combo holds the enum constants' names as strings, so COLUMN_BORDER is bound to a
		// name such as a JasperBorder constant's name() rather than to the constant itself.
		BasicEventList<String> borderValues = new BasicEventList<String>();
		for (JasperBorder border : JasperBorder.values()) {
			borderValues.add(border.name());
		}
		builder.addRow("Column Border", setupComboBox(CustomReport.Properties.COLUMN_BORDER, borderValues));
		builder.addRow("Default Period", setupTextField(CustomReport.Properties.DEFAULT_PERIOD, 20));
		builder.addRow("Sequence", setupIntSpinner(CustomReport.Properties.SEQUENCE, 1, -100, 100, 1, 5));
		builder.addRow("Landscape?", setupCheckBox(CustomReport.Properties.LANDSCAPE));
		builder.addRow("Page Break?", setupCheckBox(CustomReport.Properties.PAGE_BREAK));
		builder.addRow("Title Height", setupIntSpinner(CustomReport.Properties.TITLE_HEIGHT, 5, 1, 1000, 50, 5));
		builder.addRow("Header Height", setupIntSpinner(CustomReport.Properties.HEADER_HEIGHT, 5, 1, 1000, 50, 5));
		// Header rotation is stored as one of the three literal strings Left, Right or None.
		builder.addRow("Header Rotation", setupComboBox(CustomReport.Properties.HEADER_ROTATION, GlazedLists.eventListOf("Left", "Right", "None")));
		builder.addRow("Grouping", setupComboBox(CustomReport.Properties.GROUPING, GlazedLists.eventListOf(BaseReportGrouping.values())));
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("General", builder.getPanel());
		tabs.addTab("Fonts", makeFontsPanel());
		series = new CustomReportSeriesEditor();
		tabs.addTab("Series", series);
		// Kept as a field because setObject and saveObject forward the report to it, and likewise
		// for the other child editors.
		columns = new CustomReportColumnTable();
		tabs.addTab("Columns", columns);
		subReports = new CustomReportSubReportEditor();
		tabs.addTab("Sub Reports", subReports);
		queryPartEditor = new CustomReportQueryPartTable();
		tabs.addTab("Advanced", queryPartEditor);
		add(tabs, BorderLayout.CENTER);
	}

	private JPanel makeFontsPanel() {
		FieldPanelBuilder builder = new FieldPanelBuilder();
		builder.addRow("Column", columnFontEditor = new FontAttributesEditor());
		builder.addRow("Column Header", columnHeaderFontEditor = new FontAttributesEditor());
		builder.addRow("Title", titleFontEditor = new FontAttributesEditor());
		builder.addRow("Subtitle", subtitleFontEditor = new FontAttributesEditor());
		return builder.getPanel();
	}

	/**
	 * @see norvavex.components.AbstractObjectEditor#setObject(java.lang.Object)
	 */
	public void setObject(CustomReport report) {
		// The inherited binding is set before the children receive the same report.
		super.setObject(report);
		series.setObject(report);
		columns.setObject(report);
		queryPartEditor.setObject(report);
		subReports.setObject(report);
		// The font editors are given the report's font attributes here, while saveObject does not
		// touch the font editors.
		columnFontEditor.setAttributes(report.getColumnFont());
		columnHeaderFontEditor.setAttributes(report.getColumnHeaderFont());
		titleFontEditor.setAttributes(report.getTitleFont());
		subtitleFontEditor.setAttributes(report.getSubtitleFont());
	}
	
	/**
	 * @see norvavex.components.AbstractObjectEditor#saveObject()
	 */
	public void saveObject() {
		super.saveObject();
		series.saveObject();
		columns.saveObject();
		queryPartEditor.saveObject();
		subReports.saveObject();
		// Runs after every child has saved, so the permission update sees the report's final
		// state.
		CustomReportStateHelper.updateAffectedCustomPermissions(getObject());
	}
}
