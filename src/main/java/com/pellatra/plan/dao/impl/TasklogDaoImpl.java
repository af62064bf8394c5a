/*
 * Binds HibernateDao to Tasklog, so the shared insert, select, count and delete methods work on
 * its table.
 */
package com.pellatra.plan.dao.impl;

import com.pellatra.core.sql.HibernateDao;
import com.pellatra.plan.dao.TasklogDaoInter;
import com.pellatra.plan.domain.Tasklog;

import org.hibernate.SessionFactory;

public class TasklogDaoImpl extends HibernateDao<Tasklog> implements TasklogDaoInter {

	public TasklogDaoImpl(SessionFactory sessionFactory) {
		super(sessionFactory, Tasklog.class);
	}
}
