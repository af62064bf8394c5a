/*
 * A serializable bean for one tag row. Setting tags replaces a task's earlier rows and writes one
 * row per non-empty part of the entered list.
 */
package com.pellatra.plan.domain;

import java.io.Serializable;

/**
 * A tag a user set on a task.
 */
public class Tasktag implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String taskid;
	/**
	 * The id of the user who set the tag.
	 */
	private String userid;
	private String tag;
	private String stylestr;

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

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getStylestr() {
		return stylestr;
	}

	public void setStylestr(String stylestr) {
		this.stylestr = stylestr;
	}

}
