/*
 * Stand-in for the xUtils 2 library (not served by any registry): builds the SELECT statement that
 * DbUtils.findFirst/findAll run for an entity class, with values bound as SQL parameters.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();
    private final List<String> orderBy = new ArrayList<String>();
    private int limit = -1;
    private int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** Starts the WHERE clause with "column op ?"; a null value becomes IS NULL / IS NOT NULL. */
    public Selector where(String column, String op, Object value) {
        where.setLength(0);
        args.clear();
        appendCondition(column, op, value);
        return this;
    }

    /** Adds "AND column op ?" to the WHERE clause. */
    public Selector and(String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        appendCondition(column, op, value);
        return this;
    }

    /** Ascending order by the column; further calls add further sort keys. */
    public Selector orderBy(String column) {
        return orderBy(column, false);
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy.add(quote(column) + (desc ? " DESC" : ""));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SELECT statement against the given table; its "?" are filled from getArgs(). */
    public String toSql(String table) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table));
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < orderBy.size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(orderBy.get(i));
            }
        }
        if (limit >= 0 || offset > 0) {
            sql.append(" LIMIT ").append(limit >= 0 ? limit : -1);
            if (offset > 0) {
                sql.append(" OFFSET ").append(offset);
            }
        }
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    /**
     * Values are bound as "?" parameters in this stub, whereas xUtils' own Selector writes them
     * into the SQL text as quoted literals.
     */
    private void appendCondition(String column, String op, Object value) {
        String operator = op.trim();
        where.append(quote(column)).append(' ');
        if (value == null && "=".equals(operator)) {
            where.append("IS NULL");
        } else if (value == null && ("!=".equals(operator) || "<>".equals(operator))) {
            where.append("IS NOT NULL");
        } else {
            where.append(operator).append(" ?");
            args.add(toArg(value));
        }
    }

    /** Converts a value the way DbUtils stores it: booleans as 1/0, dates as millis, enums by name. */
    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        } else if (value instanceof java.util.Date) {
            return String.valueOf(((java.util.Date) value).getTime());
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
