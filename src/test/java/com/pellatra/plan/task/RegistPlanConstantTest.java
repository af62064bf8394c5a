/*
 * Checks that running the plan constant registration stores the expected task state label list
 * under its constant key.
 */
package com.pellatra.plan.task;

import static org.junit.Assert.assertEquals;

import com.pellatra.parameter.service.impl.ConstantVarService;

import org.junit.Test;

public class RegistPlanConstantTest {

	@Test
	public void executeRegistersTaskStateLabels() {
		// Registration must run before the static lookup below reads the value back.
		new RegistPlanConstant().execute(null);
		assertEquals("1:待处理,2:分解,3:完成,4:确认,5:收回,6:拒绝,7:派发,8:关闭",
				ConstantVarService.getValue("farm.constant.plan.task.state"));
	}
}
