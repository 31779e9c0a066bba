/*
 * Edits one print-only online ordering terminal configuration. A button opens a directories-only
 * chooser whose choice is written into a text field bound to the file path and checked by a
 * file-exists validator. Combo boxes bind the terminal and the virtual printer, and a spinner
 * binds the panel height. The terminal and printer lists are loaded once and then refreshed in
 * place by setObject each time an object is shown. That refresh also gives an object with no
 * terminal the first available one before the bindings receive the object.
 */
package norvavex.screens.setup.configuration.menulog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.integration.online.PrintOnlyOnlineTerminalConfiguration;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.FileExistsValidator;
import ordermate.gui.binding.validators.PositiveIntValidator;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

public class PrintOnlyOnlineConfigurationEditor extends AbstractObjectEditor<PrintOnlyOnlineTerminalConfiguration>
		implements ActionListener
{
	/**
	 * The same list instance is passed to the terminal combo binding, so setObject changes its
	 * contents instead of replacing it.
	 */
	private List<Terminal>			terminals		= new ArrayList<Terminal>(Terminal
															.getAllWaiterMateTerminals());
	private List<VirtualPrinter>	printers		= new ArrayList<VirtualPrinter>(
															VirtualPrinter
																	.getAllPrinters());
	/**
	 * Holds the last directory chosen in the dialog; the bound text field is what carries it to
	 * the configuration.
	 */
	private String					directory		= "";
	private JFileChooser			editor;
	private final Object			editorGuard		= new Object();
	private JTextField				directoryField;

	public PrintOnlyOnlineConfigurationEditor()
	{
		setLayout(new BorderLayout());
		FieldPanelBuilder builder = new FieldPanelBuilder();
		JButton button = new JButton("Choose dockets directory");
		button.addActionListener(this);
		builder.addRow("", button);
		directoryField = new JTextField(50);
		Binding filePathBinding = getBindings().createBinding(PrintOnlyOnlineTerminalConfiguration.Properties.FILE_PATH,
				directoryField, "text");
		builder.addRow("Directory", directoryField);
		filePathBinding.setValidator(new FileExistsValidator(true, false));
		JComboBox terminalsBox = new JComboBox(terminals.toArray());
		AutoCompleteDecorator.decorate(terminalsBox);
		Binding terminalBinding = getBindings().createJComboBoxBinding(
				PrintOnlyOnlineTerminalConfiguration.Properties.TERMINAL, terminalsBox, terminals);
		builder.addRow("Terminals :", terminalsBox);
		terminalBinding.refresh();
		JComboBox printersBox = new JComboBox();
		AutoCompleteDecorator.decorate(printersBox);
		getBindings().createJComboBoxBinding(PrintOnlyOnlineTerminalConfiguration.Properties.VIRTUAL_PRINTER,
				printersBox, printers);
		builder.addRow("Printers :", printersBox);
		JSpinner menulogHeight = new JSpinner();
		Binding heightBinding = getBindings().createIntegerBinding(
				PrintOnlyOnlineTerminalConfiguration.Properties.MENULOG_HEIGHT, menulogHeight, 0, 400, 0);
		heightBinding.setValidator(new PositiveIntValidator(true));
		builder.addRow("MenuLog panel height", menulogHeight);
		add(builder.getPanel());
	}

	/**
	 * The chooser is created on first use and then reused, so directories-only mode is set once
	 * and the chooser keeps its last location between clicks.
	 */
	private JFileChooser getEditor()
	{
		if (editor == null)
		{
			editor = new JFileChooser();
			editor.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}

		return editor;
	}

	/**
	 * The chosen path goes into the bound text field rather than onto the object directly, so the
	 * file-exists validator applies to it. Cancelling or closing the dialog leaves the field
	 * unchanged.
	 */
	public void actionPerformed(ActionEvent e)
	{
		JFileChooser theEditor = getEditor();
		theEditor.setMultiSelectionEnabled(false);
		theEditor.setLocation(getLocation());
		int r = theEditor.showDialog(this, "Ok");
		if (r == JFileChooser.APPROVE_OPTION)
		{
			directory = theEditor.getSelectedFile().getPath();
			directoryField.setText(directory);
			directoryField.repaint();
		}
	}

	@Override
	public void setObject(PrintOnlyOnlineTerminalConfiguration obj)
	{
		// Merges in place so entries already listed keep their order. For example, with terminals
		// [A,B,C] and a fresh load of [B,C,D], retainAll leaves [B,C], the local copy minus those
		// is [D], and the result is [B,C,D]. This relies on Terminal equality.
		List<Terminal> localTerminals = new ArrayList<Terminal>(Terminal.getAllWaiterMateTerminals());
		terminals.retainAll(Terminal.getAllWaiterMateTerminals());
		localTerminals.removeAll(terminals);
		terminals.addAll(localTerminals);
		// Defaults an unset terminal to the first in the list. If the list is empty, or obj is
		// null, nothing changes.
		if (obj != null && obj.getTerminal() == null && !terminals.isEmpty())
		{
			obj.setTerminal(terminals.get(0));
		}
		// Printers are replaced wholesale, but the list instance bound to the printer combo stays
		// the same.
		printers.clear();
		printers.addAll(VirtualPrinter.getAllPrinters());
		// Called last so the bindings see the refreshed lists and any defaulted terminal.
		super.setObject(obj);
	}
}
