package com.pellatra.core.sql.query;

/**
 * One column of a query's order, "ASC" or "DESC".
 */
public class DBSort {
	private String field;
	private String type;

	public DBSort(String field, String type) {
		this.field = field;
		// The type is written after the field as given.
		this.type = type;
	}

	public String getField() {
		return field;
	}

	public String getType() {
		return type;
	}
}
