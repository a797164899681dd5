package app.events;

/**
 * Receiver of the purchase status, injected into the billing activity; its handler is looked up
 * by name when the purchases have been checked.
 */
public class StatusReceiver {
}
