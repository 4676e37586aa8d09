/*
 * Observer contract receiving a java.util.Observable and a typed argument.
 */
package thc.utils.listener.obs;

import java.util.Observable;

public interface MyObserver<T> {

	void update2(Observable o, T arg);


}
