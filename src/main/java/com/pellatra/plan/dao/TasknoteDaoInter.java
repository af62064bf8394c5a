/*
 * Declares storage operations for Tasknote records, the text notes attached to tasks. It offers
 * fetching, inserting, editing and deleting one note, rule-filtered bulk select, update, delete
 * and count, raw DataQuery execution and the Hibernate Session.
 */
package com.pellatra.plan.dao;

import com.pellatra.core.sql.query.DBRule;
import com.pellatra.core.sql.query.DataQuery;
import com.pellatra.core.sql.result.DataResult;
import com.pellatra.plan.domain.Tasknote;

import java.util.List;
import java.util.Map;

import org.hibernate.Session;

public interface TasknoteDaoInter {

	public abstract void deleteEntity(Tasknote entity);

	public abstract Tasknote getEntity(String id);

	/**
	 * Returns a Task note entity, so callers use the returned object rather than the argument.
	 */
	public abstract Tasknote insertEntity(Tasknote entity);

	public abstract int getAllListNum();

	public abstract void editEntity(Tasknote entity);

	public abstract Session getSession();

	public abstract DataResult runSqlQuery(DataQuery query);

	public abstract void deleteEntitys(List<DBRule> rules);

	public abstract List<Tasknote> selectEntitys(List<DBRule> rules);

	public abstract void updataEntitys(Map<String, Object> entity,
			List<DBRule> rules);

	public abstract int countEntitys(List<DBRule> rules);

}
