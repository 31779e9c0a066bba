package au.com.ordermate.sql.queries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A SELECT statement assembled from text pieces.
 */
public class SelectQuery
{
    private List<String> fromTables;
    private final List<String> selectValues = new ArrayList<>();
    private final List<String> wheres = new ArrayList<>();
    private final List<String> groupBys = new ArrayList<>();
    private final List<String> havings = new ArrayList<>();
    private final List<String> orderBys = new ArrayList<>();
    private int limit = -1;

    public SelectQuery(String table)
    {
        this(new String[] { table });
    }

    public SelectQuery(String[] tables)
    {
        setFromTables(tables);
    }

    public void setFromTables(String[] tables)
    {
        fromTables = new ArrayList<>(Arrays.asList(tables));
    }

    public void addSelectValue(String expr)
    {
        selectValues.add(expr);
    }

    public void addWhere(String cond)
    {
        wheres.add(cond);
    }

    public void addWhere(SQLColumn column, Operator op, Literal value)
    {
        wheres.add(column + " " + op + " " + value);
    }

    /** The non-null conditions OR-ed in one bracket; nothing when all are null. */
    public void addWhereOr(String[] conds)
    {
        StringBuilder or = new StringBuilder();
        for (String cond : conds)
        {
            if (cond != null)
            {
                or.append(or.length() == 0 ? "" : " OR ").append(cond);
            }
        }
        if (or.length() > 0)
        {
            wheres.add("(" + or + ")");
        }
    }

    public void addGroupBy(String expr)
    {
        groupBys.add(expr);
    }

    public void addHaving(String cond)
    {
        havings.add(cond);
    }

    public void addOrderBy(String expr)
    {
        addOrderBy(expr, true);
    }

    public void addOrderBy(String expr, boolean ascending)
    {
        orderBys.add(expr + (ascending ? " ASC" : " DESC"));
    }

    public void addLimit(int rows)
    {
        limit = rows;
    }

    public void removeLimit()
    {
        limit = -1;
    }

    public void clearWhere()
    {
        wheres.clear();
    }

    public void clearOrderBy()
    {
        orderBys.clear();
    }

    public void clearHaving()
    {
        havings.clear();
    }

    @Override
    public String toString()
    {
        StringBuilder sql = new StringBuilder("SELECT ");
        List<String> values = new ArrayList<>();
        for (String value : selectValues)
        {
            // a value may carry its own trailing comma
            values.add(value.trim().replaceAll(",$", ""));
        }
        sql.append(values.isEmpty() ? "*" : String.join(", ", values));
        sql.append(" FROM ").append(String.join(", ", fromTables));
        if (!wheres.isEmpty())
        {
            sql.append(" WHERE ").append(String.join(" AND ", wheres));
        }
        if (!groupBys.isEmpty())
        {
            sql.append(" GROUP BY ").append(String.join(", ", groupBys));
        }
        if (!havings.isEmpty())
        {
            sql.append(" HAVING ").append(String.join(" AND ", havings));
        }
        if (!orderBys.isEmpty())
        {
            sql.append(" ORDER BY ").append(String.join(", ", orderBys));
        }
        if (limit >= 0)
        {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }
}
