/*
 * Generic data access for one mapped entity type. Single entities go through the current Hibernate
 * session's save, update, delete and get. Lists, counts, bulk updates and free-form queries are
 * built as native SQL against the entity's table. Each SQL-building method collects parameter
 * values in a list while where() appends rules, and bind() then sets them as positional
 * parameters, so values must be added in the same order as the "?" marks appear in the text.
 * runSqlQuery returns its rows as column-alias maps wrapped in a DataResult.
 */
package com.pellatra.core.sql;

import com.pellatra.core.sql.query.DBRule;
import com.pellatra.core.sql.query.DBSort;
import com.pellatra.core.sql.query.DataQuery;
import com.pellatra.core.sql.result.DataResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.hibernate.query.NativeQuery;
import org.hibernate.query.Query;
import org.hibernate.transform.AliasToEntityMapResultTransformer;

/**
 * What the DAOs share: one entity and its table, on the current session of a SessionFactory.
 * The caller holds the transaction. A rule's key is a column name.
 */
public class HibernateDao<T> {
	private SessionFactory sessionFactory;
	private Class<T> type;
	private String table;

	public HibernateDao(SessionFactory sessionFactory, Class<T> type) {
		this.sessionFactory = sessionFactory;
		this.type = type;
		// The table name is read once from Hibernate's entity persister for type, so the native
		// SQL below uses the mapped table name.
		this.table = ((AbstractEntityPersister) ((SessionFactoryImplementor) sessionFactory)
				.getMetamodel().entityPersister(type)).getTableName();
	}

	public Session getSession() {
		// Each call returns the session bound to the current context, so every method of one DAO
		// call works inside the caller's transaction.
		return sessionFactory.getCurrentSession();
	}

	public T insertEntity(T entity) {
		getSession().save(entity);
		return entity;
	}

	public void editEntity(T entity) {
		getSession().update(entity);
	}

	public void deleteEntity(T entity) {
		getSession().delete(entity);
	}

	public T getEntity(String id) {
		return getSession().get(type, id);
	}

	public int getAllListNum() {
		// An empty rule list makes where() return an empty string, so this counts every row of the
		// table.
		return countEntitys(Collections.<DBRule> emptyList());
	}

	public List<T> selectEntitys(List<DBRule> rules) {
		List<Object> values = new ArrayList<Object>();
		String sql = "SELECT * FROM " + table + where(rules, values);
		// Passing type makes Hibernate map each returned row to the entity class.
		return bind(getSession().createNativeQuery(sql, type), values).getResultList();
	}

	public int countEntitys(List<DBRule> rules) {
		List<Object> values = new ArrayList<Object>();
		String sql = "SELECT COUNT(*) FROM " + table + where(rules, values);
		// COUNT(*) may come back as any Number subtype, so the result is narrowed through Number.
		return ((Number) bind(getSession().createNativeQuery(sql), values)
				.getSingleResult()).intValue();
	}

	public void deleteEntitys(List<DBRule> rules) {
		// The matching rows are loaded as entities and removed one at a time through the session,
		// not with a single DELETE statement.
		for (T entity : selectEntitys(rules)) {
			deleteEntity(entity);
		}
	}

	public void updataEntitys(Map<String, Object> entity, List<DBRule> rules) {
		List<Object> values = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder("UPDATE " + table + " SET ");
		for (Map.Entry<String, Object> column : entity.entrySet()) {
			// values is empty only before the first column, so it also decides the comma: {NAME=x,
			// PSTATE=2} gives "SET NAME = ?, PSTATE = ?" in the map's entry order.
			sql.append(values.isEmpty() ? "" : ", ").append(column.getKey()).append(" = ?");
			values.add(column.getValue());
		}
		// The SET values are already in the list, so where() appends the rule values after them,
		// matching the order of the "?" marks.
		sql.append(where(rules, values));
		bind(getSession().createNativeQuery(sql.toString()), values).executeUpdate();
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	public DataResult runSqlQuery(DataQuery query) {
		List<Object> values = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder("SELECT ")
				.append(query.isDistinct() ? "DISTINCT " : "").append(query.getFields())
				.append(" FROM ").append(query.getTables())
				.append(where(query.getRules(), values));
		// The first sort gets " ORDER BY " and later ones ", ", so sorts A and B give " ORDER BY A
		// ASC, B DESC". With no sorts the query is left unordered.
		String separator = " ORDER BY ";
		for (DBSort sort : query.getSorts()) {
			sql.append(separator).append(sort.getField()).append(" ").append(sort.getType());
			separator = ", ";
		}
		NativeQuery<?> nativeQuery = bind(getSession().createNativeQuery(sql.toString()), values);
		// Turns each row into a map from column alias to value, which DataResult then holds.
		nativeQuery.setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
		return new DataResult((List<Map<String, Object>>) nativeQuery.getResultList());
	}

	/**
	 * The rules as a WHERE clause, their values added to values in the order of their "?".
	 */
	private static String where(List<DBRule> rules, List<Object> values) {
		StringBuilder where = new StringBuilder();
		for (DBRule rule : rules) {
			where.append(where.length() == 0 ? " WHERE " : " AND ").append(rule.getKey());
			// The "like-" sign becomes LIKE with a trailing %, so the value "ab" matches anything
			// starting with "ab". Every other sign is copied into the SQL as written.
			if (rule.getComparisonSign().equals("like-")) {
				where.append(" LIKE ?");
				values.add(rule.getValue() + "%");
			} else {
				where.append(" ").append(rule.getComparisonSign()).append(" ?");
				values.add(rule.getValue());
			}
		}
		return where.toString();
	}

	private static <Q extends Query<?>> Q bind(Q query, List<Object> values) {
		// Positional parameters are numbered from 1, so value i binds to parameter i + 1.
		for (int i = 0; i < values.size(); i++) {
			query.setParameter(i + 1, values.get(i));
		}
		return query;
	}
}
