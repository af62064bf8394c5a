/*
 * Manages planning tasks and their handler records. Covers creating and editing a task, marking a
 * task subtree deleted, building list queries, and handling notes and tags. It also moves
 * responsibility between users through assign, complete, confirm and send-back steps. A task's
 * handleid points at one Taskhandler row, which pairs a handling user (userid) with the user who
 * published it to them (pubuserid). Each workflow step reads that current row, checks the caller
 * and its dstate code, rewrites dstate/rstate on the rows involved, repoints handleid and appends
 * a Tasklog entry. All DAOs are plain fields filled through the setters and must be set before any
 * method runs.
 */
package com.pellatra.plan.service.impl;

import com.pellatra.core.FarmService;
import com.pellatra.core.auth.domain.LoginUser;
import com.pellatra.core.sql.query.DBRule;
import com.pellatra.core.sql.query.DBSort;
import com.pellatra.core.sql.query.DataQuery;
import com.pellatra.core.time.TimeTool;
import com.pellatra.plan.dao.TaskDaoInter;
import com.pellatra.plan.dao.TaskcommentDaoInter;
import com.pellatra.plan.dao.TaskfileDaoInter;
import com.pellatra.plan.dao.TaskhandlerDaoInter;
import com.pellatra.plan.dao.TasklogDaoInter;
import com.pellatra.plan.dao.TasknoteDaoInter;
import com.pellatra.plan.dao.TasktagDaoInter;
import com.pellatra.plan.domain.Task;
import com.pellatra.plan.domain.Taskhandler;
import com.pellatra.plan.domain.Tasklog;
import com.pellatra.plan.domain.Tasknote;
import com.pellatra.plan.domain.Tasktag;
import com.pellatra.plan.service.TaskServiceInter;
import com.pellatra.util.validate.ValidUtils;
import com.pellatra.util.web.FarmFormatUnits;

import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

public class TaskServiceImpl implements TaskServiceInter {
	private TaskDaoInter taskDao;
	private TaskcommentDaoInter taskcommentDao;
	private TaskfileDaoInter taskfileDao;
	private TaskhandlerDaoInter taskhandlerDao;
	private TasklogDaoInter tasklogDao;
	private TasknoteDaoInter tasknoteDao;
	private TasktagDaoInter tasktagDao;

	/**
	 * Static logger used by sendTask; it is separate from taskLog, whose String parameter named
	 * log shadows this field inside that method.
	 */
	private static final Logger log = Logger.getLogger(TaskServiceImpl.class);

	public TaskDaoInter getTaskDao() {
		return taskDao;
	}

	public void setTaskDao(TaskDaoInter dao) {
		this.taskDao = dao;
	}

	public TaskcommentDaoInter getTaskcommentDao() {
		return taskcommentDao;
	}

	public void setTaskcommentDao(TaskcommentDaoInter taskcommentDao) {
		this.taskcommentDao = taskcommentDao;
	}

	public TaskfileDaoInter getTaskfileDao() {
		return taskfileDao;
	}

	public void setTaskfileDao(TaskfileDaoInter taskfileDao) {
		this.taskfileDao = taskfileDao;
	}

	public TaskhandlerDaoInter getTaskhandlerDao() {
		return taskhandlerDao;
	}

	public void setTaskhandlerDao(TaskhandlerDaoInter taskhandlerDao) {
		this.taskhandlerDao = taskhandlerDao;
	}

	public TasklogDaoInter getTasklogDao() {
		return tasklogDao;
	}

	public void setTasklogDao(TasklogDaoInter tasklogDao) {
		this.tasklogDao = tasklogDao;
	}

	public TasknoteDaoInter getTasknoteDao() {
		return tasknoteDao;
	}

	public void setTasknoteDao(TasknoteDaoInter tasknoteDao) {
		this.tasknoteDao = tasknoteDao;
	}

	public TasktagDaoInter getTasktagDao() {
		return tasktagDao;
	}

	public void setTasktagDao(TasktagDaoInter tasktagDao) {
		this.tasktagDao = tasktagDao;
	}

	/**
	 * Builds and persists one handler row with compval 0 and identical creation/edit timestamps.
	 * handleUser becomes userid and pubUser becomes pubuserid. insertTaskEntity passes the same
	 * user for both with states "1","1", and the later workflow code treats pubuserid equal to
	 * userid as a self-held task. sendTask passes "0" as the read state, so the new handler starts
	 * unread. The returned entity's id is what callers store as the task's handleid.
	 */
	private Taskhandler insertTaskhandler(String readState,
			String completeState, String taskId, LoginUser handleUser,
			LoginUser pubUser) {
		Taskhandler handler = new Taskhandler();
		handler.setCompval(0);
		handler.setCtime(TimeTool.getTimeDate14());
		handler.setDstate(completeState);
		handler.setEtime(TimeTool.getTimeDate14());
		handler.setRstate(readState);
		handler.setTaskid(taskId);
		handler.setUserid(handleUser.getId());
		handler.setUsername(handleUser.getName());
		handler.setPubuserid(pubUser.getId());
		handler.setPubusername(pubUser.getName());
		return taskhandlerDao.insertEntity(handler);
	}

	@Override
	public Task insertTaskEntity(Task entity, LoginUser user) {
		entity.setPlanstarttime(FarmFormatUnits.getReFormateTime14(entity
				.getPlanstarttime()));
		entity.setPlancomptime(FarmFormatUnits.getReFormateTime14(entity
				.getPlancomptime()));
		entity.setCuser(user.getId());
		entity.setCtime(TimeTool.getTimeDate14());
		entity.setCusername(user.getName());
		entity.setEuser(user.getId());
		entity.setEusername(user.getName());
		entity.setEtime(TimeTool.getTimeDate14());
		entity.setParentid("NONE");
		entity.setTreecode("NONE");
		entity = taskDao.insertEntity(entity);
		Taskhandler handler = insertTaskhandler("1", "1", entity.getId(), user,
				user);
		entity.setHandleid(handler.getId());
		entity.setTreecode(taskDao.getTreeCode(entity));
		taskDao.editEntity(entity);
		taskLog(entity.getId(), "用户创建任务", user);
		return entity;
	}

	@Override
	public Task editTaskEntity(Task entity, LoginUser user) {
		Task entity2 = taskDao.getEntity(entity.getId());
		// copy of the stored state, used to log which fields changed
		Task oentity = null;
		try {
			oentity = (Task) BeanUtils.cloneBean(entity2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		entity2.setEuser(user.getId());
		entity2.setEusername(user.getName());
		entity2.setEtime(TimeTool.getTimeDate14());
		entity2.setSort(entity.getSort());
		StringBuffer logstr = new StringBuffer();
		entity2.setDuration(entity.getDuration());
		entity2.setPlancomptime(FarmFormatUnits.getReFormateTime14(entity
				.getPlancomptime()));
		entity2.setPlanstarttime(FarmFormatUnits.getReFormateTime14(entity
				.getPlanstarttime()));
		entity2.setName(entity.getName());
		entity2.setWeightval(entity.getWeightval());
		taskDao.editEntity(entity2);
		if (oentity.getWeightval() != entity2.getWeightval()) {
			logstr.append("计划优先级改为["
					+ entity2.getWeightval() + "]");
		}
		if (!oentity.getName().equals(entity2.getName())) {
			logstr.append("计划主题改为["
					+ entity2.getName() + "]");
		}
		if (!oentity.getPlanstarttime().equals(entity2.getPlanstarttime())) {
			logstr.append("计划开始时间改为["
					+ entity2.getPlanstarttime() + "]");
		}
		if (oentity.getDuration()!=entity2.getDuration()) {
			logstr.append("工期改为["
					+ entity2.getDuration() + "]");
		}
		if (!oentity.getPlancomptime().equals(entity2.getPlancomptime())) {
			logstr.append("计划完成时间改为["
					+ entity2.getPlancomptime() + "]");
		}
		if (logstr.length()>0) {
			taskLog(entity2.getId(), "用户修改任务计划"+logstr.toString(), user);	
		}
		return entity2;
	}

	@Override
	public void deleteTaskEntity(String id, LoginUser user) {
		// marks the task and every task below it in the tree as deleted
		List<Task> list = taskDao.selectEntitys(DBRule.addRule("TREECODE",
				taskDao.getEntity(id).getTreecode(), "like-"));
		for (Task task : list) {
			// PSTATE "2" is the value the query builders filter out with PSTATE != '2', so the
			// rows stay in the table but drop out of task listings.
			task.setPstate("2");
			taskDao.editEntity(task);
		}
	}

	@Override
	public DataQuery createTaskSimpleQuery(DataQuery query) {
		DataQuery dbQuery = DataQuery.init(query,
				"FARM_PLAN_TASK",
				"ID,DURATION,COMPTIME,PLANSTARTTIME,PLANCOMPTIME,STARTTIME,TREECODE,NAME,PARENTID,CUSERNAME,CUSER,PSTATE,SORT,ETIME,EUSER,EUSERNAME,CTIME,HANDLEID,WEIGHTVAL");
		dbQuery.addRule(new DBRule("PSTATE", "2", "!="));
		return dbQuery;
	}

	@Override
	public Tasknote addNode(String taskid, String content, LoginUser user) {
		Tasknote note = new Tasknote();
		note.setCtime(TimeTool.getTimeDate14());
		note.setCuser(user.getId());
		note.setCusername(user.getName());
		note.setPcontent(content);
		note.setTaskid(taskid);
		return tasknoteDao.insertEntity(note);
	}

	@Override
	public DataQuery createMyTaskQuery(DataQuery query, LoginUser user) {
		DataQuery dbQuery = DataQuery
				.init(query,
						"(SELECT DISTINCT a.PSTATE AS PSTATE,a.WEIGHTVAL as WEIGHTVAL,a.cuser as CUSER,a.PLANSTARTTIME as PLANSTARTTIME,a.PLANCOMPTIME as PLANCOMPTIME,a.COMPTIME as COMPTIME,a.parentid as PARENTID,a.id AS ID,a.NAME AS NAME,a.HANDLEID AS HANDLEID FROM FARM_PLAN_TASK a LEFT JOIN FARM_PLAN_TASKHANDLE b ON b.taskid = a.id WHERE  A.PSTATE != '2' AND (b.PUBUSERID = '"
								+ user.getId() + "'  OR b.USERID = '"
								+ user.getId() + "')) e LEFT JOIN farm_plan_taskhandle f ON e.HANDLEID=f.ID LEFT JOIN farm_plan_tag h ON h.TASKID=e.id",
						"e.PARENTID as PARENTID,e.WEIGHTVAL as WEIGHTVAL,e.id as ID,e.CUSER as CUSER,f.PUBUSERNAME as PUBUSERNAME,e.PSTATE as PSTATE,e.PSTATE as PSTATEFLAG,e.NAME as NAME,f.DSTATE as DSTATE,f.USERNAME as USERNAME,e.PLANSTARTTIME as PLANSTARTTIME,e.PLANCOMPTIME as PLANCOMPTIME,e.COMPTIME as COMPTIME");
		dbQuery.setDistinct(true);
		return dbQuery;
	}

	@Override
	public Task getTask(String taskId, String userId) {
		Task task = taskDao.getEntity(taskId);
		task.setHandler(taskhandlerDao.getEntity(task.getHandleid()));
		task.setMyHandler(taskhandlerDao.getEntity(taskId, userId));
		task.setLogs(tasklogDao.selectEntitys(DBRule.addRule("TASKID", taskId,
				"=")));
		return task;
	}

	@Override
	public DataQuery createTaskNoteQuery(DataQuery query, String taskId) {
		DataQuery dbQuery = DataQuery
				.init(query, "FARM_PLAN_TASKNOTE", "CTIME,PCONTENT,ID");
		dbQuery.addRule(new DBRule("TASKID", taskId, "="));
		dbQuery.addSort(new DBSort("CTIME", "ASC"));
		return dbQuery;
	}

	@Override
	public Tasknote getNote(String taskNoteId) {
		return tasknoteDao.getEntity(taskNoteId);
	}

	// the note's author or a handler of its task
	private boolean mayChangeNote(Tasknote note, LoginUser user) {
		return note.getCuser().equals(user.getId())
				|| taskhandlerDao.getEntity(note.getTaskid(), user.getId()) != null;
	}

	@Override
	public void deleteNote(String taskNoteId, LoginUser currentUser) {
		// The permission check runs before the delete, so a refused call leaves the note untouched
		// and surfaces as a RuntimeException.
		Tasknote note = tasknoteDao.getEntity(taskNoteId);
		if (!mayChangeNote(note, currentUser)) {
			throw new RuntimeException("当前用户无权限删除该便签");
		}
		tasknoteDao.deleteEntity(note);
	}

	@Override
	public Tasknote editNote(String taskNoteId, String content,
			LoginUser currentUser) {
		Tasknote note = tasknoteDao.getEntity(taskNoteId);
		if (!mayChangeNote(note, currentUser)) {
			throw new RuntimeException("当前用户无权限修改该便签");
		}
		// Editing makes the editor the note's recorded author, so later author checks in
		// mayChangeNote match the last editor rather than the first.
		note.setCuser(currentUser.getId());
		note.setCusername(currentUser.getName());
		note.setPcontent(content);
		tasknoteDao.editEntity(note);
		return note;
	}

	@Override
	public void setTags(String taskid, String tags, LoginUser currentUser) {
		// Tags are replaced wholesale. Existing rows are deleted first, so an empty or null string
		// clears all tags without writing a log. For example, "a，b,,c" becomes a, b, c: three tag
		// rows, with the empty piece skipped.
		tasktagDao.deleteEntitys(DBRule.addRule("TASKID", taskid, "="));
		if (!ValidUtils.isEmptyString(tags)) {
			taskLog(taskid, "设置分类标签为[" + tags + "];", currentUser);
			// full-width commas are accepted as separators as well
			for (String tag : tags.replaceAll("，", ",").split(",")) {
				if (!ValidUtils.isEmptyString(tag)) {
					Tasktag tagObj = new Tasktag();
					tagObj.setStylestr("NONE");
					tagObj.setTag(tag);
					tagObj.setTaskid(taskid);
					tagObj.setUserid(currentUser.getId());
					tasktagDao.insertEntity(tagObj);
				}
			}
		}
	}

	@Override
	public List<Tasktag> getTags(String taskid) {
		return tasktagDao.selectEntitys(DBRule.addRule("TASKID", taskid, "="));
	}

	@Override
	public void sendTask(String taskId, String handleUserId,
			LoginUser currentUser) {
		Task task = taskDao.getEntity(taskId);
		Taskhandler handler = taskhandlerDao.getEntity(task.getHandleid());
		if (!handler.getUserid().equals(currentUser.getId())) {
			throw new RuntimeException("当前用户无权限分配该任务");
		}
		Taskhandler queryhandler = taskhandlerDao.getEntity(taskId,
				handleUserId);
		if (queryhandler != null
				&& (!queryhandler.getPubuserid().equals(currentUser.getId()))) {
			throw new RuntimeException("该用户已经在处理人当中");
		}
		handler.setDstate("7");
		taskhandlerDao.editEntity(handler);
		Taskhandler handle = null;
		if (queryhandler == null) {
			handle = insertTaskhandler(
					"0",
					"1",
					taskId,
					FarmService.getInstance().getAuthorityService()
							.getUserById(handleUserId), currentUser);
		} else {
			handle = queryhandler;
			handle.setDstate("1");
			handle.setRstate("0");
			taskhandlerDao.editEntity(handle);
		}
		// editHandlerId updates only the handler pointer on the task row, since the loaded task
		// object itself is not saved here.
		taskDao.editHandlerId(task.getId(), handle.getId());
		// The application log records the target's raw id, while the task log below resolves the
		// target's display name through the authority service.
		log.info("用户：" + currentUser.getName() + "将任务分配给用户" + handleUserId);
		taskLog(
				taskId,
				"将任务分配给用户"
						+ FarmService.getInstance().getAuthorityService()
								.getUserById(handleUserId).getName(),
				currentUser);
	}

	/**
	 * Every workflow step funnels its history through here, stamping the acting user and the
	 * current 14-digit time.
	 */
	private void taskLog(String taskId, String log, LoginUser currentUser) {
		Tasklog tlog = new Tasklog();
		tlog.setCtime(TimeTool.getTimeDate14());
		tlog.setCuser(currentUser.getId());
		tlog.setCusername(currentUser.getName());
		tlog.setTaskid(taskId);
		// long log texts are cut to 1024 characters
		if(log.length()>1024){
			// The "..." is appended after the cut, so a 1500-character text is stored as 1027
			// characters.
			log=log.substring(0, 1024)+"...";
		}
		tlog.setPcontent(log);
		tasklogDao.insertEntity(tlog);
	}

	@Override
	public void complete(String taskId, LoginUser currentUser) {
		Task task = taskDao.getEntity(taskId);
		Taskhandler handler = taskhandlerDao.getEntity(task.getHandleid());
		if (!handler.getUserid().equals(currentUser.getId())) {
			throw new RuntimeException("当前用户无权限完成该任务");
		}
		if (!handler.getDstate().equals("1")) {
			throw new RuntimeException("当前任务还不能够被完成");
		}
		if (!handler.getPubuserid().equals(handler.getUserid())) {
			// hand the task back to the user who assigned it
			Taskhandler parentHandler = taskhandlerDao.getEntity(taskId,
					handler.getPubuserid());
			parentHandler.setDstate("4");
			parentHandler.setRstate("0");
			taskhandlerDao.editEntity(parentHandler);
			task.setHandleid(parentHandler.getId());
			handler.setDstate("3");
		} else {
			handler.setDstate("8");
		}
		taskhandlerDao.editEntity(handler);
		task.setComptime(TimeTool.getTimeDate14());
		taskDao.editEntity(task);
		taskLog(
				taskId,
				"用户"
						+ FarmService.getInstance().getAuthorityService()
								.getUserById(currentUser.getId()).getName()
						+ "完成了该任务", currentUser);
	}

	@Override
	public Task read(String taskId, LoginUser currentUser) {
		Task task = getTask(taskId, currentUser.getId());
		if (task.getMyHandler().getRstate().equals("0")) {
			taskLog(
					taskId,
					"用户"
							+ FarmService
									.getInstance()
									.getAuthorityService()
									.getUserById(currentUser.getId()).getName()
							+ "浏览了该任务", currentUser);
			task.getMyHandler().setRstate("1");
			taskhandlerDao.editEntity(task.getMyHandler());
			if (ValidUtils.isEmptyString(task.getStarttime())) {
				task.setStarttime(TimeTool.getTimeDate14());
			}
			taskDao.editEntity(task);
		}
		return task;
	}

	@Override
	public void certain(String taskId, int compval, String compnote,
			LoginUser currentUser) {
		Task task = getTask(taskId, currentUser.getId());
		if (!task.getHandler().getUserid().equals(currentUser.getId())
				|| (!task.getHandler().getDstate().equals("4"))) {
			throw new RuntimeException("当前用户无权限完成该任务");
		}
		Taskhandler pubHandler = taskhandlerDao.getPublishEntity(taskId,
				currentUser.getId());
		pubHandler.setCompval(compval);
		pubHandler.setCompnote(compnote);
		taskhandlerDao.editEntity(pubHandler);
		if (!task.getHandler().getPubuserid()
				.equals(task.getHandler().getUserid())) {
			Taskhandler handler = taskhandlerDao.getEntity(taskId, task
					.getHandler().getPubuserid());
			handler.setDstate("4");
			handler.setRstate("0");
			taskhandlerDao.editEntity(handler);
			task.setHandleid(handler.getId());
			taskDao.editEntity(task);
		}
		task.getHandler().setDstate("8");
		taskhandlerDao.editEntity(task.getHandler());
		taskLog(taskId, "该任务确认完成", currentUser);
	}

	@Override
	public void sendBack(String taskId, String compnote, LoginUser currentUser) {
		Taskhandler pubHandler = taskhandlerDao.getPublishEntity(taskId,
				currentUser.getId());
		Task task = getTask(taskId, currentUser.getId());
		if (!task.getHandler().getUserid().equals(currentUser.getId())
				|| (!task.getHandler().getDstate().equals("4"))) {
			throw new RuntimeException("当前用户无权限打回该任务");
		}
		task.getHandler().setDstate("7");
		taskhandlerDao.editEntity(task.getHandler());
		pubHandler.setCompnote(compnote);
		pubHandler.setDstate("1");
		pubHandler.setRstate("0");
		taskhandlerDao.editEntity(pubHandler);
		task.setHandleid(pubHandler.getId());
		taskDao.editEntity(task);
		taskLog(taskId,
				"该任务被打回给[" + pubHandler.getUsername() + "]", currentUser);
	}

	@Override
	public void suspend(String taskId, LoginUser currentUser) {
		Task task = getTask(taskId, currentUser.getId());
		if( (!task.getCuser().equals(currentUser.getId()))|| task.getHandler().getDstate().equals("8")){
			throw new RuntimeException("当前用户无权限完成该任务");
		}
		if(task.getPstate().equals("3")){
			throw new RuntimeException("该任务已经被挂起");
		}
		if(!task.getPstate().equals("1")){
			throw new RuntimeException("这不是一个能够挂起的任务");
		}
		task.setPstate("3");
		taskDao.editEntity(task);
	}

	@Override
	public void unSuspend(String taskId, LoginUser currentUser) {
		Task task = getTask(taskId, currentUser.getId());
		if( (!task.getCuser().equals(currentUser.getId()))|| task.getHandler().getDstate().equals("8")){
			throw new RuntimeException("当前用户无权限完成该任务");
		}
		if(!task.getPstate().equals("3")){
			throw new RuntimeException("这不是一个挂起的任务");
		}
		task.setPstate("1");
		taskDao.editEntity(task);
	}
}
