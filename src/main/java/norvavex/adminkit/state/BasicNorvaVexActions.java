/*
 * Contract for states with the standard toolbar operations: search, print, refresh, new, edit,
 * delete, save and cancel. For each one, an implementer supplies a do method that performs it, a
 * supports flag, and a Swing Action for it.
 */
package norvavex.adminkit.state;

import javax.swing.Action;

public interface BasicNorvaVexActions{
	public void doSearchAction();
	public void doPrintAction();
	public void doRefreshAction();
	public void doNewAction();
	public void doEditAction();
	public void doDeleteAction();
	public void doSaveAction();
	public void doCancelAction();

	public boolean supportsSearch();
	public boolean supportsRefresh();
	public boolean supportsPrint();
	public boolean supportsNew();
	public boolean supportsEdit();
	public boolean supportsDelete();
	public boolean supportsSave();
	public boolean supportsCancel();
	
	public Action getSearchAction();
	public Action getRefreshAction();
	public Action getPrintAction();
	public Action getNewAction();
	public Action getEditAction();
	public Action getDeleteAction();
	public Action getSaveAction();
	public Action getCancelAction();
}
