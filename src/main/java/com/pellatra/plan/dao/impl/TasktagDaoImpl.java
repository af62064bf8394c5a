/*
 * Binds HibernateDao to Tasktag, so the shared insert, select, count and delete methods work on
 * its table.
 */
package com.pellatra.plan.dao.impl;

import com.pellatra.core.sql.HibernateDao;
import com.pellatra.plan.dao.TasktagDaoInter;
import com.pellatra.plan.domain.Tasktag;

import org.hibernate.SessionFactory;

public class TasktagDaoImpl extends HibernateDao<Tasktag> implements TasktagDaoInter {

	public TasktagDaoImpl(SessionFactory sessionFactory) {
		super(sessionFactory, Tasktag.class);
	}
}
