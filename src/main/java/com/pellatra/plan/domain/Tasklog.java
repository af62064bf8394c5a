/*
 * A serializable bean for one history entry. The tests read the pcontent texts in stored order,
 * starting with the entry written on creation and followed by one entry per recorded action.
 */
package com.pellatra.plan.domain;

import java.io.Serializable;

/**
 * A line of a task's history, stamped with its user and time.
 */
public class Tasklog implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String taskid;
	/**
	 * cuser holds the id and cusername the display name of the user who caused the entry.
	 */
	private String cuser;
	private String cusername;
	private String ctime;
	/**
	 * The tests show a long text cut to its first 1024 characters followed by "...".
	 */
	private String pcontent;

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

	public String getCuser() {
		return cuser;
	}

	public void setCuser(String cuser) {
		this.cuser = cuser;
	}

	public String getCusername() {
		return cusername;
	}

	public void setCusername(String cusername) {
		this.cusername = cusername;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getPcontent() {
		return pcontent;
	}

	public void setPcontent(String pcontent) {
		this.pcontent = pcontent;
	}

}
