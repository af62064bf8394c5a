/*
 * Task persistence built on HibernateDao. It adds a tree code made from the ids along the parent
 * chain, and a handler change applied to the loaded task.
 */
package com.pellatra.plan.dao.impl;

import com.pellatra.core.sql.HibernateDao;
import com.pellatra.plan.dao.TaskDaoInter;
import com.pellatra.plan.domain.Task;

import org.hibernate.SessionFactory;

public class TaskDaoImpl extends HibernateDao<Task> implements TaskDaoInter {

	public TaskDaoImpl(SessionFactory sessionFactory) {
		super(sessionFactory, Task.class);
	}

	@Override
	public String getTreeCode(Task task) {
		// A root task (parent "NONE") uses its own id as its tree code. A child appends its id to
		// its parent's stored code, so parent P and child C give "PC".
		if (task.getParentid().equals("NONE")) {
			return task.getId();
		}
		return getEntity(task.getParentid()).getTreecode() + task.getId();
	}

	@Override
	public void editHandlerId(String taskid, String handlerid) {
		// the session writes the loaded task's change when it flushes
		getEntity(taskid).setHandleid(handlerid);
	}
}
