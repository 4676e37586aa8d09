/*
 * Builds and starts a three-step chain in which the first two TaskNo steps take constructor
 * arguments and print their thread id in endless loops. A third step, placed after a switch to the
 * ui thread, prints once.
 */
package thc.utils.dome.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import thc.utils.threadlib.TaskManager;
import thc.utils.threadlib.ThreadUtils;
import thc.utils.threadlib.task.TaskNo;

public class TaskDome {

	static List<Future<String>> resultList = new ArrayList<Future<String>>();

	public static void start() {

		TaskManager.create()
				.onNext(new TaskNo(5 * 1000, null) {

					@Override
					public void call() {
						// The loop has no exit, so this call never returns on its own.
						while (true) {

							System.out.println("=call==111=="
									+ Thread.currentThread().getId());
							ThreadUtils.sleep(1000);
						}

					}
				}).onNext(new TaskNo(12 * 1000, null) {

					@Override
					public void call() {
						while (true) {
							System.out.println("=call==222=="
									+ Thread.currentThread().getId());
							ThreadUtils.sleep(3000);

						}
					}
				}).chanNextThread(TaskManager.ui()).onNext(new TaskNo() {

					@Override
					public void call() {
						System.out.println("=call==333");

					}
				}).start();
	}

}
