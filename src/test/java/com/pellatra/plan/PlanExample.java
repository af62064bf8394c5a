/*
 * Runs one task from creation to confirmation against the in-memory database and prints the
 * outcome. Each step is wrapped in host.get or host.run, so it commits before the next step
 * begins. The final block does all of its reads inside one transaction, so they share one session.
 */
package com.pellatra.plan;

import com.pellatra.core.auth.domain.LoginUser;
import com.pellatra.core.sql.query.DBRule;
import com.pellatra.core.sql.query.DataQuery;
import com.pellatra.plan.domain.Task;
import com.pellatra.plan.domain.Taskhandler;
import com.pellatra.plan.domain.Tasklog;
import com.pellatra.plan.domain.Tasktag;
import com.pellatra.plan.service.impl.TaskServiceImpl;

import java.util.Map;

/**
 * The README's example: the host's part (PlanHost), then a task's way between two users, each
 * call in its own transaction as a request would be.
 */
public class PlanExample {
	public static void main(String[] args) {
		PlanHost host = new PlanHost();
		TaskServiceImpl service = host.service;
		LoginUser a = host.userA;
		LoginUser b = host.userB;
		Task task = new Task();
		task.setName("整理需求文档");
		// Plan times are entered the way a user types them. The tests show them stored as 14
		// digits, so this one becomes 20261214090000.
		task.setPlanstarttime("2026-12-14 09:00");
		task.setPlancomptime("2026-12-18");
		task.setDuration(5);
		task.setWeightval(3);
		task.setPstate("1");
		// The task returned by insertTaskEntity already carries its generated id, which every
		// later step needs.
		String id = host.get(() -> service.insertTaskEntity(task, a)).getId();
		// The full-width comma splits tags too, so this sets two tags.
		host.run(() -> service.setTags(id, "文档，需求", a));
		host.get(() -> service.addNode(id, "先列出功能点", a));
		// The order is required: B must hold the task before reading or completing it, and A can
		// confirm only after B has completed it.
		host.run(() -> service.sendTask(id, b.getId(), a));
		host.get(() -> service.read(id, b));
		host.run(() -> service.complete(id, b));
		host.run(() -> service.certain(id, 90, "按时完成", a));

		host.run(() -> {
			Task done = service.getTask(id, a.getId());
			System.out.println("任务: " + done.getName() + ", 计划 " + done.getPlanstarttime()
					+ " - " + done.getPlancomptime() + ", 开始 " + done.getStarttime()
					+ ", 完成 " + done.getComptime());
			for (Tasktag tag : service.getTags(id)) {
				System.out.println("标签: " + tag.getTag());
			}
			for (Taskhandler handler : service.getTaskhandlerDao().selectEntitys(
					DBRule.addRule("TASKID", id, "="))) {
				System.out.println("处理人: " + handler.getUsername() + " (派发人 "
						+ handler.getPubusername() + "), 阅读状态 " + handler.getRstate()
						+ ", 处理状态 " + handler.getDstate() + ", 评分 " + handler.getCompval());
			}
			for (Tasklog log : done.getLogs()) {
				System.out.println("日志: " + log.getCusername() + " " + log.getPcontent());
			}
			print(service, "便签", service.createTaskNoteQuery(null, id));
			print(service, a.getName() + "的任务", service.createMyTaskQuery(null, a));
			print(service, b.getName() + "的任务", service.createMyTaskQuery(null, b));
		});
		host.sessionFactory.close();
	}

	private static void print(TaskServiceImpl service, String title, DataQuery query) {
		// Any DAO can run these queries, because runSqlQuery takes its tables from the DataQuery
		// and not from the DAO's entity.
		for (Map<String, Object> row : service.getTaskDao().runSqlQuery(query).getResultList()) {
			System.out.println(title + ": " + row);
		}
	}
}
