/*
 * One page of a wizard: a panel whose centre comes from the subclass and whose bottom bar holds
 * Back, Cancel and a Next or Finish button. Each button only emits a signal (previousState,
 * killWizard or changeState), so navigation is left to whoever listens, such as GenericWizard.
 * Pages form a forward chain through nextState, which is fixed at construction, so the last page
 * has to be built first.
 */
package norvavex.adminkit.wizard;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

public abstract class AbstractWizardState<T extends PersistentObject & Saveable> extends JPanel {
	private final AbstractWizardState<T> nextState;
	private JButton back, next, cancel;
	
	public Signal<T, ?,?,?,?> newObjectReceived;
	public final Signal<?,?,?,?,?> killObject = Signals.createSignal();
	public final Signal<?,?,?,?,?> changeState = Signals.createSignal();
	public final Signal<?,?,?,?,?> killWizard = Signals.createSignal();
	public final Signal<?,?,?,?,?> previousState = Signals.createSignal();
	
	@SuppressWarnings("unchecked")
	public AbstractWizardState(AbstractWizardState<T> theNextState){
		super(new BorderLayout());
		// T is erased at runtime, so the signal is typed by T's first bound, PersistentObject.
		this.newObjectReceived = (Signal<T, ?,?,?,?>) Signals.createSignal(
				(Class) AbstractWizardState.class.getTypeParameters()[0].getBounds()[0],"newObject");
		nextState = theNextState;
		initComponents();
		addActionListeners();
		JPanel buttonBar = new JPanel();
		buttonBar.add(back); buttonBar.add(cancel); buttonBar.add(next);
		JPanel centralContent = initCentralContent();
		centralContent.setBorder(new EmptyBorder(10,10,0,10));
		add(centralContent, BorderLayout.CENTER);
		add(buttonBar, BorderLayout.SOUTH);
	}
	
	public abstract JPanel initCentralContent();
	public abstract String getInstructionText();
	public abstract String getTitleBarText();
	/**
	 * Returning false keeps the wizard on this page.
	 */
	public abstract boolean prepareForStateChange(T object);
	public abstract void prepareForReturn(T object);
	
	private void initComponents(){
		back = new JButton("Back");
		cancel = new JButton("Cancel");
		if (nextState == null) {
			next = new JButton("Finish");
		} else {
			next = new JButton("Next");
		}
	}
	
	private void addActionListeners() {
		back.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				previousState.emit();
			}
		});
		next.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				changeState.emit();
			}
		});
		cancel.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				killWizard.emit();
			}
		});
	}

	public AbstractWizardState<T> getNextState() {
		return nextState;
	}
	
	
	
}
