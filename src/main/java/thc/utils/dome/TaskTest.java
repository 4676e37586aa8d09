/*
 * Exercises the thread library from an Android context by logging the current thread id at each
 * step, so the thread changes can be compared in the log. testLinkCall builds a long TaskManager
 * chain where chanNextThread calls split the steps into groups. Each step's result type matches
 * the next step's parameter type, so a UserB becomes group and member lists and then single items.
 * The optional last step runs testSend, which schedules three flagged delayed messages through
 * ThreadUtils.
 */
package thc.utils.dome;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import thc.utils.threadlib.TaskManager;
import thc.utils.threadlib.ThreadUtils;
import thc.utils.threadlib.task.TaskNo;
import thc.utils.threadlib.task.TaskP;
import thc.utils.threadlib.task.TaskR;
import thc.utils.threadlib.task.TaskRAndP;
import thc.utils.threadlib.threadui.MyHandlerCallback;

public class TaskTest {
	/**
	 * Every step and callback reports through here, under tag "Test" at info level.
	 */
	public void log(String param) {
		Log.i("Test", param);

	}

	public void testSend() {
		// Each message gets its own String in obj, and the callbacks cast it back to tell the
		// three deliveries apart.
		final Message msg = Message.obtain();
		msg.obj = "testSend 1";
		final Message msg2 = Message.obtain();
		msg2.obj = "testSend 2";
		final Message msg3 = Message.obtain();
		msg3.obj = "testSend 3";

		// The delays rise by 1000 ms per flag (2000, 3000, 4000), so the surviving callbacks can
		// be told apart by when they log as well as by text.
		ThreadUtils.sendMessage("Test_flag_1", msg, 2000,
				new MyHandlerCallback() {

					@Override
					public void handlerMessageCallback(String flag, Message msg) {
						// msg here is the callback's own parameter and hides the outer msg; the
						// cast holds only while obj is set to a String as above.
						String result = (String) msg.obj;
						log(" call back Test_flag_1 result:" + result
								+ ", thread id "
								+ Thread.currentThread().getId());
					}
				});

		

		ThreadUtils.sendMessage("Test_flag_2", msg2, 3000,
				new MyHandlerCallback() {

					@Override
					public void handlerMessageCallback(String flag, Message msg) {
						String result = (String) msg.obj;
						log(" call back Test_flag_2 result:" + result
								+ ", thread id "
								+ Thread.currentThread().getId());
					}
				});


		ThreadUtils.sendMessage("Test_flag_3", msg3, 4000,
				new MyHandlerCallback() {

					@Override
					public void handlerMessageCallback(String flag, Message msg) {
						String result = (String) msg.obj;
						log(" call back Test_flag_3 result:" + result
								+ ", thread id "
								+ Thread.currentThread().getId());
					}
				});
		// Called right after the three sends with the second flag, whose 3000 ms delay has not yet
		// passed.
		ThreadUtils.removeMessage("Test_flag_2");

	}

	/**
	 * Only assembles the chain; no start() is called here, so the caller decides when it runs.
	 */
	public TaskManager testLinkCall(boolean sendTest) {
		UserB userB = new UserB();
		// The first step receives userB through its constructor rather than from an earlier step.
		TaskManager taskManager = TaskManager.create()
				.onNext(new TaskRAndP<ArrayList<GroupB>, UserB>(userB) {

					@Override
					public ArrayList<GroupB> call(UserB param) {
						log("query groun: thread id " + Thread.currentThread().getId() + ",userB:" + param.userId);
						// Blocks the current thread for 5000 ms before returning a one-element
						// list.
						sleepThread(5000);
						ArrayList<GroupB> groupBs = new ArrayList<TaskTest.GroupB>();
						groupBs.add(new GroupB());
						return groupBs;
					}
				})

				.chanNextThread(TaskManager.ui())
				.onNext(new TaskRAndP<GroupB, ArrayList<GroupB>>() {
					
					@Override
					public GroupB call(ArrayList<GroupB> param) {
						log("show groun change ui: thread id " + Thread.currentThread().getId() + ",groupBs Size " + param.size());
						// get(0) relies on the previous step's list holding at least one element;
						// an empty list would throw IndexOutOfBoundsException.
						return param.get(0);
					}
				})
				.chanNextThread(TaskManager.io())
				.onNext(new TaskRAndP<ArrayList<MemberB>, GroupB>() {

					@Override
					public ArrayList<MemberB> call(GroupB param) {
						log("query member change io: thread id " + Thread.currentThread().getId() + ",GroupB :" + param.groupId);
						sleepThread(5000);
						ArrayList<MemberB> memberBs = new ArrayList<TaskTest.MemberB>();
						memberBs.add(new MemberB());
						return memberBs;
					}
				}).chanNextThread(TaskManager.ui())
				.onNext(new TaskRAndP<MemberB, ArrayList<TaskTest.MemberB>>() {

					@Override
					public MemberB call(ArrayList<MemberB> param) {
						log("show member change ui: thread id " + Thread.currentThread().getId() + ",memberBs size :" + param.size());
						return param.get(0);
					}
				}).onNext(new TaskP<MemberB>() {

					// TaskP takes the MemberB and returns nothing, so the following TaskR starts
					// from no input and produces its own String.
					@Override
					public void call(MemberB param) {
						log("thread: thread id "
								+ Thread.currentThread().getId() + ",MemberB:"
								+ param.memberId);
					}
				})

				.chanNextThread(TaskManager.io()).onNext(new TaskR<String>() {

					@Override
					public String call() {
						log("change thread io 1: thread id "
								+ Thread.currentThread().getId());
						return " only reture test";
					}
				}).onNext(new TaskP<String>() {

					@Override
					public void call(String param) {
						log("thread 2: thread id "
								+ Thread.currentThread().getId()
								+ ",result  : " + param);
					}
				})

				.chanNextThread(TaskManager.defult()).onNext(new TaskNo() {

					// From here the TaskNo steps take and return nothing; each group logs its
					// thread id after switching to defult, ui, defult, io, ui and then autoIo.
					@Override
					public void call() {
						log("change defult 1 : thread id "
								+ Thread.currentThread().getId());

					}
				}).onNext(new TaskNo() {

					@Override
					public void call() {
						log("thread 2 : thread id "
								+ Thread.currentThread().getId());
					}
				})
				.chanNextThread(TaskManager.ui()).onNext(new TaskNo() {

					@Override
					public void call() {
						log(" change ui 1 : thread id "
								+ Thread.currentThread().getId());
					}
				}).onNext(new TaskNo() {

					@Override
					public void call() {
						log(" thread 2 : thread id "
								+ Thread.currentThread().getId());
					}
				})
				.chanNextThread(TaskManager.defult()).onNext(new TaskNo() {

					@Override
					public void call() {
						log(" change defult 1: thread id "
								+ Thread.currentThread().getId());
					}
				}).onNext(new TaskNo() {

					@Override
					public void call() {
						log(" thread 2 : thread id "
								+ Thread.currentThread().getId());
					}
				})
				.chanNextThread(TaskManager.io()).onNext(new TaskNo() {

					@Override
					public void call() {
						log(" change io 1 thread id "
								+ Thread.currentThread().getId());
					}
				}).onNext(new TaskNo() {

					@Override
					public void call() {
						log(" 2 thread id " + Thread.currentThread().getId());
					}
				}).onNext(new TaskNo() {

					@Override
					public void call() {
						log(" 3 thread id " + Thread.currentThread().getId());
					}
				}).onNext(new TaskNo() {

					@Override
					public void call() {
						log(" 4 thread id " + Thread.currentThread().getId());
					}
				}).onNext(new TaskNo() {

					@Override
					public void call() {
						log(" 5 thread id " + Thread.currentThread().getId());
						// The 3000 ms and 1000 ms sleeps in this run of eight steps delay the
						// later steps, which shows whether they wait on the same thread.
						sleepThread(3000);
					}
				}).onNext(new TaskNo() {

					@Override
					public void call() {
						log(" 6 thread id " + Thread.currentThread().getId());
					}
				}).onNext(new TaskNo() {

					@Override
					public void call() {
						log(" 7 thread id " + Thread.currentThread().getId());
						sleepThread(1000);
					}
				}).onNext(new TaskNo() {

					@Override
					public void call() {
						log(" 8 thread id " + Thread.currentThread().getId());
					}
				})
				.chanNextThread(TaskManager.ui()).onNext(new TaskNo() {

					@Override
					public void call() {
						log(" change ui thread id "
								+ Thread.currentThread().getId());

					}
				})
				.onNext(new TaskNo() {

					@Override
					public void call() {
						log("  thread id " + Thread.currentThread().getId());
					}
				})

				.chanNextThread(TaskManager.autoIo()).onNext(new TaskNo() {

					@Override
					public void call() {
						log(" change autoIo thread id "
								+ Thread.currentThread().getId());
						// This autoIo group also sleeps 3000 ms in its first and third steps.
						sleepThread(3000);
					}
				})
				.onNext(new TaskNo() {

					@Override
					public void call() {
						log(" 9 thread id " + Thread.currentThread().getId());
					}
				})
				.onNext(new TaskNo() {

					@Override
					public void call() {
						log(" 10 thread id " + Thread.currentThread().getId());
						sleepThread(3000);
					}
				})
				.onNext(new TaskNo() {

					@Override
					public void call() {
						log(" 11 thread id " + Thread.currentThread().getId());
					}
				});
		// When sendTest is true, a step that calls testSend is appended after the autoIo group.
		if(sendTest){
			taskManager.onNext(new TaskNo() {
				
				@Override
				public void call() {
					testSend();
				}
			});
		}
		
		// Returned unstarted, so appending further steps before start is still possible.
		return taskManager;
	}
	
	
	/**
	 * An interrupt ends the sleep early and is printed, and the method returns normally, so the
	 * calling step carries on.
	 */
	private void sleepThread(long params){
		try {
			Thread.sleep(params);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * These are non-static inner classes, so creating one needs a TaskTest instance, and their
	 * private fields can be read directly by the anonymous tasks above.
	 */
	public class UserB {
		private String userId = "user id 20";
	}

	public class GroupB {
		private String groupId = "group id 10";
	}

	public class MemberB {
		private String memberId = "member id 30";
	}

}
