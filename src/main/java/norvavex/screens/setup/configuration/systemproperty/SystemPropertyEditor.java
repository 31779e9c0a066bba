/*
 * Edits the single SystemProperty object in a tabbed editor. The constructor builds six tabs, from
 * General to Item Countdown, in a LoadingTask shown behind a progress dialog, and every tab shares
 * the parent's bindings and listener. setObject passes the object to the parent only while the
 * systemProperty field is null, so collapse() must be called before a new object is taken in.
 * refresh also runs a SystemPropertyRefreshExecutable synchronously on the server connection.
 */
package norvavex.screens.setup.configuration.systemproperty;

import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.CompositeObjectEditor;

import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.SystemPropertyRefreshExecutable;

public class SystemPropertyEditor extends CompositeObjectEditor<SystemProperty>
{
	public static final String GENERAL_TITLE = "General";
	public static final String INTEGRATION_TITLE = "Integration";
	public static final String PRINTING_TITLE = "Printing";
	public static final String ORDERING_TITLE = "Ordering";
	public static final String PAYMENT_TITLE = "Payment";
	public static final String ITEM_COUNTDOWN_TITLE = "Item Countdown";

	/**
	 * Holds the object last handed to the parent editor: null lets the next setObject load, and
	 * any other value makes setObject a no-op.
	 */
	private SystemProperty systemProperty;


	public SystemPropertyEditor()
	{
		super();

		// Builds the editor tabs behind a progress dialog
		Dialogs.showProgressDialog(new LoadingTask());
	}


	public void refresh()
	{
		super.refresh();

		// Runs after the parent refresh and blocks until the server connection has run it.
		PersistenceManager.getServerConnection().runSync((Executable) new SystemPropertyRefreshExecutable());
	}


	public void collapse()
	{
		systemProperty = null;
	}


	public void setObject(final SystemProperty toEdit)
	{
		AbstractTask loadSystemProps = new AbstractTask()
		{
			public String getName()
			{
				return "Loading System Properties";
			}


			protected void performTask() throws Exception
			{
				// A second setObject without a collapse() in between leaves the current object in
				// place.
				if (systemProperty == null)
				{
					SystemPropertyEditor.super.setObject(toEdit);
					systemProperty = toEdit;
				}
			}


			protected int getTotalSubTasks()
			{
				return 1;
			}

		};
		Dialogs.createProgressDialog(loadSystemProps).start();
	}


	class LoadingTask extends AbstractTask
	{

		public String getName()
		{
			return "Loading...";
		}


		protected void performTask() throws Exception
		{
			addObjectEditorTab(GENERAL_TITLE, new GeneralSystemPropertyEditor(getBindings(), getListener()));
			emitProgress();
			addObjectEditorTab(INTEGRATION_TITLE, new IntegrationSystemPropertyEditor(getBindings(), getListener()));
			emitProgress();
			addObjectEditorTab(PRINTING_TITLE, new PrintingSystemPropertyEditor(getBindings(), getListener()));
			emitProgress();
			addObjectEditorTab(ORDERING_TITLE, new OrderingSystemPropertyEditor(getBindings(), getListener()));
			emitProgress();
			addObjectEditorTab(PAYMENT_TITLE, new PaymentSystemPropertyEditor(getBindings(), getListener()));
			emitProgress();
			addObjectEditorTab(ITEM_COUNTDOWN_TITLE, new StockCountSystemPropertyEditor(getBindings(), getListener()));
		}


		protected int getTotalSubTasks()
		{
			// One sub-task for each of the six tabs added in performTask.
			return 6;
		}
	}
}
