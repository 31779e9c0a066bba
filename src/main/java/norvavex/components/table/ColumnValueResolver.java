/*
 * Maps a row object of type T to the value of type R shown in a column.
 */
package norvavex.components.table;

public interface ColumnValueResolver<T,R> {

	public R resolveValue(T obj);
}
