package com.pellatra.plan.dao;

import com.pellatra.core.sql.query.DBRule;
import com.pellatra.core.sql.query.DataQuery;
import com.pellatra.core.sql.result.DataResult;
import com.pellatra.plan.domain.Taskhandler;

import java.util.List;
import java.util.Map;

import org.hibernate.Session;

/**
 * Persistence contract for Taskhandler records, with lookups by user and task besides the id.
 */
public interface TaskhandlerDaoInter {

	public abstract void deleteEntity(Taskhandler entity);

	public abstract Taskhandler getEntity(String id);

	public abstract Taskhandler insertEntity(Taskhandler entity);

	public abstract int getAllListNum();

	public abstract void editEntity(Taskhandler entity);

	public abstract Session getSession();

	public abstract DataResult runSqlQuery(DataQuery query);

	public abstract void deleteEntitys(List<DBRule> rules);

	public abstract List<Taskhandler> selectEntitys(List<DBRule> rules);

	public abstract void updataEntitys(Map<String, Object> entity,
			List<DBRule> rules);

	public abstract int countEntitys(List<DBRule> rules);

	/**
	 * Overloads getEntity(String id): that user's handler on that task, or null.
	 */
	public abstract Taskhandler getEntity(String taskid, String userid);

	/**
	 * The handler on that task that this user assigned to another user, or null.
	 */
	public abstract Taskhandler getPublishEntity(String taskid, String userId);

}
