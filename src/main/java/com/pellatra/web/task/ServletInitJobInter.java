package com.pellatra.web.task;

import javax.servlet.ServletContext;

/**
 * A job run once when the web application starts.
 */
public interface ServletInitJobInter {

	/**
	 * Implementations may receive null: PlanHost runs one without a servlet context.
	 */
	public abstract void execute(ServletContext context);

}
