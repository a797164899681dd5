/*
 * Only kind 0 acts, casting target to ScrollTarget and calling scrollTo with argument; other kinds
 * return at once.
 */
package app.ui.support;

/**
 * Role of TaskRunnable that no app code creates: kind 0 scrolls a ScrollTarget (a type that stands
 * nowhere) to the argument. Moved here unchanged from TaskRunnable; this file stays out of the build
 * (see the README).
 */
final class TaskRunnableLibraryRoles {
	int kind;
	Object target;
	int argument;

	void run() {
		switch (kind) {
			case 0:
				((ScrollTarget) target).scrollTo(argument);
				return;
		}
	}
}
