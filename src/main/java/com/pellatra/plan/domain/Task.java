/*
 * Serializable bean for one task. It holds planned and actual times as strings, creator and editor
 * ids and names, a parent id and tree code that place it in a task hierarchy, sort and weight
 * values, and in-memory links to handler records and logs. Every member is a plain getter and
 * setter pair with no checks, so null strings and zero ints are stored and returned as given.
 */
package com.pellatra.plan.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 任务信息
 * 
 */
public class Task implements Serializable {
	/**
	 * Changing this value makes previously serialized Task instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so an unset duration reads as 0 rather than null.
	 */
	private int duration;
	private String comptime;
	private String plancomptime;
	private String starttime;
	/**
	 * Built by TaskDaoInter.getTreeCode from the parent's tree code and this task's id, so it must
	 * be recomputed if parentid changes.
	 */
	private String treecode;
	private String name;
	/**
	 * Id of the parent task; it is a plain string, not a Task reference.
	 */
	private String parentid;
	private String cusername;
	private String cuser;
	private String pstate;
	/**
	 * Ordering value; like weightval it defaults to 0.
	 */
	private int sort;
	private String etime;
	private String euser;
	private String eusername;
	private String ctime;
	private String id;
	/**
	 * Stored as an id string, separate from the handler object held below.
	 */
	private String handleid;
	private int weightval;
	/**
	 * Per TaskServiceInter.getTask, the task's handler; it is filled in by the service, not loaded
	 * with the task's own fields.
	 */
	private Taskhandler handler;
	/**
	 * Per TaskServiceInter.getTask, the handler belonging to the user passed in, so it varies with
	 * the caller.
	 */
	private Taskhandler myHandler;
	/**
	 * The task's log entries, set by the service; this stays null until they are assigned.
	 */
	private List<Tasklog> logs;
	private String planstarttime;

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getComptime() {
		return comptime;
	}

	public void setComptime(String comptime) {
		this.comptime = comptime;
	}

	public String getPlancomptime() {
		return plancomptime;
	}

	public void setPlancomptime(String plancomptime) {
		this.plancomptime = plancomptime;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getTreecode() {
		return treecode;
	}

	public void setTreecode(String treecode) {
		this.treecode = treecode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getCusername() {
		return cusername;
	}

	public void setCusername(String cusername) {
		this.cusername = cusername;
	}

	public String getCuser() {
		return cuser;
	}

	public void setCuser(String cuser) {
		this.cuser = cuser;
	}

	public String getPstate() {
		return pstate;
	}

	public void setPstate(String pstate) {
		this.pstate = pstate;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getEuser() {
		return euser;
	}

	public void setEuser(String euser) {
		this.euser = euser;
	}

	public String getEusername() {
		return eusername;
	}

	public void setEusername(String eusername) {
		this.eusername = eusername;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHandleid() {
		return handleid;
	}

	public void setHandleid(String handleid) {
		this.handleid = handleid;
	}

	public int getWeightval() {
		return weightval;
	}

	public void setWeightval(int weightval) {
		this.weightval = weightval;
	}

	public String getPlanstarttime() {
		return planstarttime;
	}

	public void setPlanstarttime(String planstarttime) {
		this.planstarttime = planstarttime;
	}

	public Taskhandler getHandler() {
		return handler;
	}

	public void setHandler(Taskhandler handler) {
		this.handler = handler;
	}

	public Taskhandler getMyHandler() {
		return myHandler;
	}

	public void setMyHandler(Taskhandler myHandler) {
		this.myHandler = myHandler;
	}

	public List<Tasklog> getLogs() {
		return logs;
	}

	public void setLogs(List<Tasklog> logs) {
		this.logs = logs;
	}

}
