/*
 * Serializable bean for one text note attached to a task. It holds the task id, the creating
 * user's id and name, the content, the creation time and the note's own id. All members are plain
 * getters and setters with no checks.
 */
package com.pellatra.plan.domain;

import java.io.Serializable;

public class Tasknote implements Serializable {
	private static final long serialVersionUID = 1L;
	private String taskid;
	private String cuser;
	private String pcontent;
	/**
	 * Creation time is a String, so its format is whatever the caller stores.
	 */
	private String ctime;
	private String id;
	/**
	 * Kept next to cuser so the creator's name can be shown without looking up the user.
	 */
	private String cusername;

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

	public String getPcontent() {
		return pcontent;
	}

	public void setPcontent(String pcontent) {
		this.pcontent = pcontent;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getCusername() {
		return cusername;
	}

	public void setCusername(String cusername) {
		this.cusername = cusername;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
