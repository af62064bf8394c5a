/*
 * Declares the storage contract for Task records. It covers four groups of operations: fetching,
 * inserting, editing and deleting one record; bulk select, update, delete and count filtered by a
 * list of DBRule conditions; running a raw DataQuery into a DataResult; and exposing the Hibernate
 * Session. Two task-specific calls work on the task hierarchy and the task's handler.
 */
package com.pellatra.plan.dao;

import com.pellatra.core.sql.query.DBRule;
import com.pellatra.core.sql.query.DataQuery;
import com.pellatra.core.sql.result.DataResult;
import com.pellatra.plan.domain.Task;

import java.util.List;
import java.util.Map;

import org.hibernate.Session;

public interface TaskDaoInter {

	public abstract void deleteEntity(Task entity);

	public abstract Task getEntity(String id);

	public abstract Task insertEntity(Task entity);

	/**
	 * Counts every record without any rule filter, unlike countEntitys.
	 */
	public abstract int getAllListNum();

	public abstract void editEntity(Task entity);

	public abstract Session getSession();

	public abstract DataResult runSqlQuery(DataQuery query);

	public abstract void deleteEntitys(List<DBRule> rules);

	public abstract List<Task> selectEntitys(List<DBRule> rules);

	/**
	 * The map holds the values to write, keyed by String, and the rules choose the records, in the
	 * same way as selectEntitys and countEntitys.
	 */
	public abstract void updataEntitys(Map<String, Object> entity,
			List<DBRule> rules);

	public abstract int countEntitys(List<DBRule> rules);

	/**
	 * Returns the given task's tree code: its parent's tree code followed by its id.
	 */
	public abstract String getTreeCode(Task task);

	/**
	 * Both arguments are ids passed as strings, not entities.
	 */
	public abstract void editHandlerId(String taskid,String handlerid);

}
