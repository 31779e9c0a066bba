/*
 * Builds a four-button toolbar (Add, Edit, Remove, Remove All) in a one-row grid panel returned by
 * getGuiComponent. Each button's action checks that the panel is enabled before calling the
 * matching CrudService method. The service is looked up at click time, so it can be supplied later
 * with setCrudService. Each button is placed in the panel inside its own
 * StandardSecurityDecorator, and the enable setters, the action getters and setPermission all go
 * through these decorators rather than the buttons.
 */
package norvavex.components.controls.toolbar;

import au.com.ordermate.gui.actions.BasicAction;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import norvavex.adminkit.fieldpanels.ArrayFieldPanel;

import ordermate.database.users.Permission;
import ordermate.gui.modify.security.StandardSecurityDecorator;

public class CrudToolBar {

	/**
	 * Absolute classpath paths, so resolving them through ArrayFieldPanel.class does not depend on
	 * that class's package.
	 */
	public static final String DELETE_ALL_ICON_PATH = "/ordermate/images/deleteall_icon22.png";
	public static final String DELETE_ICON_PATH = "/ordermate/images/delete_icon22.png";
	public static final String EDIT_ICON_PATH = "/ordermate/images/edit_icon22.png";
	public static final String ADD_ICON_PATH = "/ordermate/images/new_icon22.png";

	/**
	 * Loaded once, when the class is initialised, and shared by every toolbar instance.
	 */
	private static final ImageIcon ADD_ICON = new ImageIcon(ArrayFieldPanel.class
			.getResource(ADD_ICON_PATH));

	private static final ImageIcon EDIT_ICON = new ImageIcon(ArrayFieldPanel.class
			.getResource(EDIT_ICON_PATH));

	private static final ImageIcon REMOVE_ICON = new ImageIcon(ArrayFieldPanel.class
			.getResource(DELETE_ICON_PATH));
	private static final ImageIcon REMOVE_ALL_ICON = new ImageIcon(ArrayFieldPanel.class
			.getResource(DELETE_ALL_ICON_PATH));

	private JButton addButton;
	private JButton editButton;
	private JButton removeButton;
	private JButton removeAllButton;

	private StandardSecurityDecorator addDecorator;
	private StandardSecurityDecorator editDecorator;
	private StandardSecurityDecorator removeDecorator;
	private StandardSecurityDecorator removeAllDecorator;

    private CrudService crudService;
	private JPanel toolbarPanel = new JPanel();

    /**
     * Leaves the service null; setCrudService must be called before any button is clicked while
     * the panel is enabled, because the actions call crudService directly.
     */
    public CrudToolBar(){
        this(null);
    }

    public CrudToolBar(CrudService service){
        this.crudService = service;

        addButton = new JButton(new BasicAction("Add", ADD_ICON, "Add") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Checks the enabled state of the whole panel, not the button, so disabling
                // toolbarPanel blocks all four service calls at once.
                if (toolbarPanel.isEnabled()) {
                    crudService.newElement();
                }
            }
        });

        editButton = new JButton(new BasicAction("Edit", EDIT_ICON, "Edit") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (toolbarPanel.isEnabled()) {
                    crudService.editSelectedElement();
                }
            }
        });

        removeButton = new JButton(new BasicAction("Remove", REMOVE_ICON, "Remove") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (toolbarPanel.isEnabled()) {
                    crudService.removeSelectedElement();
                }
            }
        });

        removeAllButton = new JButton(new BasicAction("Remove All", REMOVE_ALL_ICON, "Remove All") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (toolbarPanel.isEnabled()) {
                    crudService.removeAllElements();
                }
            }
        });

        // One row of four equal cells. If a decorator is removed, GridLayout recomputes the column
        // count from the component count, so three remaining buttons share the row in three
        // columns.
        toolbarPanel.setLayout(new GridLayout(1, 4));

        configureButton(addButton);
        configureButton(editButton);
        configureButton(removeButton);
        configureButton(removeAllButton);

        // Only the decorators are added to the panel, so the layout positions and the later remove
        // calls deal with decorators, not with the buttons they hold.
        addDecorator = new StandardSecurityDecorator(addButton, null);
        editDecorator = new StandardSecurityDecorator(editButton, null);
        removeDecorator = new StandardSecurityDecorator(removeButton, null);
        removeAllDecorator = new StandardSecurityDecorator(removeAllButton, null);

        toolbarPanel.add(addDecorator);
        toolbarPanel.add(editDecorator);
        toolbarPanel.add(removeDecorator);
        toolbarPanel.add(removeAllDecorator);
    }

    private void configureButton(JButton button) {
		// Not focusable, so clicking a button does not take keyboard focus away from the component
		// being edited.
		button.setFocusable(false);
		// Text is centred below the icon.
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
	}

    /**
     * Replaces the service used by all four buttons; it takes effect on the next click because the
     * actions read the field each time.
     */
    public void setCrudService(CrudService service){
        this.crudService = service;
    }

	public JComponent getGuiComponent(){
        return toolbarPanel;
	}

	@SuppressWarnings("unused")
	public void setAddEnabled(boolean enabled) {
		addDecorator.setEnabled(enabled);
	}

	@SuppressWarnings("unused")
    public void setEditEnabled(boolean enabled) {
		editDecorator.setEnabled(enabled);
	}

	@SuppressWarnings("unused")
    public void setRemoveEnabled(boolean enabled) {
		removeDecorator.setEnabled(enabled);
	}

	@SuppressWarnings("unused")
    public void setRemoveAllEnabled(boolean enabled) {
		removeAllDecorator.setEnabled(enabled);
	}

	@SuppressWarnings("unused")
    public void removeEditButton() {
		// The decorator, which holds the button, is removed from the panel.
		toolbarPanel.remove(editDecorator);
		// Disabling the detached button as well means anything still holding it cannot use it.
		// revalidate and repaint are needed for the panel to lay out and redraw without the
		// removed cell.
		editButton.setEnabled(false);
		toolbarPanel.revalidate();
		toolbarPanel.repaint();
	}

	@SuppressWarnings("unused")
    public Action getAddAction() {
		// The returned Action comes from the decorator's createAction, not the BasicAction stored
		// in the button.
		return addDecorator.createAction();
	}

    public Action getEditAction() {
		return editDecorator.createAction();
	}

    public Action getRemoveAction() {
		return removeDecorator.createAction();
	}

    public Action getRemoveAllAction() {
		return removeAllDecorator.createAction();
	}

	@SuppressWarnings("unused")
	public void addActionListenerToAll(ActionListener al) {
		addButton.addActionListener(al);
		editButton.addActionListener(al);
		removeAllButton.addActionListener(al);
		removeButton.addActionListener(al);
	}

    /**
     * The same permission is applied to all four decorators.
     */
    public void setPermission(Permission value) {
        addDecorator.setPermission(value);
        editDecorator.setPermission(value);
        removeDecorator.setPermission(value);
        removeAllDecorator.setPermission(value);
    }
}
