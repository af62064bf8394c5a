package com.pellatra.core.auth.domain;

import java.io.Serializable;

/**
 * The signed-in user as the task service sees it.
 */
public class LoginUser implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The id is what task handlers store as userid, and the name is what they store as username.
	 */
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
