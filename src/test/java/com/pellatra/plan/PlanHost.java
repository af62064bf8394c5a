package com.pellatra.plan;

import com.pellatra.core.FarmService;
import com.pellatra.core.auth.AuthorityServiceStub;
import com.pellatra.core.auth.domain.LoginUser;
import com.pellatra.plan.dao.impl.TaskDaoImpl;
import com.pellatra.plan.dao.impl.TaskhandlerDaoImpl;
import com.pellatra.plan.dao.impl.TasklogDaoImpl;
import com.pellatra.plan.dao.impl.TasknoteDaoImpl;
import com.pellatra.plan.dao.impl.TasktagDaoImpl;
import com.pellatra.plan.service.impl.TaskServiceImpl;
import com.pellatra.plan.task.RegistPlanConstant;

import java.util.function.Supplier;

import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

/**
 * The web application's part: the SessionFactory from hibernate.cfg.xml (new tables in the
 * in-memory database), the service wired with its DAOs, the user directory stand-in with two
 * users, and the start job. Each call runs in its own transaction, as a request would.
 */
public class PlanHost {
	/**
	 * configure() reads hibernate.cfg.xml from the classpath. Each PlanHost builds its own
	 * factory, and so its own tables.
	 */
	public final SessionFactory sessionFactory = new Configuration().configure()
			.buildSessionFactory();
	public final TaskServiceImpl service = new TaskServiceImpl();
	public final LoginUser userA;
	public final LoginUser userB;

	public PlanHost() {
		// All DAOs share this factory, so inside a transaction they use one current session.
		service.setTaskDao(new TaskDaoImpl(sessionFactory));
		service.setTaskhandlerDao(new TaskhandlerDaoImpl(sessionFactory));
		service.setTasklogDao(new TasklogDaoImpl(sessionFactory));
		service.setTasknoteDao(new TasknoteDaoImpl(sessionFactory));
		service.setTasktagDao(new TasktagDaoImpl(sessionFactory));
		AuthorityServiceStub users = new AuthorityServiceStub();
		userA = users.addUser("userA", "张三");
		userB = users.addUser("userB", "李四");
		// Registered on the process-wide FarmService, so a later PlanHost replaces the directory
		// for every user of it.
		FarmService.getInstance().setAuthorityService(users);
		// Runs the start job once, without a servlet context.
		new RegistPlanConstant().execute(null);
	}

	/**
	 * Commits when the call returns. On a RuntimeException it rolls back and rethrows, so
	 * expectError sees the service's own message.
	 */
	public <T> T get(Supplier<T> call) {
		// Calls inside use getCurrentSession as well, so they join this transaction.
		Transaction transaction = sessionFactory.getCurrentSession().beginTransaction();
		try {
			T result = call.get();
			transaction.commit();
			return result;
		} catch (RuntimeException e) {
			transaction.rollback();
			throw e;
		}
	}

	public void run(Runnable call) {
		get(() -> {
			call.run();
			return null;
		});
	}
}
