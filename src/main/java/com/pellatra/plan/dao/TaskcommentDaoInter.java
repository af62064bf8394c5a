/*
 * Declares storage operations for Taskcomment records in the same form as the other task DAOs. It
 * covers fetching, inserting, editing and deleting one record, bulk operations driven by DBRule
 * lists, raw DataQuery runs and access to the Hibernate Session.
 */
package com.pellatra.plan.dao;

import com.pellatra.core.sql.query.DBRule;
import com.pellatra.core.sql.query.DataQuery;
import com.pellatra.core.sql.result.DataResult;
import com.pellatra.plan.domain.Taskcomment;

import java.util.List;
import java.util.Map;

import org.hibernate.Session;

public interface TaskcommentDaoInter {

	public abstract void deleteEntity(Taskcomment entity);

	public abstract Taskcomment getEntity(String id);

	public abstract Taskcomment insertEntity(Taskcomment entity);

	public abstract int getAllListNum();

	public abstract void editEntity(Taskcomment entity);

	/**
	 * Hands out the Hibernate Session so that callers can do work these methods do not cover.
	 */
	public abstract Session getSession();

	public abstract DataResult runSqlQuery(DataQuery query);

	public abstract void deleteEntitys(List<DBRule> rules);

	public abstract List<Taskcomment> selectEntitys(List<DBRule> rules);

	public abstract void updataEntitys(Map<String, Object> entity,
			List<DBRule> rules);

	public abstract int countEntitys(List<DBRule> rules);
}
