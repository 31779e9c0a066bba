package norvavex.components.table;

/**
 * Action interface for selecting a set of properties to copy over from one object to another.
 *  
 */
public interface PropertyCopier<T> {


	/**
	 * Copies the selected properties from fromBean to toBean.
	 */
	public void copy(T fromBean, T toBean);

}
