package com.pellatra.core.sql.query;

import java.util.ArrayList;
import java.util.List;

/**
 * One condition of a query: a column, a value and the sign comparing them ("=", "!=", or
 * "like-" for a value that is a prefix).
 */
public class DBRule {
	/**
	 * The key is written into the SQL as a column name, and the sign goes between the key and "?".
	 */
	private String key;
	private Object value;
	private String comparisonSign;

	public DBRule(String key, Object value, String comparisonSign) {
		this.key = key;
		this.value = value;
		this.comparisonSign = comparisonSign;
	}

	public static List<DBRule> addRule(String key, Object value, String comparisonSign) {
		// A new mutable list holding one rule, so callers can add more rules to it.
		List<DBRule> rules = new ArrayList<DBRule>();
		rules.add(new DBRule(key, value, comparisonSign));
		return rules;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public String getComparisonSign() {
		return comparisonSign;
	}
}
