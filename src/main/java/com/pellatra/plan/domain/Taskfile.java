/*
 * Serializable bean that ties a file id to a task id, with a note and its own id. Each field is a
 * plain getter and setter pair with no checks.
 */
package com.pellatra.plan.domain;

import java.io.Serializable;

public class Taskfile implements Serializable {
	private static final long serialVersionUID = 1L;
	private String taskid;
	/**
	 * Refers to a stored file only by its id; the file content is not held here.
	 */
	private String fileid;
	private String filenote;
	private String id;

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getFilenote() {
		return filenote;
	}

	public void setFilenote(String filenote) {
		this.filenote = filenote;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
