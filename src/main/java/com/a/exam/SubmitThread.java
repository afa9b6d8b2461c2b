/*
 * On its own thread, parses the page question's remark and recordId as integers and passes them to
 * page.store.addErrorExercise.
 */
package com.a.exam;

/**
 * 提交答案
 */
class SubmitThread extends Thread
{
	final CheckAnswerTask task;

	SubmitThread(CheckAnswerTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		int seqNo = Integer.parseInt(task.page.question.remark);
		int contentId = Integer.parseInt(task.page.question.recordId);
		task.page.store.addErrorExercise(seqNo, contentId);
	}
}
