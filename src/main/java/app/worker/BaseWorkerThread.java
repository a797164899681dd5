/*
 * Abstract Thread subclass with no members of its own.
 */
package app.worker;

public abstract class BaseWorkerThread extends Thread {
}
