/*
 * JUnit tests of the task service's workflow. The helpers wrap every service call in its own
 * transaction, as a request would, so each assertion reads committed state. create makes a task as
 * userA, and completedByB moves one through assignment to B and completion. The assertions check
 * stored fields, the state codes on handler rows, the ordered log texts and the rows of the list
 * queries. expectError checks the exact message of a refused action.
 */
package com.pellatra.plan.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.pellatra.core.auth.domain.LoginUser;
import com.pellatra.core.sql.query.DataQuery;
import com.pellatra.plan.PlanHost;
import com.pellatra.plan.domain.Task;
import com.pellatra.plan.domain.Taskhandler;
import com.pellatra.plan.domain.Tasklog;
import com.pellatra.plan.domain.Tasknote;
import com.pellatra.plan.domain.Tasktag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class TaskServiceImplTest {
	/**
	 * JUnit creates a new instance for each test, so each test gets its own SessionFactory and
	 * fresh tables, closed again in close().
	 */
	private PlanHost host = new PlanHost();
	private TaskServiceImpl service = host.service;
	private LoginUser userA = host.userA;
	private LoginUser userB = host.userB;

	@After
	public void close() {
		host.sessionFactory.close();
	}

	private Task create(String name) {
		Task task = new Task();
		task.setName(name);
		// Plan times go in unformatted. The first test expects 20261214000000 and 20261218173000,
		// with the missing digits padded with 0.
		task.setPlanstarttime("2026-12-14");
		task.setPlancomptime("2026-12-18 17:30");
		task.setDuration(5);
		task.setWeightval(3);
		task.setPstate("1");
		return host.get(() -> service.insertTaskEntity(task, userA));
	}

	private Task stored(String taskId) {
		// Reads the entity straight from the DAO, without the handlers and logs that getTask adds.
		return host.get(() -> service.getTaskDao().getEntity(taskId));
	}

	private Task view(String taskId, LoginUser user) {
		return host.get(() -> service.getTask(taskId, user.getId()));
	}

	private List<String> logs(String taskId) {
		List<String> texts = new ArrayList<String>();
		// The texts come from the task as userA views it, in stored order.
		for (Tasklog log : view(taskId, userA).getLogs()) {
			texts.add(log.getPcontent());
		}
		return texts;
	}

	private List<Map<String, Object>> rows(DataQuery query) {
		return host.get(() -> service.getTaskDao().runSqlQuery(query).getResultList());
	}

	private List<Object> ids(DataQuery query) {
		List<Object> ids = new ArrayList<Object>();
		for (Map<String, Object> row : rows(query)) {
			// Rows are keyed by column alias, and these queries label the id column "ID".
			ids.add(row.get("ID"));
		}
		return ids;
	}

	private void expectError(String message, Runnable call) {
		try {
			host.run(call);
			// fail throws AssertionError, which is not a RuntimeException, so a call that wrongly
			// succeeds is not swallowed by the catch below.
			fail("expected: " + message);
		} catch (RuntimeException e) {
			// Only the message is compared, so any RuntimeException type passes.
			assertEquals(message, e.getMessage());
		}
	}

	/** A, having assigned the task to B, gets it back completed. */
	private Task completedByB() {
		Task task = create("完成");
		// B must hold the task before complete is allowed for B.
		host.run(() -> service.sendTask(task.getId(), userB.getId(), userA));
		host.run(() -> service.complete(task.getId(), userB));
		return task;
	}

	@Test
	public void insertTaskEntityStoresTaskHandlerTreeCodeAndLog() {
		Task task = create("设计");
		Task stored = view(task.getId(), userA);
		assertEquals("设计", stored.getName());
		assertEquals("20261214000000", stored.getPlanstarttime());
		assertEquals("20261218173000", stored.getPlancomptime());
		assertEquals("NONE", stored.getParentid());
		// A root task's tree code is its own id.
		assertEquals(task.getId(), stored.getTreecode());
		// Right after creation, the current handler and the viewer's own handler are the same row.
		assertEquals(stored.getHandler().getId(), stored.getMyHandler().getId());
		assertEquals("userA", stored.getHandler().getUserid());
		assertEquals("1", stored.getHandler().getDstate());
		// Creation writes exactly one log entry.
		assertEquals("[用户创建任务]", logs(task.getId()).toString());
	}

	@Test
	public void editTaskEntityLogsWhatChangedAndNothingWhenNothingChanged() {
		Task task = create("设计");
		Task same = view(task.getId(), userA);
		host.get(() -> service.editTaskEntity(same, userA));
		// Saving an unchanged task adds no entry, so only the creation log remains.
		assertEquals(1, logs(task.getId()).size());

		Task edit = view(task.getId(), userA);
		edit.setName("评审");
		edit.setWeightval(5);
		edit.setPlancomptime("2026-12-19");
		host.get(() -> service.editTaskEntity(edit, userA));
		assertEquals("评审", view(task.getId(), userA).getName());
		// A single entry names every changed field, here weight, name and completion time, with
		// the date padded to 14 digits.
		assertEquals("用户修改任务计划计划优先级改为[5]计划主题改为[评审]计划完成时间改为[20261219000000]",
				logs(task.getId()).get(1));
	}

	@Test
	public void deleteTaskEntityReachesTasksBelowAndLeavesBothLists() {
		Task parent = create("父任务");
		Task child = host.get(() -> {
			Task sub = new Task();
			sub.setName("子任务");
			sub.setPstate("1");
			// The child is inserted through the DAO, not the service, so its tree code is set by
			// hand. It is set after insert because getTreeCode appends the child's id.
			sub.setParentid(parent.getId());
			service.getTaskDao().insertEntity(sub);
			sub.setTreecode(service.getTaskDao().getTreeCode(sub));
			return sub;
		});
		Task other = create("其他");
		assertEquals(parent.getId() + child.getId(), child.getTreecode());
		host.run(() -> service.deleteTaskEntity(parent.getId(), userA));
		// Deleting sets pstate "2" instead of removing rows. The child below the parent gets the
		// same state, while the unrelated task keeps "1".
		assertEquals("2", stored(parent.getId()).getPstate());
		assertEquals("2", stored(child.getId()).getPstate());
		assertEquals("1", stored(other.getId()).getPstate());
		// Both list queries leave out tasks in state "2".
		assertEquals("[" + other.getId() + "]", ids(service.createTaskSimpleQuery(null)).toString());
		assertEquals("[" + other.getId() + "]", ids(service.createMyTaskQuery(null, userA)).toString());
	}

	@Test
	public void createTaskSimpleQueryListsTasksNotDeleted() {
		Task task = create("设计");
		List<Map<String, Object>> rows = rows(service.createTaskSimpleQuery(null));
		assertEquals(1, rows.size());
		assertEquals(task.getId(), rows.get(0).get("ID"));
		assertEquals("设计", rows.get(0).get("NAME"));
	}

	@Test
	public void createMyTaskQueryListsTasksPublishedOrHandled() {
		Task task = create("设计");
		// Before assignment userB sees no rows. Afterwards B's row carries the flag and both user
		// names, and userA, who assigned it, still sees the task.
		assertEquals(0, ids(service.createMyTaskQuery(null, userB)).size());
		host.run(() -> service.sendTask(task.getId(), userB.getId(), userA));
		List<Map<String, Object>> rows = rows(service.createMyTaskQuery(null, userB));
		assertEquals(1, rows.size());
		assertEquals("1", rows.get(0).get("PSTATEFLAG"));
		assertEquals("李四", rows.get(0).get("USERNAME"));
		assertEquals("张三", rows.get(0).get("PUBUSERNAME"));
		assertEquals("[" + task.getId() + "]", ids(service.createMyTaskQuery(null, userA)).toString());
	}

	@Test
	public void getTaskHoldsHandlerViewersHandlerAndLogs() {
		Task task = create("设计");
		host.run(() -> service.sendTask(task.getId(), userB.getId(), userA));
		Task viewed = view(task.getId(), userA);
		// After assignment, the current handler is B's row while A keeps a separate row of its
		// own.
		assertEquals("userB", viewed.getHandler().getUserid());
		assertEquals("userA", viewed.getMyHandler().getUserid());
		assertEquals("[用户创建任务, 将任务分配给用户李四]", logs(task.getId()).toString());
	}

	@Test
	public void notesAreAddedReadEditedListedAndDeleted() {
		Task task = create("设计");
		Tasknote note = host.get(() -> service.addNode(task.getId(), "先画草图", userA));
		// Before assignment B may neither edit nor delete A's note. Once B handles the task, B may
		// edit it, and the editor becomes the note's cuser.
		expectError("当前用户无权限修改该便签", () -> service.editNote(note.getId(), "改", userB));
		expectError("当前用户无权限删除该便签", () -> service.deleteNote(note.getId(), userB));
		host.run(() -> service.sendTask(task.getId(), userB.getId(), userA));
		host.get(() -> service.editNote(note.getId(), "草图已画", userB));
		Tasknote edited = host.get(() -> service.getNote(note.getId()));
		assertEquals("草图已画", edited.getPcontent());
		assertEquals("userB", edited.getCuser());
		List<Map<String, Object>> rows = rows(service.createTaskNoteQuery(null, task.getId()));
		assertEquals("草图已画", rows.get(0).get("PCONTENT"));
		host.run(() -> service.deleteNote(note.getId(), userA));
		// getNote gives null for a deleted note.
		assertNull(host.get(() -> service.getNote(note.getId())));
		assertEquals(0, ids(service.createTaskNoteQuery(null, task.getId())).size());
	}

	@Test
	public void setTagsSplitsOnBothCommasSkipsEmptyPartsAndReplaces() {
		Task task = create("设计");
		host.run(() -> service.setTags(task.getId(), "旧", userA));
		// Replaces the tag "旧" with a list split on both the ASCII and the full-width comma. The
		// empty parts after ",," are dropped, leaving two tags.
		host.run(() -> service.setTags(task.getId(), "前端，后端,,", userA));
		List<String> tags = new ArrayList<String>();
		for (Tasktag tag : host.get(() -> service.getTags(task.getId()))) {
			tags.add(tag.getTag());
		}
		assertEquals("[前端, 后端]", tags.toString());
		// The log keeps the text as entered and is the third entry, after creation and the first
		// tag setting.
		assertEquals("设置分类标签为[前端，后端,,];", logs(task.getId()).get(2));
	}

	@Test
	public void longLogIsCutAt1024Characters() {
		Task task = create("设计");
		StringBuilder tags = new StringBuilder();
		// Builds a tag text of at least 1100 characters, so the log text runs past 1024.
		while (tags.length() < 1100) {
			tags.append("标签,");
		}
		host.run(() -> service.setTags(task.getId(), tags.toString(), userA));
		// The expected entry is the first 1024 characters of the full text followed by "...".
		assertEquals(("设置分类标签为[" + tags).substring(0, 1024) + "...",
				logs(task.getId()).get(1));
	}

	@Test
	public void sendTaskMovesTaskToNewHandler() {
		Task task = create("设计");
		host.run(() -> service.sendTask(task.getId(), userB.getId(), userA));
		Task viewed = view(task.getId(), userB);
		Taskhandler handler = viewed.getHandler();
		// For the new handler, the current and own handler are the same row, unread ("0") and in
		// state "1". The assigner's row becomes "7".
		assertEquals(handler.getId(), viewed.getMyHandler().getId());
		assertEquals("userA", handler.getPubuserid());
		assertEquals("0", handler.getRstate());
		assertEquals("1", handler.getDstate());
		assertEquals("7", view(task.getId(), userA).getMyHandler().getDstate());
	}

	@Test
	public void readMarksReadLogsOnceAndSetsStartTime() {
		Task task = create("设计");
		host.run(() -> service.sendTask(task.getId(), userB.getId(), userA));
		host.get(() -> service.read(task.getId(), userB));
		// Reading twice writes only one log entry, three in all, and sets a 14-digit start time.
		host.get(() -> service.read(task.getId(), userB));
		Task viewed = view(task.getId(), userB);
		assertEquals("1", viewed.getMyHandler().getRstate());
		assertEquals(14, viewed.getStarttime().length());
		assertEquals("用户李四浏览了该任务", logs(task.getId()).get(2));
		assertEquals(3, logs(task.getId()).size());
	}

	@Test
	public void completeHandsTaskBackToAssigner() {
		Task task = completedByB();
		Task viewed = view(task.getId(), userA);
		// Completing hands the task back to A. A's row becomes current in state "4" and unread,
		// B's row turns "3", and a completion time is set.
		assertEquals(viewed.getMyHandler().getId(), viewed.getHandler().getId());
		assertEquals("4", viewed.getHandler().getDstate());
		assertEquals("0", viewed.getHandler().getRstate());
		assertEquals("3", view(task.getId(), userB).getMyHandler().getDstate());
		assertNotNull(viewed.getComptime());
		assertEquals("用户李四完成了该任务", logs(task.getId()).get(2));
	}

	@Test
	public void completeOwnTaskCloses() {
		Task task = create("设计");
		host.run(() -> service.complete(task.getId(), userA));
		// Completing a task its creator still holds gives state "8" directly.
		assertEquals("8", view(task.getId(), userA).getHandler().getDstate());
	}

	@Test
	public void certainConfirmsAndRatesTheHandler() {
		Task task = completedByB();
		// certain closes A's row with "8" and stores the score and note on B's row. It writes the
		// fourth log entry.
		host.run(() -> service.certain(task.getId(), 90, "很好", userA));
		assertEquals("8", view(task.getId(), userA).getHandler().getDstate());
		Taskhandler handlerB = view(task.getId(), userB).getMyHandler();
		assertEquals(90, handlerB.getCompval());
		assertEquals("很好", handlerB.getCompnote());
		assertEquals("该任务确认完成", logs(task.getId()).get(3));
	}

	@Test
	public void sendBackReturnsTaskToHandler() {
		Task task = completedByB();
		// Sending back makes B's row current again in state "1", stores the reason as compnote,
		// and returns A's row to "7".
		host.run(() -> service.sendBack(task.getId(), "重做", userA));
		Task viewed = view(task.getId(), userB);
		assertEquals(viewed.getMyHandler().getId(), viewed.getHandler().getId());
		assertEquals("1", viewed.getHandler().getDstate());
		assertEquals("重做", viewed.getHandler().getCompnote());
		assertEquals("7", view(task.getId(), userA).getMyHandler().getDstate());
		assertEquals("该任务被打回给[李四]", logs(task.getId()).get(3));
	}

	@Test
	public void suspendAndUnSuspend() {
		Task task = create("设计");
		host.run(() -> service.suspend(task.getId(), userA));
		// Suspending sets pstate "3" and resuming sets it back to "1". Repeating either action
		// throws.
		assertEquals("3", view(task.getId(), userA).getPstate());
		expectError("该任务已经被挂起", () -> service.suspend(task.getId(), userA));
		host.run(() -> service.unSuspend(task.getId(), userA));
		assertEquals("1", view(task.getId(), userA).getPstate());
		expectError("这不是一个挂起的任务", () -> service.unSuspend(task.getId(), userA));
	}

	@Test
	public void onlyTheHandlerMayAssignCompleteConfirmOrSendBack() {
		Task task = create("设计");
		// B may not assign a task A holds. Once B holds it, assigning it back to A is refused
		// because A already has a handler row.
		expectError("当前用户无权限分配该任务",
				() -> service.sendTask(task.getId(), userA.getId(), userB));
		host.run(() -> service.sendTask(task.getId(), userB.getId(), userA));
		expectError("该用户已经在处理人当中",
				() -> service.sendTask(task.getId(), userA.getId(), userB));
		// Only the current handler may complete, confirm or send back.
		expectError("当前用户无权限完成该任务", () -> service.complete(task.getId(), userA));
		expectError("当前用户无权限完成该任务",
				() -> service.certain(task.getId(), 90, "", userA));
		expectError("当前用户无权限打回该任务",
				() -> service.sendBack(task.getId(), "", userA));
		host.run(() -> service.complete(task.getId(), userB));
		// After B completes, A's complete gets a different refusal, and B, no longer the handler,
		// gets the permission refusal.
		expectError("当前任务还不能够被完成", () -> service.complete(task.getId(), userA));
		expectError("当前用户无权限完成该任务", () -> service.complete(task.getId(), userB));
	}

	@Test
	public void onlyTheCreatorMaySuspendATaskInProgress() {
		Task task = create("设计");
		// Only the creator may suspend or resume, and the refusal reuses the message of complete.
		expectError("当前用户无权限完成该任务", () -> service.suspend(task.getId(), userB));
		expectError("当前用户无权限完成该任务", () -> service.unSuspend(task.getId(), userB));
		Task other = create("其他");
		// suspend refuses a task whose pstate was set to "5" directly through the DAO.
		other.setPstate("5");
		host.run(() -> service.getTaskDao().editEntity(other));
		expectError("这不是一个能够挂起的任务", () -> service.suspend(other.getId(), userA));
	}
}
