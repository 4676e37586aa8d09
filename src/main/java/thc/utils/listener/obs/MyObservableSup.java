/*
 * Observer registry modelled on java.util.Observable, with typed observers T and typed argument O.
 * Notification only proceeds after setChanged. The changed flag is cleared and the observer list
 * is copied in one synchronized block, so each change is delivered once. Delivery goes through
 * notifyObserversNext, which does nothing here; a subclass overrides it to call its observer type.
 */
package thc.utils.listener.obs;

import java.util.Vector;

public class MyObservableSup<T, O> {

	private volatile boolean changed = false;
	private Vector<T> obs;

	public MyObservableSup() {
		obs = new Vector<T>();
	}

	/**
	 * Forwards to the single-argument form when there is no argument array or exactly one argument.
	 */
	public void notifyObserversNext(MyObservableSup observable, T arg, O... agrs) {
		if (agrs == null) {
			notifyObserversNext(observable, arg, (O) null);
		} else if (agrs.length == 1) {
			notifyObserversNext(observable, arg, agrs[0]);
		}
	}

	public void addObserver(T obs) {
		if (obs == null)
			throw new NullPointerException();
		// Vector.contains compares with equals, so an observer equal to one already held is not
		// added twice.
		if (!this.obs.contains(obs)) {
			this.obs.addElement(obs);
		}
	}

	public void deleteObserver(T a) {
		if (obs == null || a == null) return;
		obs.removeElement(a);
	}

	/**
	 * notifies an Object about the change
	 */
	public void notifyObservers() {
		// Passes an array holding one null, so the varargs overload forwards a single null
		// argument.
		notifyObservers((O[]) new Object[]{null});
	}

	/**
	 * notifies an Object about the change
	 *
	 * @param arg object that is changed
	 **/
	public void notifyObservers(O... arg) {
		int size = obs.size();
		// The early empty check returns without clearing changed, so a pending change survives
		// until an observer exists.
		if (size <= 0) {
			return;
		}
		Object[] arrLocal;

		synchronized (this) {
			if (!hasChanged())
				return;
			// The snapshot lets observers be added or removed during delivery without affecting
			// this round.
			arrLocal = obs.toArray();
			clearChanged();
		}

		// Delivers from the last-added observer back to the first.
		for (int i = arrLocal.length - 1; i >= 0; i--) {
			T t = (T) arrLocal[i];
			notifyObserversNext(this, t, arg);
		}
	}

	public void notifyDataSetChanged() {
		notifyDataSetChanged((O[]) new Object[]{null});
	}

	public void notifyDataSetChanged(O... arg) {
		setChanged();
		notifyObservers(arg);
	}


	public void notifyDataSetChangedLastObs(O... arg) {
		setChanged();
		notifyObserversLast(arg);
	}

	public void notifyObserversLast(O... arg) {
		int size = obs.size();
		if (size <= 0) {
			return;
		}
		Object[] arrLocal;

		synchronized (this) {
			if (!hasChanged())
				return;
			arrLocal = obs.toArray();
			clearChanged();
		}

		//最后一个obs
		if (arrLocal.length > 0) {
			T t = (T) arrLocal[arrLocal.length - 1];
			notifyObserversNext(this, t, arg);
		}
	}

	public T getObs(int arg) {

		int pos = arg;
		// Clamps the index into range: with three observers, -3 gives index 0 and 5 gives index 2.
		if (pos < 0) {
			pos = 0;
		}
		if (obs.size() == 0) {
			return null;
		}
		if (pos >= obs.size()) {
			pos = obs.size() - 1;
		}
		return obs.get(pos);
	}


	public synchronized void deleteObservers() {
		obs.removeAllElements();
	}

	/**
	 * Marks this <tt>Observable</tt> object as having been changed; the
	 * <tt>hasChanged</tt> method will now return <tt>true</tt>.
	 */
	protected void setChanged() {
		changed = true;
	}


	public int size() {
		return obs.size();
	}


	protected void clearChanged() {
		changed = false;
	}

	public boolean hasChanged() {
		return changed;
	}


	public int countObservers() {
		return obs.size();
	}

	/**
	 * Empty hook; every notify path ends here, so subclasses override it to do the actual
	 * delivery.
	 */
	public void notifyObserversNext(MyObservableSup observable, T arg, O value) {

	}

}
