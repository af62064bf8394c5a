/*
 * Registers the plan task state codes with their labels as a named constant when the servlet
 * context starts.
 */
package com.pellatra.plan.task;

import com.pellatra.parameter.service.impl.ConstantVarService;
import com.pellatra.web.task.ServletInitJobInter;

import javax.servlet.ServletContext;

public class RegistPlanConstant implements ServletInitJobInter {
	@Override
	public void execute(ServletContext context) {
		// The value is a comma-separated list of code:label pairs, with codes 1 through 8.
		ConstantVarService.registConstant("farm.constant.plan.task.state", "1:待处理,2:分解,3:完成,4:确认,5:收回,6:拒绝,7:派发,8:关闭");
	}
}
