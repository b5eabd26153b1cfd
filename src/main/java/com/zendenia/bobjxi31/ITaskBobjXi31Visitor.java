/*
 * Visitor for BobjXi31 tasks: implementations handle a TaskBobjXi31 in visitTaskBobjXi31 and may
 * throw AgileException.
 */
package com.zendenia.bobjxi31;

import com.zendenia.bobjxi31.bo.TaskBobjXi31;
import com.zendenia.core.IVisitor;
import com.zendenia.core.exceptions.AgileException;

public interface ITaskBobjXi31Visitor  extends IVisitor{

	public void visitTaskBobjXi31(TaskBobjXi31 task) throws AgileException;
	
	
}
