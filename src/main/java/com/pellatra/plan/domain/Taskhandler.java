/*
 * A plain bean persisted through the handler DAO, with one row per user taking part in a task. The
 * service changes its read and handling codes as the task passes between users.
 */
package com.pellatra.plan.domain;

import java.io.Serializable;

/**
 * One user's part in a task: who handles it, who assigned it, its read and handling states.
 */
public class Taskhandler implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String taskid;
	/**
	 * userid and username identify the user holding this row, and pubuserid and pubusername the
	 * user who gave it to them. getPublishEntity matches rows on these columns.
	 */
	private String userid;
	private String username;
	private String pubuserid;
	private String pubusername;
	/**
	 * The tests read "0" before the handler has opened the task and "1" after read.
	 */
	private String rstate;
	/**
	 * In the tests, "1" means handling, "3" means this user completed it, "4" means a completed
	 * task is back with its assigner, "7" marks an assigner who passed it on, and "8" means
	 * closed.
	 */
	private String dstate;
	/**
	 * The score an assigner gives on confirming, e.g. 90. compnote holds the note given with it,
	 * or the reason the task was sent back.
	 */
	private int compval;
	private String compnote;
	private String ctime;
	private String etime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPubuserid() {
		return pubuserid;
	}

	public void setPubuserid(String pubuserid) {
		this.pubuserid = pubuserid;
	}

	public String getPubusername() {
		return pubusername;
	}

	public void setPubusername(String pubusername) {
		this.pubusername = pubusername;
	}

	public String getRstate() {
		return rstate;
	}

	public void setRstate(String rstate) {
		this.rstate = rstate;
	}

	public String getDstate() {
		return dstate;
	}

	public void setDstate(String dstate) {
		this.dstate = dstate;
	}

	public int getCompval() {
		return compval;
	}

	public void setCompval(int compval) {
		this.compval = compval;
	}

	public String getCompnote() {
		return compnote;
	}

	public void setCompnote(String compnote) {
		this.compnote = compnote;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

}
