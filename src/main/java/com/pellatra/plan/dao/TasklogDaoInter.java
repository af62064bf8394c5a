/*
 * Declares storage operations for Tasklog records. It offers single-record fetch, insert, edit and
 * delete, bulk operations filtered by DBRule lists, raw DataQuery runs returning a DataResult, and
 * the Hibernate Session.
 */
package com.pellatra.plan.dao;

import com.pellatra.core.sql.query.DBRule;
import com.pellatra.core.sql.query.DataQuery;
import com.pellatra.core.sql.result.DataResult;
import com.pellatra.plan.domain.Tasklog;

import java.util.List;
import java.util.Map;

import org.hibernate.Session;

public interface TasklogDaoInter {

	public abstract void deleteEntity(Tasklog entity);

	public abstract Tasklog getEntity(String id);

	public abstract Tasklog insertEntity(Tasklog entity);

	public abstract int getAllListNum();

	public abstract void editEntity(Tasklog entity);

	public abstract Session getSession();

	public abstract DataResult runSqlQuery(DataQuery query);

	public abstract void deleteEntitys(List<DBRule> rules);

	public abstract List<Tasklog> selectEntitys(List<DBRule> rules);

	public abstract void updataEntitys(Map<String, Object> entity,
			List<DBRule> rules);

	/**
	 * Returns the match count as an int, unlike selectEntitys, which returns the records
	 * themselves.
	 */
	public abstract int countEntitys(List<DBRule> rules);

}
