package com.pellatra.core.sql.query;

import java.util.ArrayList;
import java.util.List;

/**
 * A query over tables, read by a DAO's runSqlQuery.
 */
public class DataQuery {
	private String tables;
	private String fields;
	private boolean distinct;
	/**
	 * Both lists start empty and are never replaced, so init keeps any rules and sorts already
	 * added.
	 */
	private List<DBRule> rules = new ArrayList<DBRule>();
	private List<DBSort> sorts = new ArrayList<DBSort>();

	/**
	 * The given query, or a new one when it is null, set to read fields from tables; its rules
	 * and sorts stay.
	 */
	public static DataQuery init(DataQuery query, String tables, String fields) {
		if (query == null) {
			query = new DataQuery();
		}
		// Reusing a query swaps only its source and columns. A query built for other tables still
		// carries its old rules.
		query.tables = tables;
		query.fields = fields;
		return query;
	}

	public void addRule(DBRule rule) {
		rules.add(rule);
	}

	public void addSort(DBSort sort) {
		sorts.add(sort);
	}

	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	public boolean isDistinct() {
		return distinct;
	}

	public String getTables() {
		return tables;
	}

	public String getFields() {
		return fields;
	}

	public List<DBRule> getRules() {
		return rules;
	}

	public List<DBSort> getSorts() {
		return sorts;
	}
}
