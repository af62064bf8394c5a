/*
 * A serializable bean that holds only an id.
 */
package com.pellatra.plan.domain;

import java.io.Serializable;

/**
 * A comment on a task.
 */
public class Taskcomment implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
