package norvavex.components;

import au.com.ordermate.gui.ObjectEditor;

import javax.swing.Action;
import javax.swing.JScrollPane;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.strategy.SaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;

import ordermate.database.users.Permission;

/**
 * Creates an object editor state from the object acquired from acquireObject and created
 * ObjectEditor. Default implementation adds in a save strategy specified, and otherwise assumes you
 * want to save constantly. Override the init function to make this instant save strategy not be
 * added.
 */
public abstract class ObjectEditorState<T> extends BasicNorvaVexState
{
  private SaveStrategy strategy;

  /**
   * The state can be unusable if the edited object can not be acquired. Once init has been called
   * the state can be safely acquired.
   */
  private boolean initCalled = false;

  /**
   * Implementations of this must acquire the object to be edited. This method is called whenever
   * onStart or refresh is called.
   */
  protected abstract T acquireObject();

  private AbstractObjectEditor<T> editor;

  /** Defaults to the instant save strategy. */
  public ObjectEditorState(String stateName, Permission permission, String description)
  {
    super(stateName, permission, description);
    // The default is instant saving. setSaveStrategy must be called before init, because init adds
    // the strategy's actions only once. A later change still switches where objectNeedsSaving
    // goes.
    strategy = SaveStrategyFactory.getInstantSaveStrategy();
  }

  /**
   * Implementation must provide an editor.
   */
  protected abstract AbstractObjectEditor<T> createObjectEditor();

  /**
   * Fetches a new object to edit. Lets subclasses continue firing off any other info from the super
   * version.
   */
  @Override
  public void onStart()
  {
    init();
    // init must come first, because it creates the editor that setObjectToEdit uses.
    setObjectToEdit(acquireObject());
  }

  /**
   * Signals that the refresh functionality is supported and enabled.
   */
  public boolean supportsRefresh()
  {
    return true;
  }

  /**
   * Fetches the object again to edit. Lets subclasses continue firing off any other info from the
   * super version.
   */
  public void refresh()
  {
    // Needs init to have run already. editor is null until then.
    setObjectToEdit(acquireObject());
  }

  /**
   * Creates the ObjectEditor by calling on createObjectEditor and tying it into the saving
   * strategy.
   */
  @Override
  protected void init()
  {
    // onStart calls init on every start. This guard makes sure the editor, panel and actions are
    // created only once.
    if (initCalled)
    {
      return;
    }

    editor = createObjectEditor();
    // The connection is made by method name, so renaming gotObjectEdited means updating this
    // string.
    editor.objectEdited.connect(this, "gotObjectEdited");

    setScreenPanel(new JScrollPane(editor.getComponent()));

    for (Object act : strategy.getActions())
    {
      addAction((Action) act);
    }

    super.init();
    // Set only after super.init completes. If an earlier step throws, the next onStart retries.
    initCalled = true;
  }

  /**
   * The strategy to use when changes are made in the object editor. Default is to use constant
   * saving.
   */
  protected void setSaveStrategy(SaveStrategy theStrategy)
  {
    strategy = theStrategy;
  }

  protected ObjectEditor<T> getObjectEditor()
  {
    return editor;
  }

  /** Sets the object to edit. This does not invoke any strategy related method. */
  protected void setObjectToEdit(T obj)
  {
    editor.setObject(obj);
  }

  public void gotObjectEdited()
  {
    // Passes the editor's current object to the strategy on each edit.
    strategy.objectNeedsSaving(editor.getObject());
  }
}
