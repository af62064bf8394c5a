package com.pellatra.core.auth;

import com.pellatra.core.auth.domain.LoginUser;

/**
 * The host's user directory.
 */
public interface AuthorityServiceInter {

	/**
	 * Looks up one user of the host's directory by id.
	 */
	public abstract LoginUser getUserById(String userId);

}
