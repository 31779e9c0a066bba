/*
 * Table editor for a custom report's query parts, with an element editor for the selected part and
 * a SQL preview panel below it. The preview compiles sample SQL for the base report chosen in the
 * side combo, using the optional sub type from the text field, after applying the parts currently
 * in the table. The preview is refreshed only when the combo fires an action. New parts get a part
 * type the user chooses and a sequence one above the highest existing one, and adding, removing
 * and listing go through the report returned by getObject.
 */
package norvavex.screens.setup.configuration.report.custom;

import au.com.ordermate.oquery.search.QueryPart;
import au.com.ordermate.util.StringUtils;

import ca.odell.glazedlists.BasicEventList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.reports.config.AbstractBaseReportCompiler;
import ordermate.database.reports.config.BaseReportCompiler;
import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.reports.config.custom.CustomReportQueryPart;
import ordermate.database.reports.config.custom.column.direct.BaseReport;
import ordermate.database.reports.config.custom.compiler.DefaultBaseReportCompilerFactory;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * Table editor for query parts
 */
public class CustomReportQueryPartTable extends TableListObjectEditor<CustomReport, CustomReportQueryPart> {
	private JTextArea sqlArea;
	private JComboBox baseReportCombo;
	private JTextField subTypeField;

	/**
	 * Create a new CustomReportQueryPartTable
	 */
	public CustomReportQueryPartTable() {
		super(new PersistentObjectTable<CustomReportQueryPart>(new BasicEventList<CustomReportQueryPart>(), 
				new ColumnTableFormat<CustomReportQueryPart>(new ColumnFormat[] {
				new PropertyColumnFormat<CustomReportQueryPart>(CustomReportQueryPart.Properties.BASE_REPORT),
				new PropertyColumnFormat<CustomReportQueryPart>(CustomReportQueryPart.Properties.PART_TYPE),
				new PropertyColumnFormat<CustomReportQueryPart>(CustomReportQueryPart.Properties.COL_NAME),
				new PropertyColumnFormat<CustomReportQueryPart>(CustomReportQueryPart.Properties.SEQUENCE),
		})), true);
		// Selected parts are edited in a CustomReportQueryPartEditor, which is also what
		// gotParentDoubleClicked opens.
		setElementEditor(new CustomReportQueryPartEditor());
		addQueryPanel();
		
	}
	
	private void addQueryPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setPreferredSize(new Dimension(400, 200));
		sqlArea = new JTextArea(10, 70);
		// Not editable but still enabled, so the generated SQL can be selected and copied.
		sqlArea.setEditable(false);
		sqlArea.setEnabled(true);
		panel.add(new JScrollPane(sqlArea), BorderLayout.CENTER);
		JPanel holder = new JPanel();
		holder.setLayout(new BoxLayout(holder, BoxLayout.Y_AXIS));
		holder.add(baseReportCombo = new JComboBox(BaseReport.values()));
		holder.add(subTypeField = new JTextField(20));
		panel.add(holder, BorderLayout.EAST);
		// Only the combo triggers a refresh; after typing a sub type the combo must fire again
		// before the preview changes.
		baseReportCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateSQL();
			}
		});
		add(panel, BorderLayout.SOUTH);
	}

	/**
	 * Update the SQL text
	 */
	private void updateSQL() {
		BaseReport baseReport = (BaseReport)baseReportCombo.getSelectedItem();
		if (baseReport != null) {
			DefaultBaseReportCompilerFactory factory = new DefaultBaseReportCompilerFactory();
			String subType = subTypeField.getText();
			// An empty sub type is turned into null before the compiler is created, so "" and no
			// sub type build the same compiler.
			if (StringUtils.isEmpty(subType)) {
				subType = null;
			}
			BaseReportCompiler compiler = factory.createCompiler(baseReport, subType);
			// Only AbstractBaseReportCompiler offers getSampleSQL; any other compiler shows a
			// fixed message instead.
			if (compiler instanceof AbstractBaseReportCompiler) {
				List<CustomReportQueryPart> parts = new ArrayList<CustomReportQueryPart>();
				// Copies the parts shown in the table's event list, not the report's
				// getQueryParts, so the preview reflects the table's contents.
				for (CustomReportQueryPart part : getObjectTable().getEventList()) {
					parts.add(part);
				}
				compiler.applyQueryPart(parts);
				sqlArea.setText(((AbstractBaseReportCompiler)compiler).getSampleSQL());
			} else {
				sqlArea.setText("No SQL Available");
			}
		}
		
	}

	/**
	 * @see norvavex.components.table.TableListObjectEditor#gotParentDoubleClicked(java.lang.Object)
	 */
	public void gotParentDoubleClicked(Object obj) {
		editElement((CustomReportQueryPart)obj);
	}

	/**
	 * @see norvavex.components.table.TableListObjectEditor#createNewObject()
	 */
	public CustomReportQueryPart createNewObject() {
		// Cancelling the type choice leaves type null, and createNewObject then returns null.
		QueryPart type = (QueryPart)Dialogs.showOptionDialog("Query Type", "Please choose a query part type", Arrays.asList(QueryPart.values()));
		if (type != null) {
			CustomReportQueryPart part = new CustomReportQueryPart(getObject(), type);
			// Set the sequence so it drops to last
			int highest = 0;
			for (CustomReportQueryPart nextPart : getObject().getQueryParts()) {
				if (highest < nextPart.getSequence()) {
					highest = nextPart.getSequence();
				}
			}
			part.setSequence(highest + 1);
			return part;
		}
		return null;
	}

	/**
	 * @see norvavex.components.table.TableListObjectEditor#addObjectToParent(java.lang.Object)
	 */
	public void addObjectToParent(CustomReportQueryPart toAdd) {
		getObject().addQueryPart(toAdd);
	}

	/**
	 * @see norvavex.components.table.TableListObjectEditor#removeObjectFromParent(java.lang.Object)
	 */
	public void removeObjectFromParent(CustomReportQueryPart toRemove) {
		getObject().removeQueryPart(toRemove);
	}

	/**
	 * @see norvavex.components.table.TableListObjectEditor#getParentList()
	 */
	public Collection<CustomReportQueryPart> getParentList() {
		return getObject().getQueryParts();
	}
}
