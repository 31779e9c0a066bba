/*
 * Runs a chain of AbstractWizardState pages in a modal dialog centred on the application frame,
 * carrying one object between them. A stack holds the pages visited so far, and only the top page
 * has its signals connected, so buttons on earlier pages do nothing. Next asks the top page
 * whether it may advance. It then pushes that page's successor, or on the last page saves the
 * object and closes. Back pops a page and lets the exposed one refresh from the object. Cancel
 * disposes the dialog without saving.
 */
package norvavex.adminkit.wizard;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Stack;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.jdesktop.swingx.JXHeader;

public class GenericWizard<T extends PersistentObject & Saveable> extends JDialog {
		
	private Stack<AbstractWizardState<T>> stateStack;
	private JXHeader header;
	private T object;
	
	public GenericWizard(AbstractWizardState<T> initialState, Dimension frameSize) {
		super(GuiApp.getAppComplex().getApplicationFrame().getFrame());
		createHeader();
		header.setTitle(initialState.getInstructionText());
		setTitle(initialState.getTitleBarText());
		// With no size given, the dialog defaults to 450 by 300 pixels.
		if (frameSize == null) {
			setPreferredSize(new Dimension(450, 300));
			setBounds(0, 0, 450, 300);
		} else {
			setPreferredSize(frameSize);
			setBounds(0, 0, frameSize.width, frameSize.height);
		}
		JFrame parent = GuiApp.getAppComplex().getApplicationFrame().getFrame();
		this.setLocationRelativeTo(parent);
		stateStack = new Stack<AbstractWizardState<T>>();
		this.connectSignals(initialState);
		stateStack.push(initialState);
		
		getContentPane().add(header, BorderLayout.NORTH);
		getContentPane().add(stateStack.peek(), BorderLayout.CENTER);
		pack();
		setResizable(false);		
		setModal(true);
		// Because the dialog is modal, this call blocks the constructor until the wizard is
		// hidden, so getObject can be read once construction returns.
		setVisible(true);
	}
	private JPanel createHeader() {
       JPanel headerPane = new JPanel();       
        headerPane.setLayout(new BoxLayout(headerPane, BoxLayout.PAGE_AXIS));        
        header= new JXHeader();
        headerPane.add(header);        
        headerPane.add(new JSeparator());        
        return headerPane;
    }
	
	@SuppressWarnings("unchecked")
	protected void updateGUI(AbstractWizardState toRemove) {
		// JDialog forwards add and remove to its content pane, where an unconstrained add goes to
		// BorderLayout.CENTER, replacing the old page below the header.
		remove(toRemove);
		add(stateStack.peek());
		this.setTitle(stateStack.peek().getTitleBarText());
		header.setTitle(stateStack.peek().getInstructionText());	
		this.pack();
		this.validate();
		this.repaint();
	}
	
	private void saveObject() {
		((Saveable) object).save();
	}
	
	public T getObject(){
		return object;
	}

	private void connectSignals(AbstractWizardState<T> state) {
		state.newObjectReceived.connect(this, "gotNewObject");
		state.killObject.connect(this, "gotKillObject");
		state.changeState.connect(this, "gotStateChanged");
		state.killWizard.connect(this, "killWizard");
		state.previousState.connect(this, "returnToPreviousState");		
	}

	private void disconnectSignals(AbstractWizardState<T> state) {
		state.newObjectReceived.disconnectAll();
		state.killObject.disconnectAll();
		state.changeState.disconnectAll();
		state.killWizard.disconnectAll();	
		state.previousState.disconnectAll();
	}

	void gotNewObject(T newObject) {
		object = newObject;
	}

	void gotKillObject() {
		object = null;
	}

	void gotStateChanged() {
		AbstractWizardState<T> formerState = stateStack.peek();
		// A veto leaves the stack, the signals and the display unchanged.
		boolean allowStateChange = formerState.prepareForStateChange(object);
		if (allowStateChange == false) {
			return;
		}
		// The old page is disconnected first, so it can no longer drive the wizard whether it is
		// replaced or the wizard closes.
		disconnectSignals(formerState);
		if (formerState.getNextState()==null) {
			// We are finished
			saveObject();
			killWizard();
		} else {
			stateStack.push(formerState.getNextState());
			connectSignals(stateStack.peek());
			updateGUI(formerState);
		}
		
	}
		
	void killWizard() {
		while(!stateStack.isEmpty()) {
			disconnectSignals(stateStack.pop());
		}
		stateStack.clear();
		setVisible(false);
		dispose();
	}

	void returnToPreviousState() {
		// Pressing Back on the first page closes the wizard, just as Cancel does.
		if (stateStack.size() < 2) {
			killWizard();
			return;
		}		
		disconnectSignals(stateStack.peek());
		AbstractWizardState formerState = stateStack.pop();
		// The exposed page is reconnected before prepareForReturn, so any signal it emits there
		// reaches the wizard.
		connectSignals(stateStack.peek());
		stateStack.peek().prepareForReturn(object);
		updateGUI(formerState);
	}
	
	
}
