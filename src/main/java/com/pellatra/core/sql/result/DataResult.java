package com.pellatra.core.sql.result;

import java.util.List;
import java.util.Map;

/**
 * The rows that a query returned, each a map keyed by column label.
 */
public class DataResult {
	private List<Map<String, Object>> resultList;

	public DataResult(List<Map<String, Object>> resultList) {
		// Holds the given list itself, with rows in the order the query returned them.
		this.resultList = resultList;
	}

	public List<Map<String, Object>> getResultList() {
		return resultList;
	}
}
