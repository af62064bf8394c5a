/*
 * Looks up a task's handler rows through column rules and returns the first match, or null when
 * nothing matches.
 */
package com.pellatra.plan.dao.impl;

import com.pellatra.core.sql.HibernateDao;
import com.pellatra.core.sql.query.DBRule;
import com.pellatra.plan.dao.TaskhandlerDaoInter;
import com.pellatra.plan.domain.Taskhandler;

import java.util.List;

import org.hibernate.SessionFactory;

public class TaskhandlerDaoImpl extends HibernateDao<Taskhandler> implements
		TaskhandlerDaoInter {

	public TaskhandlerDaoImpl(SessionFactory sessionFactory) {
		super(sessionFactory, Taskhandler.class);
	}

	@Override
	public Taskhandler getEntity(String taskid, String userid) {
		List<DBRule> rules = DBRule.addRule("TASKID", taskid, "=");
		rules.add(new DBRule("USERID", userid, "="));
		return first(rules);
	}

	@Override
	public Taskhandler getPublishEntity(String taskid, String userId) {
		List<DBRule> rules = DBRule.addRule("TASKID", taskid, "=");
		rules.add(new DBRule("PUBUSERID", userId, "="));
		// This matches a row the user assigned to someone else: PUBUSERID equals the user while
		// USERID does not.
		rules.add(new DBRule("USERID", userId, "!="));
		return first(rules);
	}

	private Taskhandler first(List<DBRule> rules) {
		List<Taskhandler> handlers = selectEntitys(rules);
		// If several rows match, the first one in the unordered result is returned.
		return handlers.isEmpty() ? null : handlers.get(0);
	}
}
