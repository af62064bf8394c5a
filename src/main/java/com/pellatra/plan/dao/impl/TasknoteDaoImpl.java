/*
 * Binds HibernateDao to Tasknote, so the shared insert, select, count and delete methods work on
 * its table.
 */
package com.pellatra.plan.dao.impl;

import com.pellatra.core.sql.HibernateDao;
import com.pellatra.plan.dao.TasknoteDaoInter;
import com.pellatra.plan.domain.Tasknote;

import org.hibernate.SessionFactory;

public class TasknoteDaoImpl extends HibernateDao<Tasknote> implements TasknoteDaoInter {

	public TasknoteDaoImpl(SessionFactory sessionFactory) {
		super(sessionFactory, Tasknote.class);
	}
}
