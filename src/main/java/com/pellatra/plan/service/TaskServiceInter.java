package com.pellatra.plan.service;

import com.pellatra.core.auth.domain.LoginUser;
import com.pellatra.core.sql.query.DataQuery;
import com.pellatra.plan.domain.Task;
import com.pellatra.plan.domain.Tasknote;
import com.pellatra.plan.domain.Tasktag;

import java.util.List;

/**
 * Task operations; every write method takes the acting LoginUser.
 */
public interface TaskServiceInter {

	public abstract Task insertTaskEntity(Task entity, LoginUser loginUser);

	public abstract Task editTaskEntity(Task entity, LoginUser loginUser);

	public abstract void deleteTaskEntity(String id, LoginUser loginUser);

	public abstract DataQuery createTaskSimpleQuery(DataQuery query);

	public abstract DataQuery createMyTaskQuery(DataQuery query,
			LoginUser loginUser);

	/**
	 * 添加便签
	 * 
	 * @param id
	 * @param content
	 * @param loginUser
	 * @return
	 */
	public abstract Tasknote addNode(String id, String content,
			LoginUser loginUser);

	/**
	 * Looks up a task by id, with its handler, the handler of the user userId and its logs.
	 */
	public abstract Task getTask(String id, String userId);

	public abstract DataQuery createTaskNoteQuery(DataQuery query, String taskid);

	public abstract Tasknote getNote(String id);

	public abstract void deleteNote(String noteid, LoginUser loginUser);

	public abstract Tasknote editNote(String tasknoteid, String pcontent,
			LoginUser loginUser);

	public abstract void setTags(String taskid, String tags, LoginUser loginUser);

	public abstract List<Tasktag> getTags(String taskid);

	/**
	 * Passes the task to the user named by userID; loginUser is the sender.
	 */
	public abstract void sendTask(String taskid, String userID,
			LoginUser loginUser);

	public abstract void complete(String id, LoginUser loginUser);

	public abstract Task read(String id, LoginUser loginUser);

	/**
	 * compnote carries the text sent along with the returned task.
	 */
	public abstract void sendBack(String taskid, String compnote,
			LoginUser loginUser);

	/**
	 * Confirms a completed task; compval and compnote are the rating and remark kept on the
	 * handler of the user who did it.
	 */
	public abstract void certain(String id, int compval, String compnote,
			LoginUser loginUser);

	public abstract void suspend(String id, LoginUser loginUser);

	/**
	 * Counterpart of suspend, called with the same id and user.
	 */
	public abstract void unSuspend(String id, LoginUser loginUser);

}
