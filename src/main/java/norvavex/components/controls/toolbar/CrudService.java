/*
 * Callbacks the CRUD toolbar buttons invoke on the current element list.
 */
package norvavex.components.controls.toolbar;

public interface CrudService {
    public void newElement();
    public void editSelectedElement();
	public void removeSelectedElement();
	public void removeAllElements();
}
